package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;

import java.math.BigInteger;
import java.util.UUID;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** What KnowledgeSyncChangePKTMixin and TransmutationMappingSyncMixin ask of an open tablet. */
class TabletKnowledgeRefreshTest {
    @Test
    void openTabletShowsLearnedItemsAndNewValues() {
        LocalPlayer player = new LocalPlayer(ForgeBoot.SERVER.overworld(), new GameProfile(UUID.randomUUID(), "client"));
        ContainerArcaneTransmutationTablet tablet = new ContainerArcaneTransmutationTablet(1, player.getInventory());
        Item gem = new Item(new Item.Properties());
        ItemInfo info = ItemInfo.fromStack(new ItemStack(gem));
        EMCMappingHandler.emc.put(info, 40L);
        tablet.getProvider().setEmc(BigInteger.valueOf(50));

        tablet.getProvider().addKnowledge(info);
        assertTrue(tablet.transmutationInventory.outputs.getStackInSlot(0).isEmpty());
        tablet.transmutationInventory.itemLearned();
        assertTrue(tablet.transmutationInventory.outputs.getStackInSlot(0).is(gem));

        // A new mapping makes the gem too dear for the balance.
        EMCMappingHandler.emc.put(info, 60L);
        tablet.transmutationInventory.invalidateKnowledge();
        assertTrue(tablet.transmutationInventory.outputs.getStackInSlot(0).isEmpty());
        EMCMappingHandler.emc.remove(info);
    }
}
