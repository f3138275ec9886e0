/*
 * A ProjectE data-component processor that keeps unholy blood's Pure marker when a stack is
 * reduced to its persistent components. This keeps pure blood a separate entry in learned
 * knowledge and EMC lookup. It never changes EMC: recalculateEMC returns the incoming value, and
 * the pure price comes from GoetyEMCMapper.
 */
package com.solratra.neoforge.projectexa.integrations.goety;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.components.DataComponentProcessor;
import moze_intel.projecte.api.components.IDataComponentProcessor;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

@DataComponentProcessor(requiredMods = "goety")
public final class GoetyPureBloodProcessor implements IDataComponentProcessor {
    private static final ResourceLocation BLOOD =
            ResourceLocation.fromNamespaceAndPath("goety", "unholy_blood");

    @Override
    public String getTranslationKey() {
        return "projectexa.integration.goety.pure_blood";
    }

    @Override
    public String getName() {
        return "GoetyPureUnholyBlood";
    }

    @Override
    public String getDescription() {
        return "Keep Goety's pure unholy blood distinct in learned knowledge and EMC values.";
    }

    @Override
    public boolean hasPersistentComponents() {
        // Returning true declares that this processor supplies persistent components, which
        // collectPersistentComponents then fills in.
        return true;
    }

    @Override
    public long recalculateEMC(ItemInfo info, long current) {
        return current;
    }

    @Override
    public void collectPersistentComponents(ItemInfo info, DataComponentPatch.Builder builder) {
        // Any other item contributes nothing from this processor, so its custom data is not kept
        // here.
        if (!BLOOD.equals(BuiltInRegistries.ITEM.getKey(info.getItem().value())))
            return;

        var custom = info.getOrNull(DataComponents.CUSTOM_DATA);

        // Only the presence of the Pure key is tested, whatever its value. A fresh tag holding
        // just Pure=true is written, so other custom-data keys are not carried over.
        if (custom != null && custom.copyTag().contains("Pure")) {
            var tag = new CompoundTag();
            tag.putBoolean("Pure", true);
            builder.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
    }
}
