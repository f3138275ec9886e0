/*
 * Checks the EMC values that TACZ gun smith recipes give to guns and ammo, and how a used gun maps
 * back to a freshly crafted stack. Setup runs once for the class: boot a server, load TACZ and
 * Goety so Goety's fixed values price the inputs, add an index entry for the AK, then remap EMC
 * with two custom recipes. Teardown unloads both mods, drops the entry and closes the remap's undo
 * handle. The tests only query IEMCProxy for values and persistent info.
 */
package com.solratra.neoforge.projectexa.integrations.tacz;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.attachment.AttachmentType;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.util.List;
import java.util.Map;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TaczEmcTest {
    /**
     * Undo handle returned by the remap; unloadTacz closes it to restore the earlier mapping.
     */
    private static NeoForgeBoot.Undo mapped;
    private static final ResourceLocation AK = ResourceLocation.fromNamespaceAndPath("tacz", "ak47");
    private static final ResourceLocation AMMO = ResourceLocation.fromNamespaceAndPath("tacz", "762x39");
    private static final ResourceLocation SCOPE = ResourceLocation.fromNamespaceAndPath("tacz", "scope_red_dot");

    /**
     * Fixed-output recipe: getOutput hands out a copy so callers cannot change the stored stack,
     * and matches always returns false.
     */
    private static final class Smith extends GunSmithTableRecipe {
        private final ItemStack output;
        private final List<GunSmithTableIngredient> inputs;
        Smith(ItemStack output, List<GunSmithTableIngredient> inputs) { this.output = output; this.inputs = inputs; }
        @Override public List<GunSmithTableIngredient> getInputs() { return inputs; }
        @Override public ItemStack getOutput() { return output.copy(); }
        @Override public boolean matches(RecipeInput input, Level level) { return false; }
        @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return getOutput(); }
        @Override public boolean canCraftInDimensions(int width, int height) { return true; }
        @Override public RecipeType<?> getType() { return ModRecipe.GUN_SMITH_TABLE_CRAFTING.get(); }
        @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return getOutput(); }
    }

    private static RecipeHolder<?> recipe(String path, ItemStack output, GunSmithTableIngredient... inputs) {
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("tacz", path), new Smith(output, List.of(inputs)));
    }

    @BeforeAll
    static void mapWithTacz() throws ReflectiveOperationException {
        NeoForgeBoot.server();
        OtherMods.load("tacz");
        // Goety's fixed values price the inputs.
        OtherMods.load("goety");
        // The AK's index lists AUTO then SEMI as fire modes, maps the scope attachment type to
        // SCOPE, and names AMMO as its ammo.
        TimelessAPI.GUN_INDEX.put(AK, new CommonGunIndex(new GunData(List.of(FireMode.AUTO, FireMode.SEMI), Map.of(AttachmentType.SCOPE, SCOPE), AMMO)));
        var ectoplasm = Ingredient.of(OtherMods.item("goety", "ectoplasm"));
        // An ingredient that accepts either of two items; the expected gun value takes the cheaper
        // of the two.
        var ingot = Ingredient.of(OtherMods.item("goety", "cursed_ingot"), OtherMods.item("goety", "shade_stone"));
        // ak47 costs 2 ectoplasm plus 3 of the ingot choice, and ammo yields 4 rounds from 1
        // ectoplasm.
        mapped = NeoForgeBoot.remap(
                recipe("ak47", GunItemBuilder.create().setId(AK).build(), new GunSmithTableIngredient(ectoplasm, 2), new GunSmithTableIngredient(ingot, 3)),
                recipe("ammo", AmmoItemBuilder.create().setId(AMMO).build().copyWithCount(4), new GunSmithTableIngredient(ectoplasm, 1)));
    }

    @AfterAll
    static void unloadTacz() throws ReflectiveOperationException {
        OtherMods.unload("tacz");
        OtherMods.unload("goety");
        TimelessAPI.GUN_INDEX.remove(AK);
        mapped.close();
    }

    /**
     * Canonical AK stack: the first fire mode from the index entry and its scope as a virtual
     * attachment.
     */
    private static ItemStack freshAk() {
        return GunItemBuilder.create().setId(AK).setFireMode(FireMode.AUTO).putAllVirtualAttachment(Map.of(AttachmentType.SCOPE, SCOPE)).build();
    }

    @Test
    void gunSmithRecipesPriceTheFreshlyCraftedItems() {
        // 2 x 512 + 3 x min(2292, 283); the recipe's bare gun is keyed by its canonical stack.
        assertEquals(1873, IEMCProxy.INSTANCE.getValue(freshAk()));
        // One ectoplasm at 512 makes 4 rounds, so each is worth 512 / 4 = 128.
        assertEquals(128, IEMCProxy.INSTANCE.getValue(AmmoItemBuilder.create().setId(AMMO).build()));
    }

    @Test
    void usedGunsKeepTheFreshlyCraftedComponents() {
        // This gun differs from the fresh one in fire mode and lacks the virtual scope, yet its
        // persistent info must equal the fresh AK's.
        ItemStack semi = GunItemBuilder.create().setId(AK).setFireMode(FireMode.SEMI).build();
        assertEquals(ItemInfo.fromStack(freshAk()), IEMCProxy.INSTANCE.getPersistentInfo(ItemInfo.fromStack(semi)));
    }
}
