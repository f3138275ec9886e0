/*
 * Connects the mod to EMI through its entrypoint annotation. On registration it adds a SearchSync
 * named "emi" whose callback is EmiApi.setSearchText. It also gives EMI a recipe-transfer handler
 * for the arcane transmutation tablet menu.
 */
package com.solratra.neoforge.projectexa.integrations.emi;

import com.solratra.neoforge.projectexa.registries.MenuTypes;
import com.solratra.neoforge.projectexa.util.SearchSync;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiRegistry;

@EmiEntrypoint
public class EmiPlugin implements dev.emi.emi.api.EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        SearchSync.register(new SearchSync("emi", EmiApi::setSearchText));

        registry.addRecipeHandler(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get(),
                new ArcaneCraftingTransferHandler());
    }
}
