package com.solratra.neoforge.projectexa.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.gui.animation.StationPanelAnimation;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.gui.container.ContainerStoneTable;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.integrations.polymorph.PolymorphClientIntegration;
import com.solratra.neoforge.projectexa.integrations.polymorph.PolymorphIntegration;
import com.solratra.neoforge.projectexa.registries.Items;
import com.solratra.neoforge.projectexa.registries.MenuTypes;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class ArcaneTabletTest {
    /**
     * A player with a tablet whose connection is the client's: the first in the player list.
     */
    private static ServerPlayer client(String name) {
        ServerPlayer player = NeoForgeBoot.login(name);
        player.server.getPlayerList().getPlayers().remove(player);
        player.server.getPlayerList().getPlayers().add(0, player);
        player.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        return player;
    }

    /**
     * The client's copy of the tablet the server opened, shown in its screen.
     */
    private static GUIArcaneTransmutationTablet tabletScreen(ServerPlayer player) {
        assertTrue(ArcaneTabletAccess.openFromInventory(player));
        var menu = MenuTypes.ARCANE_TRANSMUTATION_TABLET.get().create(player.containerMenu.containerId, player.getInventory());
        var screen = new GUIArcaneTransmutationTablet(menu, player.getInventory(), Component.translatable("container.projectexa.test"));
        screen.init(Minecraft.getInstance(), 400, 300);
        return screen;
    }

    private static void clickStation(GUIArcaneTransmutationTablet screen, int row) {
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + 231, screen.getGuiTop() + 5 + row * 20, 0));
    }

    @Test
    void anvilNameReachesTheAnvilOnceTheAnvilStationIsOpen() {
        ServerPlayer player = client("Smith");
        GUIArcaneTransmutationTablet screen = tabletScreen(player);
        var server = (ContainerArcaneTransmutationTablet) player.containerMenu;
        EditBox name = (EditBox) screen.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();

        name.setValue("Early");
        assertNull(server.getAnvil().itemName);
        clickStation(screen, 2);
        assertTrue(server.isStation(ContainerArcaneTransmutationTablet.ANVIL));
        assertEquals("Early", server.getAnvil().itemName);
        name.setValue("x".repeat(60));
        assertEquals("x".repeat(50), server.getAnvil().itemName);
    }

    @Test
    void sidePanelOpensClosesAndResizesOverTime() throws InterruptedException, ReflectiveOperationException {
        StationPanelAnimation animation = new StationPanelAnimation(-1, 0);
        animation.select(0, 0);
        animation.update(90);
        assertEquals(0.5F, animation.openness(), 1e-4);
        animation.update(180);
        assertFalse(animation.isMoving());
        animation.select(3, 180);
        assertTrue(animation.isResizing());
        animation.update(360);
        assertEquals(0F, animation.craftingWeight(), 1e-4);
        animation.select(3, 400);
        animation.update(580);
        assertEquals(-1, animation.station());

        // With Polymorph loaded, its recipe widget comes with the tablet screen, left of the grid.
        OtherMods.load("polymorph");
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        PolymorphClientIntegration.setup(setup);
        setup.runEnqueuedWork();
        ServerPlayer player = client("Panel");
        GUIArcaneTransmutationTablet screen = tabletScreen(player);
        OtherMods.unload("polymorph");
        var widget = new ScreenEvent.MouseButtonPressed.Pre(screen, screen.getGuiLeft() - 69, screen.getGuiTop() + 79, 0);
        assertFalse(NeoForge.EVENT_BUS.post(widget).isCanceled());
        clickStation(screen, 0);
        assertTrue(screen.getMenu().isStation(ContainerArcaneTransmutationTablet.CRAFTING));
        assertFalse(screen.isStationPanelInteractive());
        Thread.sleep(StationPanelAnimation.DURATION_MS + 20);
        screen.render(new GuiGraphics(), 0, 0, 0F);
        assertTrue(screen.isCraftingPanelVisible());
        assertTrue(screen.isStationPanelInteractive());
        assertTrue(NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, widget.getMouseX(), widget.getMouseY(), 0)).isCanceled());
        assertTrue(screen.getMenu().getSlot(63).isActive());
        assertFalse(screen.getMenu().getSlot(73).isActive());
    }

    @Test
    void stoneTableButtonsBuyAndBurnWithEmc() {
        ServerPlayer player = client("Mason");
        Item gem = OtherMods.item("test", "stone_table_gem");
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(gem)), 8L);
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        knowledge.addKnowledge(new ItemStack(gem));
        knowledge.setEmc(BigInteger.valueOf(100));
        player.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> new ContainerStoneTable(id, inventory), Component.translatable("container.projectexa.test")));
        var screen = new GUIStoneTable(MenuTypes.STONE_TABLE.get().create(player.containerMenu.containerId, player.getInventory()), player.getInventory(), Component.translatable("container.projectexa.test"));
        screen.init(Minecraft.getInstance(), 400, 300);

        assertTrue(screen.mouseClicked(screen.getGuiLeft() + 9, screen.getGuiTop() + 33, 0));
        assertEquals(BigInteger.valueOf(92), knowledge.getEmc());
        assertTrue(player.getInventory().findSlotMatchingItem(new ItemStack(gem)) >= 0);

        player.containerMenu.setCarried(new ItemStack(gem, 3));
        assertTrue(screen.mouseClicked(screen.getGuiLeft() + 9, screen.getGuiTop() + 9, 0));
        assertEquals(2, player.containerMenu.getCarried().getCount());
        assertEquals(BigInteger.valueOf(100), knowledge.getEmc());
    }

    private static RecipeHolder<CraftingRecipe> recipe(String id, Item input, Item output) {
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", id), new CraftingRecipe() {
            @Override public boolean matches(CraftingInput grid, Level level) { return grid.items().stream().anyMatch(stack -> stack.is(input)); }
            @Override public ItemStack assemble(CraftingInput grid, HolderLookup.Provider registries) { return new ItemStack(output); }
            @Override public boolean canCraftInDimensions(int width, int height) { return true; }
            @Override public RecipeType<?> getType() { return RecipeType.CRAFTING; }
            @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return new ItemStack(output); }
        });
    }

    @Test
    void polymorphPicksThePlayersRecipeForTheGrid() throws ReflectiveOperationException {
        ServerPlayer player = client("Chooser");
        Item plank = new Item(new Item.Properties()), stick = new Item(new Item.Properties()), button = new Item(new Item.Properties());
        RecipeHolder<CraftingRecipe> sticks = recipe("sticks", plank, stick), buttons = recipe("buttons", plank, button);
        RecipeManager recipes = player.server.getRecipeManager();
        List<RecipeHolder<?>> before = new ArrayList<>(recipes.getRecipes());
        List<RecipeHolder<?>> all = new ArrayList<>(before);
        all.add(sticks);
        all.add(buttons);
        recipes.replaceRecipes(all);
        OtherMods.load("polymorph");
        try {
            assertTrue(ArcaneTabletAccess.openFromInventory(player));
            var menu = (ContainerArcaneTransmutationTablet) player.containerMenu;
            menu.getSlot(63).set(new ItemStack(plank));
            assertTrue(menu.getSlot(72).getItem().is(stick));

            PolymorphIntegration.selectRecipe(player, buttons);
            assertEquals(buttons, PolymorphIntegration.getRecipe(menu, player.level(), player, CraftingInput.of(1, 1, List.of(new ItemStack(plank)))).orElseThrow());
            menu.getSlot(64).set(new ItemStack(plank));
            assertTrue(menu.getSlot(72).getItem().is(button));
        } finally {
            OtherMods.unload("polymorph");
            recipes.replaceRecipes(before);
        }
    }
}
