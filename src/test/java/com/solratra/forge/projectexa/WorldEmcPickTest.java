/*
 * Checks the client pick-block hook. When the player targets a block whose item the client does
 * not hold, posting the key event cancels it. The server then buys one of that item with EMC into
 * the selected hotbar slot and sends a carried-item packet. Once the client holds the item, the
 * event is no longer cancelled. The world block and the server player come from ForgeBoot, and the
 * client side is set through the Minecraft singleton.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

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
        Item stone = ForgeBoot.item("pick_stone", 10);
        ServerPlayer server = ForgeBoot.connect("picker", 25, stone);
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(server);
        BlockPos pos = new BlockPos(2, 64, 5);
        // The server and the client target the same pos: the server player's lookingAt and the
        // client's hit result both point at the stone block.
        server.m_9236_().blockStates.put(pos, new BlockState(new ItemStack(stone)));
        server.lookingAt = pos;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer client = mc.f_91074_;
        mc.f_91077_ = new BlockHitResult(pos, false);
        try {
            InputEvent.InteractionKeyMappingTriggered pick = new InputEvent.InteractionKeyMappingTriggered(true);
            MinecraftForge.EVENT_BUS.post(pick);
            assertTrue(pick.isCanceled());
            ItemStack delivered = server.getInventory().getItem(server.getInventory().f_35977_);
            assertTrue(delivered.is(stone) && delivered.getCount() == 1);
            // 15 is the 25 given to connect less the 10 given to item, the price of one stone.
            assertEquals(BigInteger.valueOf(15), knowledge.getEmc());
            assertTrue(ForgeBoot.sent(server).stream().anyMatch(p -> p instanceof ClientboundSetCarriedItemPacket));

            // Once the client holds the block, vanilla pick-block is left alone.
            client.getInventory().setItem(0, new ItemStack(stone));
            InputEvent.InteractionKeyMappingTriggered again = new InputEvent.InteractionKeyMappingTriggered(true);
            MinecraftForge.EVENT_BUS.post(again);
            assertFalse(again.isCanceled());
        } finally {
            // Disconnecting in finally keeps this player off the shared client even when an
            // assertion fails.
            ForgeBoot.disconnect();
        }
    }
}
