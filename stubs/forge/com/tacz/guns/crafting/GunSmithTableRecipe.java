// Stand-in for TACZ's GunSmithTableRecipe: a gun smith table recipe's inputs.
package com.tacz.guns.crafting;

import java.util.List;

public record GunSmithTableRecipe(List<GunSmithTableIngredient> getInputs) {}
