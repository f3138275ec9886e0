/*
 * Maps Ars Nouveau recipes to JEI category ids without loading any JEI class. isSupported accepts
 * an id only when both namespace and path match. getTypeForRecipe chooses a category for a recipe
 * object through a chain of instanceof tests and returns null for anything else. Every path it can
 * return is in CATEGORIES, so a non-null result always passes isSupported.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import com.hollingsworth.arsnouveau.common.crafting.recipes.ArmorUpgradeRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.BuddingConversionRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.CrushRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantingApparatusRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantmentRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.GlyphRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ScryRitualRecipe;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Ars Nouveau's JEI category ids, as ids only so the server can use them without JEI.
 */
public final class ArsNouveauJeiRecipeTypes {
    private static final Set<String> CATEGORIES = Set.of("glyph_recipe", "crush", "imbuement", "enchanting_apparatus",
            "enchantment", "armor_upgrade", "budding_conversion", "scry_ritual");

    private ArsNouveauJeiRecipeTypes() {
    }

    public static boolean isSupported(ResourceLocation category) {
        // Both parts must match: ars_nouveau:crush passes, while minecraft:crush fails even though
        // its path is listed.
        return "ars_nouveau".equals(category.getNamespace()) && CATEGORIES.contains(category.getPath());
    }

    /**
     * The category that shows the recipe; subclasses of the apparatus recipe are tested first.
     */
    @Nullable
    public static ResourceLocation getTypeForRecipe(Recipe<?> recipe) {
        // The first matching test wins; if EnchantmentRecipe or ArmorUpgradeRecipe extend
        // EnchantingApparatusRecipe, moving the apparatus test above them would report those
        // recipes as enchanting_apparatus.
        String path = recipe instanceof GlyphRecipe ? "glyph_recipe"
                : recipe instanceof CrushRecipe ? "crush"
                : recipe instanceof ImbuementRecipe ? "imbuement"
                : recipe instanceof EnchantmentRecipe ? "enchantment"
                : recipe instanceof ArmorUpgradeRecipe ? "armor_upgrade"
                : recipe instanceof EnchantingApparatusRecipe ? "enchanting_apparatus"
                : recipe instanceof BuddingConversionRecipe ? "budding_conversion"
                : recipe instanceof ScryRitualRecipe ? "scry_ritual" : null;
        // Null means the recipe matched none of the known classes.
        return path == null ? null : ResourceLocation.fromNamespaceAndPath("ars_nouveau", path);
    }
}
