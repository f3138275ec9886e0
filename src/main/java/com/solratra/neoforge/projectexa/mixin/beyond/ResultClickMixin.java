/*
 * On an active terminal, a left or right pick-up click on an empty crafting result slot first
 * refills the grid with the last recipe, then lets the click go on so it can pick up the new
 * result. The refill and the original click run together inside one TerminalCrafting.duringTake
 * call. The refill is skipped when the output could not join the stack on the cursor.
 */
package com.solratra.neoforge.projectexa.mixin.beyond;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.wintercogs.beyonddimensions.common.menu.BDBaseMenu;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalCrafting;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/** A pick-up click on the empty result slot repeats the last terminal recipe. */
@Mixin(value = BDBaseMenu.class, remap = false)
abstract class ResultClickMixin {
    @WrapMethod(method = "clicked")
    private void projectexa$repeat(
            int slot, int button, ClickType type, Player player, Operation<Void> original) {
        // Any other click type or button, a client-side player, another menu or slot, or a result
        // slot that already holds an item runs the original click untouched.
        if (type != ClickType.PICKUP
                || (button != 0 && button != 1)
                || !(player instanceof ServerPlayer sp)
                || !((Object) this instanceof DimensionsNetMenu menu)
                || !TerminalCrafting.active(menu, sp)
                || !menu.crafting().isResultSlot(slot)
                || menu.getSlot(slot).hasItem()) {
            original.call(slot, button, type, player);
            return;
        }

        TerminalCrafting.duringTake(menu, sp, () -> {
            // Refill only if the output can join what the cursor holds.
            TerminalCrafting.Fill again = TerminalCrafting.repeat(menu, sp);
            ItemStack held = menu.getCarried();
            // For example, holding 60 of the same item with a max stack of 64 leaves room for 4,
            // so an output of 4 refills but an output of 5 does not. A different item on the
            // cursor never refills.
            if (again != null
                    && (held.isEmpty()
                            || ItemStack.isSameItemSameComponents(held, again.output())
                                    && held.getMaxStackSize() - held.getCount()
                                            >= again.output().getCount())) {
                TerminalCrafting.apply(menu, sp, again, again.bill().total());
            }
            // The click runs whether or not the refill happened or succeeded, acting on whatever
            // the result slot now holds.
            original.call(slot, button, type, player);
            return null; // `clicked` returns nothing
        });
    }
}
