/*
 * Keeps the terminal session up to date with each take from the auto-refill result slot, for
 * server players on an active terminal. At the head of onTake it stores the id of the recipe used,
 * or null if there is none, as lastRecipe. When onTake returns, it stores copies of the grid's
 * input stacks as afterTake. The clear-inputs hook in BatchCraftMixin later sets lastRecipe back
 * to null.
 */
package com.solratra.neoforge.projectexa.mixin.beyond;

import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.common.menu.widget.slot.AutoRefillResultSlot;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalCrafting;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalSession;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Records the recipe and the grid left behind by each take on a terminal. */
@Mixin(value = AutoRefillResultSlot.class, remap = false)
abstract class ResultSlotMixin {
    /**
     * The slot's result container; getRecipeUsed() on it names the recipe that made the taken
     * stack.
     */
    @Shadow
    @Final
    private ResultContainer resultSlots;

    @Inject(method = "onTake", at = @At("HEAD"))
    private void projectexa$rememberRecipe(Player player, ItemStack item, CallbackInfo ci) {
        // The menu is taken from player.containerMenu, not from the slot. Client-side players and
        // inactive terminals are skipped.
        if (!(player instanceof ServerPlayer)
                || !(player.containerMenu instanceof DimensionsNetMenu menu)
                || !TerminalCrafting.active(menu, player)) {
            return;
        }
        RecipeHolder<?> crafted = resultSlots.getRecipeUsed();
        TerminalSession.of(menu).lastRecipe = crafted == null ? null : crafted.id();
    }

    @Inject(method = "onTake", at = @At("RETURN"))
    private void projectexa$rememberRemainders(Player player, ItemStack item, CallbackInfo ci) {
        if (!(player instanceof ServerPlayer)
                || !(player.containerMenu instanceof DimensionsNetMenu menu)
                || !TerminalCrafting.active(menu, player)) {
            return;
        }
        // Snapshot of the input slots after the take.
        TerminalSession.of(menu).afterTake = menu.crafting().inputSlots().stream()
                .map(slot -> slot.getItem().copy())
                .toList();
    }
}
