/*
 * Checks the EMC that ProjectE gives to Goety items once mapping has run with Goety loaded.
 * mapWithGoety runs once before all the tests: it starts the server, loads Goety, looks up the
 * items, makes sure the goety:brazier recipe type exists, and remaps with a single brazier recipe.
 * The tests only read values: fixed values given to items with no recipe, the higher value of
 * blood flagged Pure, which custom-data flags survive into the persistent form kept in knowledge,
 * the brazier output priced from its cheapest inputs, and component-laden stacks priced by their
 * persistent form. unloadGoety unloads Goety and then closes the Undo that remap returned.
 */
package com.solratra.neoforge.projectexa.integrations.goety;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.integrations.OtherMods;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.emc.components.DataComponentManager;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GoetyEmcTest {
    /**
     * The Undo returned by remap; it is kept so the mapping can be undone once every test has run.
     */
    private static NeoForgeBoot.Undo mapped;
    private static Item blood, ectoplasm, cursedIngot, shadeStone, darkAltar;
    private static RecipeType<?> brazier;

    /**
     * The record components getType and getIngredients share their names with Recipe's methods, so
     * they implement those methods directly. matches always returns false.
     */
    private record Brazier(RecipeType<?> getType, ItemStack result, NonNullList<Ingredient> getIngredients) implements Recipe<RecipeInput> {
        @Override public boolean matches(RecipeInput input, Level level) { return false; }
        /**
         * assemble hands out a copy, while getResultItem returns the stored stack itself.
         */
        @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return result.copy(); }
        @Override public boolean canCraftInDimensions(int width, int height) { return true; }
        @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    }

    private static Item item(String path) {
        return OtherMods.item("goety", path);
    }

    /**
     * Each flag is written into the custom-data tag as true. With no flags the stack still carries
     * an empty CustomData, so the tests use new ItemStack(blood) for the plain item.
     */
    private static ItemStack blood(String... flags) {
        ItemStack stack = new ItemStack(blood);
        CompoundTag tag = new CompoundTag();
        for (String flag : flags) tag.putBoolean(flag, true);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    /** Maps as the server start does, with the mappers found for the loaded mods. */
    @BeforeAll
    static void mapWithGoety() throws ReflectiveOperationException {
        // The server is started and Goety loaded before any lookup, so item() can resolve the
        // goety items.
        NeoForgeBoot.server();
        OtherMods.load("goety");
        blood = item("unholy_blood");
        ectoplasm = item("ectoplasm");
        cursedIngot = item("cursed_ingot");
        shadeStone = item("shade_stone");
        darkAltar = item("dark_altar");
        ResourceLocation brazierId = ResourceLocation.fromNamespaceAndPath("goety", "brazier");
        // An existing goety:brazier type is reused, so the id is never registered twice; otherwise
        // an empty RecipeType is registered under it.
        brazier = BuiltInRegistries.RECIPE_TYPE.containsKey(brazierId) ? BuiltInRegistries.RECIPE_TYPE.get(brazierId)
                : Registry.register(BuiltInRegistries.RECIPE_TYPE, brazierId, new RecipeType<>() { });
        NonNullList<Ingredient> inputs = NonNullList.create();
        inputs.add(Ingredient.of(ectoplasm));
        // The middle ingredient accepts either a cursed ingot or a shade stone, so the mapper can
        // choose the cheaper of the two.
        inputs.add(Ingredient.of(cursedIngot, shadeStone));
        inputs.add(Ingredient.of(ectoplasm));
        // The brazier recipe turns two ectoplasm and one middle ingredient into two dark altars;
        // remap runs the mapping with this recipe in place.
        mapped = NeoForgeBoot.remap(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("goety", "dark_altar"), new Brazier(brazier, new ItemStack(darkAltar, 2), inputs)));
    }

    @AfterAll
    static void unloadGoety() throws ReflectiveOperationException {
        // Goety is unloaded first, and then the mapping made in mapWithGoety is undone.
        OtherMods.unload("goety");
        mapped.close();
    }

    @Test
    void seedsGiveFixedValuesAndPureBloodItsOwn() {
        // Ectoplasm is fixed at 512 and plain unholy blood at 32768, while blood flagged Pure has
        // its own value of 65536.
        assertEquals(512, IEMCProxy.INSTANCE.getValue(new ItemStack(ectoplasm)));
        assertEquals(32768, IEMCProxy.INSTANCE.getValue(new ItemStack(blood)));
        assertEquals(65536, IEMCProxy.INSTANCE.getValue(blood("Pure")));
    }

    @Test
    void pureBloodKeepsOnlyItsFlagInKnowledge() {
        // Only the Pure flag survives into the persistent form, so Pure plus Blessed becomes Pure
        // alone, and Blessed alone becomes plain blood.
        assertEquals(ItemInfo.fromStack(blood("Pure")), IEMCProxy.INSTANCE.getPersistentInfo(ItemInfo.fromStack(blood("Pure", "Blessed"))));
        assertEquals(ItemInfo.fromStack(new ItemStack(blood)), IEMCProxy.INSTANCE.getPersistentInfo(ItemInfo.fromStack(blood("Blessed"))));
    }

    @Test
    void brazierOutputCostsItsCheapestInputs() {
        // (512 + min(2292, 283) + 512) / 2 outputs
        assertEquals(653, IEMCProxy.INSTANCE.getValue(new ItemStack(darkAltar)));
    }

    @Test
    void persistentFormPricesStacksWithExtraComponents() {
        // PersistentComponentEmcMixin, applied at start: a stack with no value of its own is priced by its persistent form.
        assertEquals(65536L, DataComponentManager.getEmcValue(ItemInfo.fromStack(blood("Pure", "Blessed"))));
    }
}
