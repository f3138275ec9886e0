package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.registries.Items;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

/** WorldEmcPickClient: picking a known block the player lacks buys one into the hotbar. */
class WorldEmcPickTest {
    @Test
    void pickOfAMissingBlockIsPaidInEmc() {
        ServerPlayer server = ForgeBoot.loginFirst("picker");
        Item stone = new Item(new Item.Properties());
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(stone)), 10L);
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(server.getUUID());
        knowledge.addKnowledge(new ItemStack(stone));
        knowledge.setEmc(BigInteger.valueOf(25));
        server.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        BlockPos pos = new BlockPos(2, 64, 5);
        server.m_9236_().blockStates.put(pos, new BlockState(new ItemStack(stone)));
        server.lookingAt = pos;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer client = new LocalPlayer(server.m_9236_(), new GameProfile(server.getUUID(), "picker"));
        client.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        mc.f_91074_ = client;
        mc.f_91073_ = server.m_9236_();
        mc.f_91077_ = new BlockHitResult(pos, false);
        try {
            InputEvent.InteractionKeyMappingTriggered pick = new InputEvent.InteractionKeyMappingTriggered(true);
            MinecraftForge.EVENT_BUS.post(pick);
            assertTrue(pick.isCanceled());
            ItemStack delivered = server.getInventory().getItem(server.getInventory().f_35977_);
            assertTrue(delivered.is(stone) && delivered.getCount() == 1);
            assertEquals(BigInteger.valueOf(15), knowledge.getEmc());
            assertTrue(ForgeBoot.sent(server).stream().anyMatch(p -> p instanceof ClientboundSetCarriedItemPacket));

            // Once the client holds the block, vanilla pick-block is left alone.
            client.getInventory().setItem(0, new ItemStack(stone));
            InputEvent.InteractionKeyMappingTriggered again = new InputEvent.InteractionKeyMappingTriggered(true);
            MinecraftForge.EVENT_BUS.post(again);
            assertFalse(again.isCanceled());
        } finally {
            ForgeBoot.SERVER.getPlayerList().getPlayers().remove(server);
            mc.f_91074_ = null;
            mc.f_91073_ = null;
            mc.f_91077_ = null;
        }
    }
}
