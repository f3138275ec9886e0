package com.solratra.neoforge.projectexa.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.gui.container.ContainerCollector;
import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3;
import com.solratra.neoforge.projectexa.integrations.OtherMods;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EmcBlocksTest {
    @AfterEach
    void leaveClient() {
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().screen = null;
    }

    @Test
    void aCollectorFillsOverTicksAndHandsItsEmcToItsOnlineOwner() {
        ServerPlayer owner = NeoForgeBoot.newPlayer("CollectorOwner");
        BlockEntityCollector collector = new BlockEntityCollector(null, new BlockPos(5, 64, 5), new Block().defaultBlockState(), 2);
        collector.setLevel(NeoForgeBoot.server().overworld());
        collector.setOwner(owner);
        for (int i = 0; i < 3; i++) collector.tick();
        assertEquals(BigInteger.valueOf(36), collector.getStoredEmc());

        assertTrue(NeoForgeBoot.newPlayer("Stranger").openMenu(collector).isEmpty());
        NeoForgeBoot.client(owner);
        owner.openMenu(collector);
        var server = assertInstanceOf(ContainerCollector.class, owner.containerMenu);
        var client = assertInstanceOf(ContainerCollector.class, Minecraft.getInstance().player.containerMenu);
        server.broadcastChanges();
        assertEquals(BigInteger.valueOf(36), client.getStoredEmc());

        NeoForgeBoot.server().getPlayerList().placeNewPlayer(owner);
        collector.tick();
        assertEquals(BigInteger.ZERO, collector.getStoredEmc());
        assertEquals(BigInteger.valueOf(48), ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(owner.getUUID()).getEmc());
    }

    @Test
    void theCondenserTurnsInputEmcIntoTheLockedItem() {
        ServerPlayer owner = NeoForgeBoot.newPlayer("CondenserOwner");
        Item gem = OtherMods.item("test", "condenser_gem");
        Item dust = OtherMods.item("test", "condenser_dust");
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(gem)), 64L);
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(dust)), 16L);
        BlockEntityCondenserMK3 condenser = new BlockEntityCondenserMK3(null, new BlockPos(6, 64, 6), new Block().defaultBlockState());
        condenser.setOwner(owner);
        condenser.lock.setItem(0, new ItemStack(gem));
        condenser.input.setItem(4, new ItemStack(dust, 10));
        condenser.tick();
        assertTrue(condenser.input.getItem(4).isEmpty());
        assertSame(gem, condenser.output.getItem(0).getItem());
        assertEquals(2, condenser.output.getItem(0).getCount());
        assertEquals(BigInteger.valueOf(32), condenser.getStoredEmc());

        NeoForgeBoot.client(owner);
        owner.openMenu(condenser.menu(true));
        var server = (ContainerCondenserMK3) owner.containerMenu;
        var client = (ContainerCondenserMK3) Minecraft.getInstance().player.containerMenu;
        server.broadcastChanges();
        assertSame(gem, client.getLock().getItem());
        assertEquals(0.5F, client.getProgress(), 1e-6);
    }
}
