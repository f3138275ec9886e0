/*
 * Extends crafting from the terminal's result slot so a batch refills the grid from the last
 * recorded recipe instead of stopping when the result slot empties. projectexa$batch wraps
 * craftStack and craftAll so that, on an active terminal, the whole batch runs inside one
 * TerminalCrafting.duringTake call. projectexa$firstCraft covers a batch that starts on an empty
 * result slot, and projectexa$nextCraft refills each time the loop in lambda$craft$33 reads the
 * result slot as empty. Both refills first simulate inserting the planned output along the
 * delivery route and give up if anything would be left over. Clicking a grid input slot to clear
 * it sets lastRecipe to null, so no later refill can happen.
 */
package com.solratra.neoforge.projectexa.mixin.beyond;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.wintercogs.beyonddimensions.api.menu.interaction.SlotClick;
import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.api.storage.key.KeyAmount;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.common.menu.interaction.BuiltinSlotInteractions;
import com.wintercogs.beyonddimensions.common.menu.widget.CraftingWidget;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalCrafting;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalSession;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Batch crafting from the terminal's result slot: refills the grid from storage between crafts. */
@Mixin(value = BuiltinSlotInteractions.class, remap = false)
abstract class BatchCraftMixin {
    /**
     * Bound to the target's private insertInto, so the body never runs. Here it is always called
     * with sim true, and a non-empty return is read as the part of the stack that would not fit.
     */
    @Shadow
    private static ItemStack insertInto(SlotClick c, ItemStack s, List<Integer> t, boolean sim) {
        throw new AssertionError();
    }

    /**
     * Bound to the target's private inventorySlots; the indices it returns form the start of the
     * delivery route built in projectexa$firstCraft.
     */
    @Shadow
    private static List<Integer> inventorySlots(SlotClick c) {
        throw new AssertionError();
    }

    /**
     * Only a click on an active terminal's result slot is wrapped in duringTake, so every craft
     * and refill of that batch shares one take. Any other click runs the original unchanged.
     */
    @WrapMethod(method = {"craftStack", "craftAll"})
    private static boolean projectexa$batch(SlotClick c, Operation<Boolean> original) {
        if (c.menu() instanceof DimensionsNetMenu menu
                && c.player() instanceof ServerPlayer player
                && TerminalCrafting.active(menu, player) && menu.crafting().isResultSlot(c.slot().index)) {
            // Run the whole batch as one terminal take.
            return TerminalCrafting.duringTake(menu, player, () -> original.call(c));
        }
        return original.call(c);
    }

    @WrapOperation(
            method = "lambda$craft$33",
            at = @At(value = "INVOKE", target = "Lcom/wintercogs/beyonddimensions/common/menu/interaction/BuiltinSlotInteractions;putAway(Lcom/wintercogs/beyonddimensions/api/menu/interaction/SlotClick;Lnet/minecraft/world/item/ItemStack;Ljava/util/List;)V"))
    private static void projectexa$deliver(
            SlotClick c, ItemStack item, List<Integer> route, Operation<Void> original) {
        // The original delivery always runs first; on a server-side terminal,
        // TerminalCrafting.returnDisplaced is then called after each stack is put away.
        original.call(c, item, route);
        if (c.menu() instanceof DimensionsNetMenu m && c.player() instanceof ServerPlayer sp) {
            TerminalCrafting.returnDisplaced(m, sp);
        }
    }

    /**
     * When the batch starts on an empty result slot, refill the grid with the last recipe if its
     * output would fit, and report the new result as the clicked stack.
     */
    @WrapOperation(
            method = {"craftStack", "craftAll"},
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/wintercogs/beyonddimensions/api/menu/interaction/SlotClick;clicked()Lcom/wintercogs/beyonddimensions/api/storage/key/KeyAmount;"))
    private static KeyAmount projectexa$firstCraft(SlotClick c, Operation<KeyAmount> original) {
        // A non-empty amount means the result slot already held a craft, so the batch goes ahead
        // as normal.
        KeyAmount first = original.call(c);
        if (!first.isEmpty()
                || !(c.menu() instanceof DimensionsNetMenu menu)
                || !(c.player() instanceof ServerPlayer player)
                || !TerminalCrafting.active(menu, player)
                || !menu.crafting().isResultSlot(c.slot().index)) {
            return first; // a real take, or not a terminal result slot: nothing to repeat
        }

        TerminalCrafting.Fill fill = TerminalCrafting.repeat(menu, player);
        if (fill == null) return first;
        // The route starts with the player's inventory slots. It is copied so the quick-move
        // targets can be appended without changing the list that inventorySlots returned.
        List<Integer> route = new ArrayList<>(inventorySlots(c));
        // Only a left click with space held keeps the route to inventory slots; every other click
        // also tries the result slot's quick-move targets.
        if (!c.space() || !c.isLeft()) {
            route.addAll(menu.quickMoveRoutes().targets(c.slot().index));
        }
        // Any leftover from the simulated insert means the output would not fit, so the grid is
        // left as it is and the empty amount is returned.
        if (!insertInto(c, fill.output(), route, true).isEmpty()) return first;

        // On success, the result slot's new stack is reported as the clicked key and count, giving
        // the batch something to repeat. On failure, the empty amount stands and the batch has
        // nothing to craft.
        return TerminalCrafting.apply(menu, player, fill, fill.bill().total())
                ? new KeyAmount(
                        new ItemStackKey(c.slot().getItem()), c.slot().getItem().getCount())
                : first;
    }

    /** Clearing the grid ends the job: nothing can be repeated after that. */
    @Inject(method = "clearCraftInputs", at = @At("HEAD"))
    private static void projectexa$forgetClearedRecipe(SlotClick c, CallbackInfoReturnable<Boolean> ci) {
        // Only a click on one of the crafting widget's input slots forgets the recipe. Clearing
        // from any other slot leaves lastRecipe in place, so repeats still work.
        if (c.menu() instanceof DimensionsNetMenu menu
                && menu.workbenchWidget(StorageWorkbenchTypes.CRAFTING) instanceof CraftingWidget grid
                && grid.inputSlots().contains(c.slot())) {
            TerminalSession.of(menu).lastRecipe = null;
        }
    }

    /**
     * Inside the batch loop: when the result slot reads empty, refill the grid with the same
     * recipe if it still makes the same output and that output would fit.
     */
    @WrapOperation(
            method = "lambda$craft$33",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/inventory/Slot;getItem()Lnet/minecraft/world/item/ItemStack;"))
    private static ItemStack projectexa$nextCraft(
            Slot slot,
            Operation<ItemStack> original,
            int remaining,
            Slot result,
            ItemStack template,
            SlotClick c,
            List<Integer> route) {
        // A non-empty result slot needs no refill, so the loop sees its real content.
        ItemStack now = original.call(slot);
        if (!now.isEmpty()) return now;
        if (!(c.menu() instanceof DimensionsNetMenu menu)
                || !(c.player() instanceof ServerPlayer player)
                || !TerminalCrafting.active(menu, player)
                || !menu.crafting().isResultSlot(slot.index)) {
            return now;
        }

        TerminalCrafting.Fill fill = TerminalCrafting.repeat(menu, player);
        // The refill must give exactly the stack the batch started with, because ItemStack.matches
        // compares item, count and components. A recipe that now yields a different count or item
        // ends the batch on the empty read.
        if (fill == null || !ItemStack.matches(template, fill.output())) return now;
        // Unlike in projectexa$firstCraft, a copy of the output is inserted here, so the simulated
        // insert works on a separate stack from the planned one.
        if (!insertInto(c, fill.output().copy(), route, true).isEmpty()) return now;

        // After apply, the slot is read again, so the loop crafts from the refilled result rather
        // than the empty read.
        return TerminalCrafting.apply(menu, player, fill, fill.bill().total())
                ? slot.getItem()
                : now;
    }
}
