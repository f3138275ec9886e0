// Stand-in for TACZ's ModRecipe: the gun smith table recipe type, present once registered as tacz:gun_smith_table_crafting.
package com.tacz.guns.init;

import com.tacz.guns.crafting.GunSmithTableRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipe {
    public static final RegistryObject<RecipeType<GunSmithTableRecipe>> GUN_SMITH_TABLE_CRAFTING = DeferredRegister.create(Registries.RECIPE_TYPE, "tacz").register("gun_smith_table_crafting", () -> new RecipeType<>() {});
}
