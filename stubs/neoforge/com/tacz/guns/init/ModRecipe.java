// Stand-in for TACZ's ModRecipe: the gun smith table recipe type, registered on first use.
package com.tacz.guns.init;

import java.util.function.Supplier;

import com.google.common.base.Suppliers;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public final class ModRecipe {
    public static final Supplier<RecipeType<GunSmithTableRecipe>> GUN_SMITH_TABLE_CRAFTING = Suppliers.memoize(() -> Registry.register(BuiltInRegistries.RECIPE_TYPE, ResourceLocation.fromNamespaceAndPath("tacz", "gun_smith_table_crafting"), new RecipeType<GunSmithTableRecipe>() { }));
}
