/*
 * Takes over EMI filling in the terminal's NetRecipeHandler when the handler serves the crafting
 * workbench and the terminal is active. projectexa$id finds the crafting recipe id and returns
 * null to leave the handler's own behaviour in place. canCraft, craft, render and getTooltip then
 * each plan through TerminalClient.preview. canCraft and render test a single batch, while craft
 * and getTooltip plan the requested amount plus the batches already in the grid. craft submits the
 * plan with TerminalClient.submit instead of letting the handler place ingredients.
 */
package com.solratra.neoforge.projectexa.mixin.beyond;

import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.integration.module.emi.recipe.NetRecipeHandler;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalCrafting;
import com.solratra.neoforge.projectexa.integrations.beyond.client.TerminalClient;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.widget.Widget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Routes EMI recipe filling on an active terminal's crafting grid through {@code TerminalClient}. */
@Mixin(value = NetRecipeHandler.class, remap = false)
abstract class EmiFillMixin implements StandardRecipeHandler<DimensionsNetMenu> {
    /**
     * The workbench type of this handler instance; only the crafting type is taken over.
     */
    @Shadow
    @Final
    private ResourceLocation workbench;

    /**
     * Bound to the handler's count of batches already in the grid, which projectexa$plan adds to
     * the requested amount.
     */
    @Shadow
    protected abstract int existingBatches(EmiRecipe recipe, DimensionsNetMenu menu);

    /** The crafting recipe id to fill through the terminal, or null to leave the handler as is. */
    @Unique
    private ResourceLocation projectexa$id(EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> ctx) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (!StorageWorkbenchTypes.CRAFTING.equals(workbench)
                || !TerminalCrafting.active(ctx.getScreenHandler(), player)) {
            return null;
        }

        // Without a backing recipe, look the id up in the client's recipe manager.
        RecipeHolder<?> backed = recipe.getBackingRecipe();
        // An EMI recipe with no backing holder but with an id is looked up by that id; an unknown
        // id leaves backed null.
        if (backed == null && recipe.getId() != null) {
            backed = player.level().getRecipeManager().byKey(recipe.getId()).orElse(null);
        }
        // Only a crafting recipe with at least one ingredient yields an id. Anything else returns
        // null, and the handler keeps its own behaviour.
        return backed != null
                        && backed.value() instanceof CraftingRecipe crafting
                        && !crafting.getIngredients().isEmpty()
                ? backed.id()
                : null;
    }

    /** Previews the fill for the requested batches plus those already in the grid. */
    @Unique
    private TerminalCrafting.Fill projectexa$plan(ResourceLocation id, EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> ctx) {
        // Amounts below 1 count as 1, and the sum is done in long and then capped. For example,
        // shift gives Integer.MAX_VALUE; with 3 batches already in the grid, 2147483650 is capped
        // to 2147483647 instead of wrapping to a negative number.
        int requested = (int) Math.min(Integer.MAX_VALUE, (long) Math.max(1, ctx.getAmount())
                + existingBatches(recipe, ctx.getScreenHandler()));
        return TerminalClient.preview(ctx.getScreenHandler(), id, requested);
    }

    @Inject(method = "canCraft", at = @At("RETURN"), cancellable = true)
    private void projectexa$available(
            EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> ctx, CallbackInfoReturnable<Boolean> ci) {
        ResourceLocation id = projectexa$id(recipe, ctx);
        // This can only narrow the answer: a false from the handler, or a recipe that is not taken
        // over, is returned unchanged.
        if (!ci.getReturnValueZ() || id == null) return;

        // Craftable only if the planner can fill a single batch.
        ci.setReturnValue(TerminalClient.preview(ctx.getScreenHandler(), id, 1) != null);
    }

    @Inject(method = "craft", at = @At("HEAD"), cancellable = true)
    private void projectexa$fill(
            EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> ctx, CallbackInfoReturnable<Boolean> ci) {
        ResourceLocation id = projectexa$id(recipe, ctx);
        if (id == null) return;

        // Submit the planned fill instead of letting the handler place the recipe.
        TerminalCrafting.Fill fill = ctx.getAmount() > 0 ? projectexa$plan(id, recipe, ctx) : null;
        if (fill != null) {
            TerminalClient.submit(ctx.getScreenHandler(), fill);
            // After submitting, the context's screen becomes the current screen again.
            Minecraft.getInstance().setScreen(ctx.getScreen());
        }
        // Setting a return value cancels the handler's own craft in both cases; the result is true
        // only when a plan was submitted.
        ci.setReturnValue(fill != null);
    }

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void projectexa$render(
            EmiRecipe recipe,
            EmiCraftContext<DimensionsNetMenu> ctx,
            List<Widget> widgets,
            GuiGraphics graphics,
            CallbackInfo ci) {
        ResourceLocation id = projectexa$id(recipe, ctx);
        // The handler's own render is skipped whenever a single batch can be planned; otherwise it
        // renders as usual.
        if (id != null && TerminalClient.preview(ctx.getScreenHandler(), id, 1) != null) {
            ci.cancel();
        }
    }

    /** Shows the fill's bill, or why the recipe cannot be filled. */
    @Override
    public List<ClientTooltipComponent> getTooltip(EmiRecipe recipe, EmiCraftContext<DimensionsNetMenu> ctx) {
        ResourceLocation id = projectexa$id(recipe, ctx);
        if (id == null) return StandardRecipeHandler.super.getTooltip(recipe, ctx);

        // Plans with the context's amount, so while shift is held (see the fill button's refresh)
        // the bill is for the Integer.MAX_VALUE request.
        TerminalCrafting.Fill fill = projectexa$plan(id, recipe, ctx);
        List<Component> lines = fill == null
                ? TerminalClient.unavailable(ctx.getScreenHandler(), id)
                : fill.bill().tooltip();
        // Each line is turned into a client tooltip component, keeping the order.
        return lines.stream().map(line -> ClientTooltipComponent.create(line.getVisualOrderText())).toList();
    }
}
