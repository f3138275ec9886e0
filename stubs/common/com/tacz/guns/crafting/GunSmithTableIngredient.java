// Stand-in for TACZ's GunSmithTableIngredient: an ingredient with a count.
package com.tacz.guns.crafting;

import net.minecraft.world.item.crafting.Ingredient;

public record GunSmithTableIngredient(Ingredient getIngredient, int getCount) {}
