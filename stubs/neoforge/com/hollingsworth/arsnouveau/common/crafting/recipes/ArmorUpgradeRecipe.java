// Stand-in for Ars Nouveau's ArmorUpgradeRecipe: an apparatus recipe that upgrades armor.
package com.hollingsworth.arsnouveau.common.crafting.recipes;

public abstract class ArmorUpgradeRecipe extends EnchantingApparatusRecipe {
}
