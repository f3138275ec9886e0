package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.container.ContainerStoneTable;
import com.solratra.forge.projectexa.net.packets.to_server.PacketStoneTableAction;
import com.solratra.forge.projectexa.registries.Items;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import org.junit.jupiter.api.Test;

/** Using the stone table opens it; it burns a carried stack into EMC and learns it, then buys a stack back. */
class StoneTableTest {
    @Test
    void usingItOpensTheTableWhichBurnsACarriedStackAndBuysOneBack() {
        ServerPlayer player = ForgeBoot.login("mason2");
        Item coal = new Item(new Item.Properties()), dirt = new Item(new Item.Properties());
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(coal)), 8L);
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        player.getInventory().setItem(0, new ItemStack(Items.STONE_TABLE.get()));
        player.getInventory().setItem(9, new ItemStack(coal, 5));
        Items.STONE_TABLE.get().use(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        ContainerStoneTable table = assertInstanceOf(ContainerStoneTable.class, player.f_36096_);
        NetworkEvent.Context context = new NetworkEvent.Context(null, player);

        // The table shows the inventory from its first slot on; a pickup carries the stack.
        Slot slot = table.f_38839_.get(0);
        table.m_142503_(slot.m_7993_());
        slot.m_5852_(ItemStack.f_41583_);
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

        table.m_142503_(new ItemStack(dirt));
        new PacketStoneTableAction(ContainerStoneTable.Action.BURN, ItemStack.f_41583_, true).handle(context);
        assertTrue(table.m_142621_().is(dirt), "an item of no EMC is refused");
        assertEquals(BigInteger.ZERO, knowledge.getEmc());
    }
}
