package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.network.packets.to_client.SyncEmcPKT;
import moze_intel.projecte.network.packets.to_client.knowledge.KnowledgeSyncChangePKT;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** An open tablet follows ProjectE's knowledge and EMC syncs (KnowledgeSyncChangePKTMixin, TransmutationMappingSyncMixin). */
class TabletKnowledgeRefreshTest {
    @Test
    void openTabletShowsLearnedItemsAndNewValues() {
        LocalPlayer player = new LocalPlayer(ForgeBoot.SERVER.overworld(), new GameProfile(UUID.randomUUID(), "client"));
        ContainerArcaneTransmutationTablet tablet = new ContainerArcaneTransmutationTablet(1, player.getInventory());
        player.containerMenu = player.f_36096_ = tablet;
        Minecraft.m_91087_().f_91074_ = player;
        Item gem = new Item(new Item.Properties());
        ItemInfo info = ItemInfo.fromStack(new ItemStack(gem));
        EMCMappingHandler.emc.put(info, 40L);
        tablet.getProvider().setEmc(BigInteger.valueOf(50));
        try {
            new KnowledgeSyncChangePKT(info, true).handle(null);
            assertTrue(tablet.transmutationInventory.outputs.getStackInSlot(0).is(gem));

            // A new mapping makes the gem too dear for the balance.
            Map<ItemInfo, Long> values = new HashMap<>(EMCMappingHandler.emc);
            values.put(info, 60L);
            new SyncEmcPKT(values).handle(null);
            assertTrue(tablet.transmutationInventory.outputs.getStackInSlot(0).isEmpty());
        } finally {
            EMCMappingHandler.emc.remove(info);
            Minecraft.m_91087_().f_91074_ = null;
        }
    }
}
