/*
 * Tests the Beyond Dimensions terminal crafting integration: EMI's fill button, shift-clicks on
 * the result slot, JEI's transfer and plain result clicks fill the grid from network storage and,
 * with the EMC toggle on, buy the planks that are missing with the player's EMC. A minimal
 * terminal menu and screen are built here, and the client and server players share the same menu
 * object. A four-plank table recipe is added on both sides. The steps run in order within one
 * test, each starting from the grid, storage, inventory and EMC the step before left.
 */
package com.solratra.neoforge.projectexa.integrations.beyond;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.wintercogs.beyonddimensions.api.dimensionnet.UnifiedStorage;
import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.common.menu.widget.CraftingWidget;
import com.wintercogs.beyonddimensions.common.menu.widget.slot.AutoRefillResultSlot;
import com.wintercogs.beyonddimensions.integration.module.emi.recipe.NetRecipeHandler;
import com.wintercogs.beyonddimensions.integration.module.jei.transfer.WorkbenchRecipeTransferHandler;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.RecipeFillButtonWidget;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class TerminalFillTest {
    /**
     * Both items are registered once, when the class is first loaded, and are reused by every
     * step.
     */
    private static final Item PLANK = OtherMods.item("beyonddimensions", "test_plank");
    private static final Item TABLE = OtherMods.item("beyonddimensions", "test_table");

    /** Four planks anywhere in the grid make a table. */
    private static final CraftingRecipe RECIPE = new CraftingRecipe() {
        // Every non-empty stack must be a plank, and there must be exactly four planks, in any
        // position.
        @Override public boolean matches(CraftingInput input, Level level) { return input.items().stream().filter(s -> !s.isEmpty()).allMatch(s -> s.is(PLANK)) && input.items().stream().filter(s -> s.is(PLANK)).count() == 4; }
        @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return new ItemStack(TABLE); }
        // Four cells or more are needed, so a 2 × 2 grid is the smallest that fits.
        @Override public boolean canCraftInDimensions(int width, int height) { return width * height >= 4; }
        @Override public RecipeType<?> getType() { return RecipeType.CRAFTING; }
        @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return new ItemStack(TABLE); }
        // Four plank ingredients: this list is what the EMI recipe below reports as its inputs.
        @Override public NonNullList<Ingredient> getIngredients() { NonNullList<Ingredient> in = NonNullList.create(); for (int i = 0; i < 4; i++) in.add(Ingredient.of(PLANK)); return in; }
    };

    /** A terminal menu: its crafting grid, the result slot that follows it, then the player's inventory. */
    private static final class Terminal extends DimensionsNetMenu {
        Terminal(int id, SimpleContainer grid, UnifiedStorage storage, Player player) {
            super(id, new CraftingWidget(new ArrayList<>(), storage, 9));
            // Menu slots 0 to 8 are the 3 × 3 grid, 18 pixels apart, and each is also added to the
            // crafting widget's input slots so the widget sees the grid.
            for (int i = 0; i < 9; i++) crafting().inputSlots().add(addSlot(new Slot(grid, i, 10 + i % 3 * 18, 10 + i / 3 * 18)));
            // Added right after the grid, the result slot is menu slot 9, at (100, 20); the
            // player's 36 inventory slots follow as 10 to 45.
            addSlot(new AutoRefillResultSlot(player, crafting(), new ResultContainer(), 100, 20));
            for (int i = 0; i < 36; i++) addSlot(new Slot(player.getInventory(), i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
    }

    private static final class TerminalScreen extends AbstractContainerScreen<DimensionsNetMenu> {
        TerminalScreen(Terminal menu) { super(menu, null, Component.translatable("container.beyonddimensions.terminal")); }
        /**
         * The background draws nothing; the screen only needs a layout and positions for clicks.
         */
        @Override protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}
    }

    @Test
    void emiAndJeiFillsAndShiftClickCraftingTakeFromStorageAndWithTheToggleBuyTheShortfallWithEmc() {
        ServerPlayer crafter = NeoForgeBoot.tabletClient("Filler");
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("beyonddimensions", "test_table");
        RecipeHolder<CraftingRecipe> holder = new RecipeHolder<>(id, RECIPE);
        Minecraft mc = Minecraft.getInstance();
        try (var added = NeoForgeBoot.withRecipes(crafter.server.getRecipeManager(), holder)) {
            // The client level gets the same recipe, so recipe lookups made on the client side
            // also find it.
            mc.level.getRecipeManager().replaceRecipes(List.of(holder));

            IKnowledgeProvider knowledge = NeoForgeBoot.learn(crafter, new ItemStack(PLANK), 2, 100);
            crafter.getInventory().setItem(5, new ItemStack(PLANK));
            // One plank sits in inventory slot 5 of both the server player and the client player.
            mc.player.getInventory().setItem(5, new ItemStack(PLANK));
            UnifiedStorage storage = new UnifiedStorage();
            ItemStackKey plank = new ItemStackKey(new ItemStack(PLANK));
            // Four planks in storage: just enough for one table with the toggle off.
            storage.insert(plank, 4, false);
            // One process: client and server share the open terminal menu.
            SimpleContainer grid = new SimpleContainer(9);
            Terminal menu = new Terminal(7, grid, storage, crafter);
            crafter.containerMenu = menu;
            // The client and the server player point at the same menu, so a change made through
            // either one is seen by both.
            mc.player.containerMenu = menu;
            TerminalScreen screen = new TerminalScreen(menu);
            screen.init(mc, 400, 300);

            // EMI's fill button for the table recipe, with the toggle off: Beyond fills the grid from storage.
            EmiRecipe table = new EmiRecipe() {
                @Override public ResourceLocation getId() { return id; }
                @Override public List<EmiIngredient> getInputs() { return RECIPE.getIngredients().stream().map(EmiIngredient::of).toList(); }
                @Override public RecipeHolder<?> getBackingRecipe() { return holder; }
            };
            NetRecipeHandler emi = new NetRecipeHandler(StorageWorkbenchTypes.CRAFTING);
            var fill = new EmiCraftContext<>(screen, emi.getInventory(screen), EmiCraftContext.Type.FILL_BUTTON, EmiCraftContext.Destination.NONE, 1);
            assertTrue(new RecipeFillButtonWidget(table, emi, fill).mouseClicked(0, 0, 0));
            // The fill takes all four stored planks, leaving none in storage, and the result slot
            // shows the table.
            assertEquals(0L, storage.getStackByKey(plank).amount());
            assertTrue(menu.getSlot(9).getItem().is(TABLE));
            for (int i = 0; i < 9; i++) grid.setItem(i, ItemStack.EMPTY);
            // The grid is cleared and one plank goes back into storage for the EMC steps.
            storage.insert(plank, 1, false);

            // The EMC toggle is drawn and sits just below the result slot.
            screen.render(new GuiGraphics(), screen.getGuiLeft() + 90, screen.getGuiTop() + 45, 0);
            var click = new ScreenEvent.MouseButtonPressed.Pre(screen, screen.getGuiLeft() + 90, screen.getGuiTop() + 45, 0);
            // The click at the toggle's position is canceled by the handler and switches the
            // terminal session's toggle on.
            assertTrue(NeoForge.EVENT_BUS.post(click).isCanceled());
            assertTrue(TerminalSession.of(menu).enabled);

            // One table needs four planks: one held, one in storage, two bought for 2 EMC each. The button,
            // built while 3 EMC could not pay, follows the EMC at a later tick's click.
            knowledge.setEmc(BigInteger.valueOf(3));
            RecipeFillButtonWidget button = new RecipeFillButtonWidget(table, emi, fill);
            knowledge.setEmc(BigInteger.valueOf(100));
            mc.tick();
            assertTrue(button.mouseClicked(0, 0, 0));
            // One held plank, one stored, two bought at 2 EMC each: 100 − 2 × 2 = 96.
            assertEquals(BigInteger.valueOf(96), knowledge.getEmc());
            assertEquals(0L, storage.getStackByKey(plank).amount());
            assertTrue(crafter.getInventory().getItem(5).isEmpty());
            assertTrue(menu.getSlot(9).getItem().is(TABLE));

            // A shift-click on the result crafts a stack: the grid's table, then one for each four planks 8 EMC buys.
            knowledge.setEmc(BigInteger.valueOf(20));
            menu.clicked(9, 0, ClickType.QUICK_MOVE, crafter);
            assertEquals(3, crafter.getInventory().items.stream().filter(s -> s.is(TABLE)).mapToInt(ItemStack::getCount).sum());
            // With 20 EMC, after the grid's table two more are bought at 8 EMC each, 20 − 8 − 8 =
            // 4, which cannot pay for a third: 3 tables in all.
            assertEquals(BigInteger.valueOf(4), knowledge.getEmc());
            // On the emptied grid it repeats the last recipe, until a shift-click on an input clears the grid.
            knowledge.setEmc(BigInteger.valueOf(12));
            menu.clicked(9, 0, ClickType.QUICK_MOVE, crafter);
            grid.setItem(0, new ItemStack(PLANK));
            menu.clicked(0, 0, ClickType.QUICK_MOVE, crafter);
            knowledge.setEmc(BigInteger.valueOf(100));
            menu.clicked(9, 0, ClickType.QUICK_MOVE, crafter);
            // At 12 EMC the repeat buys one more table, making 4; after the shift-click on slot 0
            // clears the grid, the result shift-click at 100 EMC crafts nothing, so the EMC stays
            // 100.
            assertEquals(4, crafter.getInventory().items.stream().filter(s -> s.is(TABLE)).mapToInt(ItemStack::getCount).sum());
            assertEquals(BigInteger.valueOf(100), knowledge.getEmc());
            assertTrue(grid.getItem(0).isEmpty());

            // JEI's "+" through Beyond's transfer handler takes the cleared plank back and buys three.
            assertNull(new WorkbenchRecipeTransferHandler(StorageWorkbenchTypes.CRAFTING).transferRecipe(menu, holder, role -> List.of(), mc.player, false, true));
            // A null result means the transfer raised no error; one plank is taken back and three
            // are bought, 100 − 3 × 2 = 94.
            assertEquals(BigInteger.valueOf(94), knowledge.getEmc());
            assertTrue(menu.getSlot(9).getItem().is(TABLE));

            // Taking the table, then clicking the emptied result slot again, crafts one more onto the cursor with EMC.
            menu.clicked(9, 0, ClickType.PICKUP, crafter);
            menu.clicked(9, 0, ClickType.PICKUP, crafter);
            assertEquals(2, menu.getCarried().getCount());
            // The first click takes the table; the second, on the empty result slot, buys four
            // planks for 94 − 8 = 86 and adds a second table to the cursor.
            assertEquals(BigInteger.valueOf(86), knowledge.getEmc());
        } finally {
            // Disconnected in finally, since this class has no after-each hook and the test must
            // end the client even when it fails.
            NeoForgeBoot.disconnect();
        }
    }
}
