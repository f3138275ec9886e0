/*
 * Lists the ingredients a player must supply for an Ars Nouveau recipe, choosing which recipe
 * fields to read by the recipe's class. A recipe whose class is not handled here yields an empty
 * list.
 */
package com.solratra.neoforge.projectexa.integrations.arsnouveau;

import com.hollingsworth.arsnouveau.common.crafting.recipes.ArmorUpgradeRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.BuddingConversionRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.CrushRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantingApparatusRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantmentRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.GlyphRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ScryRitualRecipe;
import com.solratra.neoforge.projectexa.integrations.jei.ArsNouveauJeiRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public final class ArsNouveauRecipeIntegration {
    private ArsNouveauRecipeIntegration() {}

    public static List<Ingredient> ingredients(Recipe<?> recipe, ResourceLocation category) {
        // Only recipes whose JEI category matches the requested one contribute ingredients.
        if (!category.equals(ArsNouveauJeiRecipeTypes.getTypeForRecipe(recipe))) return List.of();
        List<Ingredient> result = new ArrayList<>();
        // Glyph recipes contribute all their inputs.
        if (recipe instanceof GlyphRecipe glyph) result.addAll(glyph.getInputs());
        else if (recipe instanceof CrushRecipe crush) result.add(crush.input());
        else if (recipe instanceof ImbuementRecipe imbuement) {
            // Imbuement needs its center input followed by every pedestal item.
            result.add(imbuement.getInput());
            result.addAll(imbuement.getPedestalItems());
        } else if (recipe instanceof EnchantingApparatusRecipe apparatus) {
            // Enchantment and armor upgrade recipes are apparatus recipes but skip the reagent,
            // adding only pedestal items.
            if (!(recipe instanceof EnchantmentRecipe) && !(recipe instanceof ArmorUpgradeRecipe)) {
                result.add(apparatus.reagent());
            }
            result.addAll(apparatus.pedestalItems());
        } else if (recipe instanceof BuddingConversionRecipe budding
            && budding.input().asItem() != Items.AIR) {
            // A budding conversion whose input block has no item form (AIR) falls through and adds
            // nothing.
            result.add(Ingredient.of(budding.input().asItem()));
        } else if (recipe instanceof ScryRitualRecipe scry) {
            // Scry rituals need only their augment item.
            result.add(Ingredient.of(scry.augment()));
        }
        return result;
    }
}
