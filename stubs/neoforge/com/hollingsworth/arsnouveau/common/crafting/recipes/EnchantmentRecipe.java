// Stand-in for Ars Nouveau's EnchantmentRecipe: an apparatus recipe that enchants its reagent.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

public abstract class EnchantmentRecipe extends EnchantingApparatusRecipe {
}
