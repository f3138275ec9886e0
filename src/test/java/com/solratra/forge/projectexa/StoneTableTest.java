package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.container.ContainerStoneTable;
import com.solratra.forge.projectexa.net.packets.to_server.PacketStoneTableAction;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import org.junit.jupiter.api.Test;

/** The stone table burns the carried stack into EMC and learns it, then buys a stack back. */
class StoneTableTest {
    @Test
    void burnLearnsAndPaysThenTransmuteBuysAStack() {
        ServerPlayer player = ForgeBoot.login("mason2");
        Item coal = new Item(new Item.Properties());
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(coal)), 8L);
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        ContainerStoneTable table = new ContainerStoneTable(5, player.getInventory());
        player.containerMenu = player.f_36096_ = table;
        table.m_142503_(new ItemStack(coal, 5));
        NetworkEvent.Context context = new NetworkEvent.Context(null, player);

        new PacketStoneTableAction(ContainerStoneTable.Action.BURN, ItemStack.f_41583_, true).handle(context);
        assertTrue(table.m_142621_().isEmpty());
        assertEquals(BigInteger.valueOf(40), knowledge.getEmc());
        assertTrue(knowledge.hasKnowledge(new ItemStack(coal)));

        new PacketStoneTableAction(ContainerStoneTable.Action.TRANSMUTE, new ItemStack(coal), true).handle(context);
        assertEquals(BigInteger.ZERO, knowledge.getEmc());
        int count = 0;
        for (int i = 0; i < player.getInventory().m_6643_(); i++) {
            if (player.getInventory().m_8020_(i).is(coal)) count += player.getInventory().m_8020_(i).getCount();
        }
        assertEquals(5, count);
    }
}
