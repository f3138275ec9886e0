/*
 * Extends JEI's lookup of a transfer handler for a container and recipe category, so recipes can
 * be routed to Project Exa handlers even where JEI has none. The original lookup always runs
 * first. Smithing is then checked ahead of that result, and otherwise an existing handler wins.
 * The remaining checks go through crafting, Goety, Ars Nouveau, Botania and Create in a fixed
 * order, and each mod check also requires that mod to be loaded. When nothing matches, the
 * original result is returned.
 */
package com.solratra.forge.projectexa.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.solratra.forge.projectexa.integrations.jei.ArcaneSmithingTransferHandler;
import com.solratra.forge.projectexa.integrations.jei.ArsNouveauJeiRecipeTypes;
import com.solratra.forge.projectexa.integrations.jei.ArsNouveauRecipeTransferHandler;
import com.solratra.forge.projectexa.integrations.jei.BotaniaJeiRecipeTypes;
import com.solratra.forge.projectexa.integrations.jei.BotaniaRecipeTransferHandler;
import com.solratra.forge.projectexa.integrations.jei.CreateJeiRecipeTypes;
import com.solratra.forge.projectexa.integrations.jei.CreateRecipeTransferHandler;
import com.solratra.forge.projectexa.integrations.jei.GoetyBrewingTransferHandler;
import com.solratra.forge.projectexa.integrations.jei.GoetyJeiRecipeTypes;
import com.solratra.forge.projectexa.integrations.jei.GoetyRecipeTransferHandler;
import com.solratra.forge.projectexa.integrations.jei.GoetyRitualTransferHandler;
import com.solratra.forge.projectexa.integrations.jei.UniversalArcaneCraftingRecipeTransferHandler;

import java.util.Optional;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(
        targets = "mezz.jei.library.recipes.RecipeTransferManager",
        remap = false
)
public class JeiRecipeTransferManagerMixin {

    @WrapMethod(
            method = "getRecipeTransferHandler(Lnet/minecraft/world/inventory/AbstractContainerMenu;Lmezz/jei/api/recipe/category/IRecipeCategory;)Ljava/util/Optional;",
            remap = false
    )
    private Optional<?> projectexa$addUniversalCraftingTransferHandler(
            AbstractContainerMenu container,
            IRecipeCategory<?> recipeCategory,
            Operation<Optional<?>> original) {
        // The original result serves as the default return value. It also decides, after the
        // smithing check, whether any fallback is tried at all.
        Optional<?> handler = original.call(container, recipeCategory);
        // Smithing is tested before the presence check, so whenever the arcane smithing handler
        // reports itself available it overrides a handler JEI already found.
        if (recipeCategory.getRecipeType() == RecipeTypes.SMITHING
                && ArcaneSmithingTransferHandler.available(Minecraft.m_91087_().f_91074_)) {
            return Optional.of(ArcaneSmithingTransferHandler.INSTANCE);
        }
        if (handler.isPresent()) {
            return handler;
        }
        // Crafting only reaches this point when there is no existing handler, and then it always
        // gets the universal arcane handler.
        if (recipeCategory.getRecipeType() == RecipeTypes.CRAFTING) {
            return Optional.of(UniversalArcaneCraftingRecipeTransferHandler.INSTANCE);
        }
        // The mod-specific checks below only use the recipe type's id.
        ResourceLocation recipeType = recipeCategory.getRecipeType().getUid();
        // Ritual is tested before the static and brewing tests, so a type that matches more than
        // one Goety test gets the first handler listed.
        if (ModList.get().isLoaded("goety") && GoetyJeiRecipeTypes.isRitual(recipeType)) {
            return Optional.of(GoetyRitualTransferHandler.INSTANCE);
        }
        if (ModList.get().isLoaded("goety") && GoetyJeiRecipeTypes.isStaticRecipeType(recipeType)) {
            return Optional.of(GoetyRecipeTransferHandler.INSTANCE);
        }
        // Of the Goety categories, only brewing is still supported here.
        if (ModList.get().isLoaded("goety") && GoetyJeiRecipeTypes.isSupported(recipeType)) {
            return Optional.of(GoetyBrewingTransferHandler.INSTANCE);
        }
        // The ModList test comes first in each condition, so a mod's recipe-type class is only
        // consulted when that mod is loaded.
        if (ModList.get().isLoaded("ars_nouveau") && ArsNouveauJeiRecipeTypes.isSupported(recipeType)) {
            return Optional.of(ArsNouveauRecipeTransferHandler.INSTANCE);
        }
        if (ModList.get().isLoaded("botania") && BotaniaJeiRecipeTypes.isSupported(recipeType)) {
            return Optional.of(BotaniaRecipeTransferHandler.INSTANCE);
        }
        if (ModList.get().isLoaded("create") && CreateJeiRecipeTypes.isSupported(recipeType)) {
            return Optional.of(CreateRecipeTransferHandler.INSTANCE);
        }
        // No rule matched, so this is the original result, which is empty at this point.
        return handler;
    }
}
