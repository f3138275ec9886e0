/*
 * Gives fixed EMC values to Goety items through ProjectE's mapping collector, and only when Goety
 * is loaded. addMappings walks a static table of item paths and values. It registers each entry
 * only if goety:<path> exists in the item registry, so absent items are skipped without error. It
 * then prices unholy blood whose custom data carries Pure=true as its own stack.
 * GoetyPureBloodProcessor keeps that same tag as a persistent component, so the pure stack stays
 * apart from plain blood.
 */
package com.solratra.neoforge.projectexa.integrations.goety;

import java.util.Map;

import moze_intel.projecte.api.mapper.EMCMapper;
import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

@EMCMapper(requiredMods = "goety")
public final class GoetyEMCMapper implements IEMCMapper<NormalizedSimpleStack, Long> {
    /**
     * Keys are item paths in the goety namespace and values are EMC amounts. Map.ofEntries makes
     * the table immutable and throws at class load if a key appears twice. The plain unholy_blood
     * entry here is the base price that the pure variant below doubles.
     */
    private static final Map<String, Long> SEEDS = Map.ofEntries(
            Map.entry("ectoplasm", 512L), Map.entry("cursed_ingot", 2292L), Map.entry("shade_stone", 283L),
            Map.entry("soul_jar", 1698L), Map.entry("howling_soul", 8192L), Map.entry("blazing_helm", 16384L),
            Map.entry("crystal_ball", 8192L), Map.entry("lofty_chest", 64L), Map.entry("spider_sac", 2048L),
            Map.entry("end_lamp", 1920L), Map.entry("tall_skull", 256L), Map.entry("redstone_golem_skull", 2048L),
            Map.entry("grave_golem_skull", 2048L), Map.entry("redstone_monstrosity_head", 4096L),
            Map.entry("crypt_bookshelf", 736L), Map.entry("pithos", 64L), Map.entry("crypt_chest", 64L),
            Map.entry("crypt_urn", 64L), Map.entry("chipped_dark_anvil", 198524L),
            Map.entry("damaged_dark_anvil", 198524L), Map.entry("night_beacon", 32768L),
            Map.entry("stormlander", 65536L), Map.entry("fell_blade", 4096L), Map.entry("frozen_blade", 8192L),
            Map.entry("totem_of_roots", 2256L), Map.entry("spent_totem", 42688L), Map.entry("grave_dust", 512L),
            Map.entry("shadow_essence", 4096L), Map.entry("spider_egg", 256L), Map.entry("jade", 512L),
            Map.entry("venomous_fang", 512L), Map.entry("raging_matter", 512L), Map.entry("ice_cube", 1L),
            Map.entry("void_echo", 4096L), Map.entry("soul_ruby", 16384L), Map.entry("empty_focus", 256L),
            Map.entry("savage_tooth", 1296L), Map.entry("magic_emerald", 16384L), Map.entry("void_shard", 2048L),
            Map.entry("ominous_shard", 4096L), Map.entry("withered_manuscript", 4096L),
            Map.entry("shrouded_blueprint", 8192L), Map.entry("ravaging_scroll", 4096L),
            Map.entry("warred_scroll", 8192L), Map.entry("buried_scroll", 2048L),
            Map.entry("haunting_scroll", 8192L), Map.entry("front_scroll", 4096L),
            Map.entry("mistral_scroll", 8192L), Map.entry("floral_scroll", 2048L),
            Map.entry("cursed_knight_helmet", 8192L), Map.entry("cursed_knight_chestplate", 16384L),
            Map.entry("cursed_knight_leggings", 12288L), Map.entry("cursed_knight_boots", 8192L),
            Map.entry("cursed_paladin_helmet", 16384L), Map.entry("cursed_paladin_chestplate", 32768L),
            Map.entry("cursed_paladin_leggings", 24576L), Map.entry("cursed_paladin_boots", 16384L),
            Map.entry("feet_of_frog", 64L), Map.entry("refuse_bottle", 1L), Map.entry("void_bottle", 1025L),
            Map.entry("void_bucket", 3840L), Map.entry("end_mud_bottle", 65L), Map.entry("end_mud_bucket", 960L),
            Map.entry("unholy_blood", 32768L), Map.entry("snap_fungus", 1120L), Map.entry("henbane_flower", 64L),
            Map.entry("nightshade_blossom", 64L), Map.entry("corpse_blossom", 64L), Map.entry("sienna_grass", 1L),
            Map.entry("tall_sienna_grass", 1L), Map.entry("sienna_fern", 1L), Map.entry("large_sienna_fern", 1L),
            Map.entry("windswept_dead_bush", 1L), Map.entry("end_grass_sprout", 1L), Map.entry("end_grass", 1L),
            Map.entry("tall_end_grass", 1L), Map.entry("chorus_tall_grass", 1L), Map.entry("chorus_fern_sprout", 1L),
            Map.entry("chorus_fern", 1L), Map.entry("large_chorus_fern", 1L), Map.entry("chorus_sprout", 1L),
            Map.entry("chorus_stalk", 1L), Map.entry("large_chorus_stalk", 1L), Map.entry("chorus_vine", 8L),
            Map.entry("chorus_blossom_vines", 8L), Map.entry("chorus_blossom_vines_pruned", 8L),
            Map.entry("end_growth_vines", 8L), Map.entry("end_rock", 1L), Map.entry("end_basalt", 4L),
            Map.entry("end_soil", 1L), Map.entry("end_mud", 1L), Map.entry("jade_ore", 512L));

    @Override
    public String getTranslationKey() {
        return "projectexa.integration.goety.seeds";
    }

    @Override
    public String getName() {
        return "GoetyCustomEMC";
    }

    @Override
    public String getDescription() {
        return "Goety base values ported from Arcanum 1.20.1, with component-aware pure blood.";
    }

    @Override
    public void addMappings(IMappingCollector<NormalizedSimpleStack, Long> mapper,
                            ReloadableServerResources resources, RegistryAccess registryAccess,
                            ResourceManager resourceManager) {
        // Map.ofEntries gives no iteration order, which does not matter here because each entry
        // targets a different item id.
        SEEDS.forEach((name, value) -> {
            var id = ResourceLocation.fromNamespaceAndPath("goety", name);
            // Ids missing from the item registry are skipped one at a time; for example, a missing
            // goety:jade_ore drops only that entry and leaves the rest registered.
            if (BuiltInRegistries.ITEM.containsKey(id))
                mapper.setValueBefore(NSSItem.createItem(id), value);
        });

        // The pure variant is only added when the base item exists, because the ItemStack below is
        // built from the registry entry.
        var bloodId = ResourceLocation.fromNamespaceAndPath("goety", "unholy_blood");
        if (BuiltInRegistries.ITEM.containsKey(bloodId)) {
            // NSSItem.createItem keeps the pure stack's components, so it is a different stack
            // from the bare item.
            var pure = new ItemStack(BuiltInRegistries.ITEM.get(bloodId));
            // The tag holds only Pure=true, the same shape GoetyPureBloodProcessor writes when it
            // collects persistent components, so the two describe the same stack.
            var tag = new CompoundTag();
            tag.putBoolean("Pure", true);
            pure.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            // 65536 is twice the 32768 given to plain unholy_blood in SEEDS.
            mapper.setValueBefore(NSSItem.createItem(pure), 65536L);
        }
    }
}
