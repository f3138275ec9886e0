/*
 * Registers throwaway items, writes their EMC values to ProjectE's custom_emc.json, and re-runs
 * the server start hooks so the mappers run and IEMCProxy reports derived values. Each test adds
 * recipes of another mod's type and maps once with that mod marked loaded, asserting the derived
 * price. It then maps again without the mod, where the derived price drops to zero. The custom
 * list is static state that grows with every item() call and is rewritten in full on each map().
 * The after-all hook empties the list, maps once more and deletes the file.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.ForgeBoot.TestRecipe;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.config.ProjectEConfig;

import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** The mod's EMC mappers, found by ProjectE's annotation scan and run with the custom values when the server starts. */
class EmcMapperTest {
    /**
     * Minimal gun item that reads its id from the stack's GunId string tag, creating an empty tag
     * if the stack has none.
     */
    static class Gun extends Item implements IGun {
        Gun() { super(new Item.Properties()); }
        @Override public ResourceLocation getGunId(ItemStack gun) { return new ResourceLocation(gun.getOrCreateTag().getString("GunId")); }
    }

    /**
     * Minimal ammo item that reads its id from the AmmoId tag; it reports a match with no gun.
     */
    static class Ammo extends Item implements IAmmo {
        Ammo() { super(new Item.Properties()); }
        @Override public ResourceLocation getAmmoId(ItemStack ammo) { return new ResourceLocation(ammo.getOrCreateTag().getString("AmmoId")); }
        @Override public boolean isAmmoOfGun(ItemStack gun, ItemStack ammo) { return false; }
    }

    private static final Path CUSTOM = ProjectEConfig.CONFIG_DIR.resolve("custom_emc.json");
    private static final List<String> custom = new ArrayList<>();

    /**
     * Registers the item under mapper_test and queues a custom entry only for positive EMC. With
     * zero, the item keeps whatever value the mappers derive, or none.
     */
    static Item item(String name, long emc) {
        Item item = Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("mapper_test", name), new Item(new Item.Properties()));
        if (emc > 0) custom.add("{\"item\": \"mapper_test:" + name + "\", \"emc\": " + emc + "}");
        return item;
    }

    /** Maps EMC with the given mods loaded as well, runs the check, then maps again without them. */
    static void mapWith(Runnable check, String... mods) {
        // The resource closes before finally runs, so the second map() sees the mods as not loaded
        // and later assertions get prices without them.
        try (ForgeBoot.Loaded loaded = ForgeBoot.loaded(mods)) {
            map();
            check.run();
        } finally {
            map();
        }
    }

    @AfterAll
    static void dropCustomValues() throws IOException {
        custom.clear();
        // Maps before deleting the file so the server's values no longer include any test item.
        map();
        Files.delete(CUSTOM);
    }

    /** Starts the server again: its start reads the custom values given to item() and runs the mappers. */
    static void map() {
        try {
            Files.writeString(CUSTOM, "{\"entries\": [" + String.join(", ", custom) + "]}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Per the class comment, this hook reads the custom values, so the file must be written
        // just above before it is called.
        ServerLifecycleHooks.handleServerAboutToStart(ForgeBoot.SERVER);
    }

    @Test
    void goetyBrazierRecipesGetEmcWhenGoetyIsLoaded() {
        Item soul = item("soul", 8), bone = item("bone", 16), dust = item("dust", 4), wand = item("wand", 0);
        RecipeType<?> brazier = Registry.register(BuiltInRegistries.RECIPE_TYPE, new ResourceLocation("goety", "brazier"), new RecipeType<TestRecipe>() {});
        NonNullList<Ingredient> inputs = NonNullList.create();
        inputs.add(Ingredient.of(soul));
        inputs.add(Ingredient.of(bone, dust));
        ResourceLocation id = new ResourceLocation("mapper_test", "wand");
        // Two wands from one brazier recipe: (8 + 4) / 2 = 6 each.
        ForgeBoot.SERVER.m_129894_().recipes.put(id, new TestRecipe(id, brazier, inputs, new ItemStack(wand, 2)));

        // 8 for the soul plus the cheaper option (4) of the second input, for two wands.
        mapWith(() -> assertEquals(6, IEMCProxy.INSTANCE.getValue(new ItemStack(wand))), "goety");
        // With goety no longer loaded, the brazier recipe yields no value, while the soul keeps
        // its custom 8.
        assertEquals(0, IEMCProxy.INSTANCE.getValue(new ItemStack(wand)));
        assertEquals(8, IEMCProxy.INSTANCE.getValue(new ItemStack(soul)));
    }

    @Test
    void taczGunsAndAmmoGetEmcByTheirIdsWhenTaczIsLoaded() {
        Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("tacz", "modern_kinetic_gun"), new Gun());
        Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("tacz", "ammo"), new Ammo());
        // Registers the gunsmith recipe type under the id the mod's constant names, so the recipes
        // put below carry that type.
        Registry.register(BuiltInRegistries.RECIPE_TYPE, ModRecipe.GUN_SMITH_TABLE_CRAFTING.getId(), new RecipeType<GunSmithTableRecipe>() {});
        ResourceLocation glock = new ResourceLocation("tacz", "glock");
        TimelessAPI.GUN_INDEX.put(glock, new CommonGunIndex(new GunData(List.of(FireMode.SEMI, FireMode.AUTO))));
        Item iron = item("iron", 10), copper = item("copper", 4), gold = item("gold", 20);
        ItemStack ammo = AmmoItemBuilder.create().setId(new ResourceLocation("tacz", "9mm")).build();
        ItemStack gun = GunItemBuilder.create().setId(glock).setFireMode(FireMode.AUTO).setAmmoCount(17).setAmmoInBarrel(true).build();
        ResourceLocation ammoRecipe = new ResourceLocation("tacz", "ammo/9mm"), gunRecipe = new ResourceLocation("tacz", "gun/glock");
        ForgeBoot.SERVER.m_129894_().recipes.put(ammoRecipe, new GunSmithTableRecipe(ammoRecipe, ammo.copyWithCount(8), List.of(
                new GunSmithTableIngredient(Ingredient.of(iron), 2), new GunSmithTableIngredient(Ingredient.of(copper, gold), 1))));
        ForgeBoot.SERVER.m_129894_().recipes.put(gunRecipe, new GunSmithTableRecipe(gunRecipe, gun, List.of(
                new GunSmithTableIngredient(Ingredient.of(iron), 3), new GunSmithTableIngredient(Ingredient.of(ammo), 4))));

        mapWith(() -> {
            // (2 iron + the cheaper of copper and gold) / 8 ammo, then 3 iron + 4 ammo for the gun,
            // whatever its ammo count and fire mode.
            assertEquals(3, IEMCProxy.INSTANCE.getValue(ammo));
            // 3 × 10 + 4 × 3 = 42.
            assertEquals(42, IEMCProxy.INSTANCE.getValue(gun));
            // An ammo id with no gunsmith recipe gets no value.
            assertEquals(0, IEMCProxy.INSTANCE.getValue(AmmoItemBuilder.create().setId(new ResourceLocation("tacz", "556")).build()));
        }, "tacz");
        // After the second mapping without tacz, the gun's value is gone.
        assertEquals(0, IEMCProxy.INSTANCE.getValue(gun));
    }
}
