/*
 * Builds the NeoForge main creative tab with default feature flags. It checks that each item
 * registered under the projectexa namespace appears exactly once, and checks the tab's icon, title
 * key, and the item order at the front and the end.
 */
package com.solratra.neoforge.projectexa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solratra.neoforge.projectexa.registries.CreativeTabs;

import java.util.HashSet;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;

import org.junit.jupiter.api.Test;

class CreativeTabTest {
    @Test
    void tabListsEveryModItemOnceInOrder() {
        // The server is started first so the mod's items and tab are registered before the tab is
        // built.
        NeoForgeBoot.server();
        CreativeModeTab tab = CreativeTabs.MAIN.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false, RegistryAccess.EMPTY));
        List<String> ids = tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList();

        // A set of the ids is as large as the list only when no id repeats.
        assertEquals(ids.size(), new HashSet<>(ids).size());
        assertEquals(BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals("projectexa")).count(), ids.size());
        assertEquals("projectexa:final_star", BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()).toString());
        assertEquals("itemGroup.projectexa", tab.getDisplayName().getString());
        // substring(11) drops the 11-character "projectexa:" prefix. Indices 0, 3, 4, 8 and 12 pin
        // the order near the front of the list.
        assertEquals(List.of("basic_star", "arcane_star", "basic_matter", "basic_fuel", "advanced_alchemical_chest"),
                List.of(ids.get(0), ids.get(3), ids.get(4), ids.get(8), ids.get(12)).stream().map(s -> s.substring(11)).toList());
        // The last 19 entries must come in exactly this order.
        assertEquals(List.of("stone_table", "personal_emc_warehouse", "final_star_shard", "final_star", "matter_upgrader",
                        "infinite_fuel", "infinite_steak", "transmutation_interface", "knowledge_sharing_book",
                        "basic_alchemical_book", "advanced_alchemical_book", "master_alchemical_book", "arcane_alchemical_book",
                        "compact_sun", "condenser_mk3", "arcane_transmutation_tablet", "collector_tier_1", "collector_tier_2", "collector_tier_3"),
                ids.subList(ids.size() - 19, ids.size()).stream().map(s -> s.substring(11)).toList());
    }
}
