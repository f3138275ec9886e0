package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.commands.CommandReloadEMC;
import com.solratra.forge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;

import moze_intel.projecte.config.CustomEMCParser;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import org.junit.jupiter.api.Test;

/** An open tablet follows ProjectE's EMC sync after a reload (TransmutationMappingSyncMixin). */
class TabletKnowledgeRefreshTest {
    @Test
    void openTabletDropsAnOutputARepricingMakesTooDear() {
        Item gem = ForgeBoot.item("refresh_gem", 40);
        ServerPlayer player = ForgeBoot.connect("refresher", 50, gem);
        try {
            assertTrue(ItemArcaneTransmutationTablet.openFromInventory(player));
            GUIArcaneTransmutationTablet screen = (GUIArcaneTransmutationTablet) Minecraft.m_91087_().f_91080_;
            assertTrue(screen.m_6262_().f_38839_.get(11).m_7993_().is(gem));

            // The reload maps the new price and sends it to the client: the gem is now dearer than the balance.
            CustomEMCParser.addToFile("test:refresh_gem", 60);
            assertTrue(CommandReloadEMC.reloadWithProgress(player.m_20203_(), stage -> {}) >= 0);
            assertTrue(screen.m_6262_().f_38839_.get(11).m_7993_().isEmpty());
        } finally {
            CustomEMCParser.removeFromFile("test:refresh_gem");
            ForgeBoot.disconnect();
        }
    }
}
