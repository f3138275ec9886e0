package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.forge.projectexa.gui.animation.StationPanelAnimation;
import com.solratra.forge.projectexa.gui.container.ArcaneTransmutationInventory;
import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.integrations.polymorph.PolymorphClientIntegration;
import com.solratra.forge.projectexa.integrations.polymorph.PolymorphIntegration;
import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;
import com.solratra.forge.projectexa.registries.Items;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Arcane Transmutation Tablet: its client list and panel, its packets, key and Polymorph. */
class ArcaneTabletTest {
    private static ModContainer mod;

    /** The stand-in loader has posted the key mappings and client setup events. */
    @BeforeAll
    static void clientSetup() {
        assertNotNull(ForgeBoot.SERVER);
        mod = ModList.get().getModContainerById(Main.MOD_ID).orElseThrow();
    }

    @AfterEach
    void leaveClient() {
        Minecraft.m_91087_().m_91152_(null);
        Minecraft.m_91087_().f_91074_ = null;
    }

    /** The channel's client is the first player on the server; it carries a tablet. */
    private static ServerPlayer server() {
        List<ServerPlayer> players = ForgeBoot.SERVER.getPlayerList().getPlayers();
        ServerPlayer player = players.isEmpty() ? ForgeBoot.login("tablet") : players.get(0);
        if (player.getInventory().m_36030_(new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get())) < 0) {
            player.getInventory().setItem(35, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        }
        return player;
    }

    /** Opens the tablet on the server; the player's client shows its screen over its own copy of the menu. */
    private static GUIArcaneTransmutationTablet openScreen(ServerPlayer server) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(ForgeBoot.SERVER.overworld(), server.m_36316_());
        assertTrue(ItemArcaneTransmutationTablet.openFromInventory(server));
        GUIArcaneTransmutationTablet screen = assertInstanceOf(GUIArcaneTransmutationTablet.class, mc.f_91080_);
        assertNotSame(server.f_36096_, screen.m_6262_());
        assertSame(mc.f_91074_.f_36096_, screen.m_6262_());
        assertEquals(server.f_36096_.f_38840_, screen.m_6262_().f_38840_);
        return screen;
    }

    private static void press(GUIArcaneTransmutationTablet screen, int button) {
        List<net.minecraft.client.renderer.Rect2i> areas = screen.getStationExtraAreas();
        assertTrue(screen.m_6375_(areas.get(0).m_110085_() + 1, areas.get(0).m_110086_() + 1 + button * 20, 0));
    }

    @Test
    void outputsShowAffordableKnownItemsByPage() {
        LocalPlayer player = new LocalPlayer(ForgeBoot.SERVER.overworld(), new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), "pages"));
        ContainerArcaneTransmutationTablet tablet = new ContainerArcaneTransmutationTablet(1, player.getInventory());
        ArcaneTransmutationInventory inventory = tablet.transmutationInventory;
        tablet.getProvider().setEmc(BigInteger.valueOf(100));
        for (int i = 0; i < 14; i++) {
            Item item = net.minecraft.core.Registry.register(net.minecraft.core.registries.BuiltInRegistries.ITEM, new net.minecraft.resources.ResourceLocation("test", "page_" + i), new Item(new Item.Properties()));
            ItemInfo info = ItemInfo.fromStack(new ItemStack(item));
            // One item costs more than the player has; the rest 1 to 13 EMC.
            EMCMappingHandler.emc.put(info, i == 0 ? 500L : i);
            tablet.getProvider().addKnowledge(info);
        }
        inventory.itemLearned();
        assertEquals(13L, EMCMappingHandler.emc.get(ItemInfo.fromStack(inventory.outputs.getStackInSlot(0))));
        assertEquals(2L, EMCMappingHandler.emc.get(ItemInfo.fromStack(inventory.outputs.getStackInSlot(11))));
        inventory.searchpage = 1;
        inventory.updateClientTargets();
        assertEquals(1L, EMCMappingHandler.emc.get(ItemInfo.fromStack(inventory.outputs.getStackInSlot(0))));
        assertTrue(inventory.outputs.getStackInSlot(1).isEmpty());
        assertEquals(1, inventory.getKnowledgeSize());

        // The search goes through TransmutationInventoryAccessor, applied at start.
        inventory.searchpage = 0;
        inventory.filter = "page_7";
        inventory.updateClientTargets();
        assertEquals(7L, EMCMappingHandler.emc.get(ItemInfo.fromStack(inventory.outputs.getStackInSlot(0))));
        assertTrue(inventory.outputs.getStackInSlot(1).isEmpty());
    }

    @Test
    void sidePanelAnimatesOpenAndClosed() {
        StationPanelAnimation panel = new StationPanelAnimation(-1, 0);
        panel.select(0, 0);
        panel.update(90);
        assertEquals(0.5F, panel.openness(), 1e-6);
        assertTrue(panel.isMoving());
        panel.update(180);
        assertEquals(1.0F, panel.openness());
        assertFalse(panel.isMoving());
        panel.select(2, 200);
        panel.update(245);
        assertTrue(panel.isResizing());
        assertEquals(StationPanelAnimation.ease(0.25F), 1.0F - panel.craftingWeight(), 1e-6);
        panel.select(2, 400);
        panel.update(490);
        assertEquals(2, panel.station());
        panel.update(580);
        assertEquals(-1, panel.station());
        assertFalse(panel.isMoving());
    }

    @Test
    void smallButtonOpensThenClosesStation() throws InterruptedException {
        ServerPlayer server = server();
        GUIArcaneTransmutationTablet screen = openScreen(server);
        ContainerArcaneTransmutationTablet menu = (ContainerArcaneTransmutationTablet) server.f_36096_;
        assertEquals(1, screen.getStationExtraAreas().size());
        press(screen, 0);
        assertTrue(menu.isStation(0));
        assertFalse(screen.isStationPanelInteractive());
        Thread.sleep(StationPanelAnimation.DURATION_MS + 40);
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertTrue(screen.isCraftingPanelVisible() && screen.isStationPanelInteractive());
        assertEquals(100, screen.getStationExtraAreas().get(1).m_110090_());
        press(screen, 0);
        assertFalse(menu.isStation(0));
        Thread.sleep(StationPanelAnimation.DURATION_MS + 40);
        screen.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertFalse(screen.isCraftingPanelVisible());
        assertEquals(1, screen.getStationExtraAreas().size());
    }

    @Test
    void anvilNameReachesTheAnvil() throws Exception {
        ServerPlayer server = server();
        GUIArcaneTransmutationTablet screen = openScreen(server);
        ContainerArcaneTransmutationTablet menu = (ContainerArcaneTransmutationTablet) server.f_36096_;
        press(screen, 2);
        assertTrue(menu.isStation(3));
        Field field = GUIArcaneTransmutationTablet.class.getDeclaredField("anvilName");
        field.setAccessible(true);
        menu.getAnvil().f_38839_.get(0).m_5852_(new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        ((EditBox) field.get(screen)).m_94144_("Excalibur");
        assertEquals("Excalibur", menu.getAnvil().itemName);
        // The anvil renames its input; taking the result uses the input up.
        menu.getAnvil().m_150399_(2, 0, ClickType.PICKUP, server);
        assertEquals("Excalibur", menu.getAnvil().m_142621_().m_41786_().getString());
        assertTrue(menu.getAnvil().f_38839_.get(0).m_7993_().isEmpty());
    }

    @Test
    void openTabletKeySendsPacketAndServerOpensTablet() {
        ServerPlayer server = server();
        server.containerMenu = server.f_36096_ = server.f_36095_;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(ForgeBoot.SERVER.overworld(), server.m_36316_());
        mc.m_91152_(null);
        KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_Y));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertInstanceOf(ContainerArcaneTransmutationTablet.class, server.f_36096_);
        GUIArcaneTransmutationTablet screen = assertInstanceOf(GUIArcaneTransmutationTablet.class, mc.f_91080_);
        assertEquals(server.f_36096_.f_38840_, screen.m_6262_().f_38840_);

        // Escape closes the screen and the server's menu.
        assertTrue(screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0));
        assertNull(mc.f_91080_);
        assertSame(server.f_36095_, server.f_36096_);
    }

    @Test
    void takingTheResultOnTheClientCraftsOnTheServer() {
        Item plank = new Item(new Item.Properties());
        GridRecipe sticks = new GridRecipe("sticks", plank, new ItemStack(new Item(new Item.Properties())));
        ForgeBoot.SERVER.m_129894_().recipes.put(sticks.m_6423_(), sticks);
        try {
            ServerPlayer server = server();
            GUIArcaneTransmutationTablet screen = openScreen(server);
            press(screen, 0);
            server.f_36096_.f_38839_.get(63).m_5852_(new ItemStack(plank, 2));
            // The result slot sits at (-28, 38) of the window, whose corner is at (99, 22).
            assertTrue(screen.m_6375_(79, 68, 0));
            assertTrue(screen.m_6262_().m_142621_().is(sticks.result.getItem()));
            assertEquals(1, server.f_36096_.f_38839_.get(63).m_7993_().getCount());
            assertEquals(1, screen.m_6262_().f_38839_.get(63).m_7993_().getCount());
        } finally {
            ForgeBoot.SERVER.m_129894_().recipes.remove(sticks.m_6423_());
        }
    }

    @Test
    void polymorphPicksThePlayersRecipe() throws InterruptedException {
        ServerPlayer player = ForgeBoot.login("polymorph");
        Item stick = new Item(new Item.Properties());
        GridRecipe first = new GridRecipe("first", stick, new ItemStack(new Item(new Item.Properties())));
        GridRecipe second = new GridRecipe("second", stick, new ItemStack(new Item(new Item.Properties()), 2));
        ForgeBoot.SERVER.m_129894_().recipes.put(first.m_6423_(), first);
        ForgeBoot.SERVER.m_129894_().recipes.put(second.m_6423_(), second);
        ModList.get().setLoadedMods(List.of(mod, new ModContainer("polymorph")));
        try {
            ContainerArcaneTransmutationTablet menu = new ContainerArcaneTransmutationTablet(7, player.getInventory());
            CraftingContainer grid = (CraftingContainer) menu.f_38839_.get(63).container;
            menu.f_38839_.get(67).m_5852_(new ItemStack(stick));
            assertTrue(menu.f_38839_.get(72).m_7993_().is(first.result.getItem()));

            PolymorphIntegration.selectRecipe(player, second);
            assertSame(second, PolymorphIntegration.getRecipe(menu, player.m_9236_(), player, grid).orElseThrow());
            menu.f_38839_.get(67).m_5852_(new ItemStack(stick));
            assertEquals(2, menu.f_38839_.get(72).m_7993_().getCount());

            // The client's recipe widget comes with the tablet screen and waits for the crafting panel.
            PolymorphClientIntegration.setup(new FMLClientSetupEvent(mod, Runnable::run));
            GUIArcaneTransmutationTablet screen = openScreen(server());
            assertFalse(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, 0, 0, 0)));
            press(screen, 0);
            Thread.sleep(StationPanelAnimation.DURATION_MS + 40);
            screen.m_88315_(new GuiGraphics(), 0, 0, 0);
            assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, 0, 0, 0)));
        } finally {
            ModList.get().setLoadedMods(List.of(mod));
            ForgeBoot.SERVER.m_129894_().recipes.remove(first.m_6423_());
            ForgeBoot.SERVER.m_129894_().recipes.remove(second.m_6423_());
        }
    }

    /** A crafting recipe that takes one given item anywhere in the grid. */
    private record GridRecipe(String id, Item input, ItemStack result) implements CraftingRecipe {
        @Override public ResourceLocation m_6423_() { return new ResourceLocation("test", id); }
        @Override public RecipeType<?> m_6671_() { return RecipeType.CRAFTING; }
        @Override public NonNullList<Ingredient> m_7527_() { return NonNullList.withSize(1, Ingredient.of(input)); }
        @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
        @Override public boolean m_5818_(Object grid, Level level) {
            int found = 0;
            for (int i = 0; i < ((Container) grid).getContainerSize(); i++) found += ((Container) grid).getItem(i).isEmpty() ? 0 : ((Container) grid).getItem(i).is(input) ? 1 : 100;
            return found == 1;
        }
    }
}
