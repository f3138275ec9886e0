/*
 * Checks what loading the mod leaves behind: the infinite fuel item registered under the mod's id,
 * screens bound to the pricing and tablet menus, the tablet on the main creative tab, both config
 * files written to the config directory, and the default values read back.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.config.Config;
import com.solratra.forge.projectexa.registries.CreativeTabs;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.registries.MenuTypes;

import java.nio.file.Files;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;

class MainBootTest {
    @Test
    void loaderFillsRegistriesAndLoadsConfigs() throws Exception {
        assertNotNull(ForgeBoot.SERVER);
        assertEquals(Items.INFINITE_FUEL.get(), BuiltInRegistries.ITEM.get(Main.rl("infinite_fuel")));
        assertTrue(MenuScreens.SCREENS.containsKey(MenuTypes.EMC_PRICING.get()) && MenuScreens.SCREENS.containsKey(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get()));
        assertTrue(CreativeTabs.MAIN.get().getDisplayItems().stream().anyMatch(s -> s.is(Items.ARCANE_TRANSMUTATION_TABLET.get())));
        // The common config file must be on disk with the world pick flag at its default true.
        assertTrue(Files.readString(ForgeBoot.CONFIG_DIR.resolve("project-expansion.toml")).contains("enableWorldEmcPick = true"));
        assertTrue(Files.exists(ForgeBoot.CONFIG_DIR.resolve("projectexa-client.toml")));
        assertTrue(Config.enableJeiEmcRetrieval.get());
    }
}
