/*
 * Takes over JEI's recipe transfer into a terminal's crafting grid when the recipe is a crafting
 * recipe with ingredients that the client's recipe manager knows, and the menu has a synced
 * snapshot. The transfer is planned with TerminalClient.preview. If there is no plan, a
 * user-facing error lists the reasons; a real transfer submits the plan; and a preview shows the
 * plan's bill as a cosmetic hint. In every other case the original handler runs.
 */
package com.solratra.neoforge.projectexa.mixin.beyond;

import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.integration.module.jei.transfer.WorkbenchRecipeTransferHandler;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalCrafting;
import com.solratra.neoforge.projectexa.integrations.beyond.client.TerminalClient;
import com.solratra.neoforge.projectexa.integrations.beyond.client.TerminalJeiHint;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** JEI recipe transfer into an active terminal's crafting grid, planned by {@code TerminalClient}. */
@Mixin(value = WorkbenchRecipeTransferHandler.class, remap = false)
abstract class JeiFillMixin {
    /**
     * The workbench type of this handler; only the crafting type is taken over.
     */
    @Shadow
    @Final
    private ResourceLocation workbench;

    /**
     * Injected at the head of the typed transferRecipe overload. Setting a return value cancels
     * the original, while a plain return lets it run.
     */
    @Inject(
            method =
                    "transferRecipe(Lcom/wintercogs/beyonddimensions/common/menu/DimensionsNetMenu;Ljava/lang/Object;Lmezz/jei/api/gui/ingredient/IRecipeSlotsView;Lnet/minecraft/world/entity/player/Player;ZZ)Lmezz/jei/api/recipe/transfer/IRecipeTransferError;",
            at = @At("HEAD"),
            cancellable = true)
    private void projectexa$fill(
            DimensionsNetMenu menu,
            Object recipe,
            IRecipeSlotsView slots,
            Player player,
            boolean maximum,
            boolean doTransfer,
            CallbackInfoReturnable<IRecipeTransferError> ci) {
        // Only crafting recipes the client knows, on an active terminal with a synced snapshot.
        if (!StorageWorkbenchTypes.CRAFTING.equals(workbench)
                || !(recipe instanceof RecipeHolder<?> holder)
                || !(holder.value() instanceof CraftingRecipe crafting)
                || crafting.getIngredients().isEmpty()
                || !TerminalCrafting.active(menu, player)
                || !menu.menuSync().hasSnapshot()
                || player.level().getRecipeManager().byKey(holder.id()).isEmpty()) {
            return;
        }

        // As many batches as possible on a maximum transfer, or on a shift preview.
        boolean more = maximum || (!doTransfer && Screen.hasShiftDown());
        // A maximum transfer, or a hover preview with shift held, asks for Integer.MAX_VALUE
        // batches; anything else asks for one.
        TerminalCrafting.Fill fill = TerminalClient.preview(menu, holder.id(), more ? Integer.MAX_VALUE : 1);
        if (fill == null) {
            // With no plan, a USER_FACING error carries the reasons TerminalClient gives for the
            // recipe being unavailable.
            ci.setReturnValue(new TerminalJeiHint(
                    IRecipeTransferError.Type.USER_FACING,
                    TerminalClient.unavailable(menu, holder.id())));
        } else if (doTransfer) {
            TerminalClient.submit(menu, fill);
            // A null error tells JEI the transfer went through.
            ci.setReturnValue(null);
        } else {
            // When a plan exists but this is only a check, a COSMETIC hint shows the bill without
            // blocking the transfer.
            ci.setReturnValue(new TerminalJeiHint(IRecipeTransferError.Type.COSMETIC, fill.bill().tooltip()));
        }
    }
}
