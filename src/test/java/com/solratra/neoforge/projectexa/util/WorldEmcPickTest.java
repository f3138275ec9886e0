/*
 * Tests buying a block the player does not hold by aiming at it in the world. A new block is
 * placed at (0, 63, 0) in both the server and client levels, the client hit result is set on it,
 * and the player learns the block's item. An interaction key event is then posted. The event must
 * come back canceled, one item must be bought into hotbar slot 1 with its EMC taken, and with
 * shift held a second event tops that stack up as far as the remaining EMC pays.
 */
package com.solratra.neoforge.projectexa.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.neoforge.projectexa.NeoForgeBoot;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class WorldEmcPickTest {
    @Test
    void pickingAnUnheldBlockBuysOneIntoTheHotbar() {
        // A fresh block and its item, so no other item in the inventory matches it.
        Block block = new Block();
        Item item = new BlockItem(block, new Item.Properties());
        BlockPos pos = new BlockPos(0, 63, 0);
        ServerPlayer server = NeoForgeBoot.tabletClient("Picker");
        Minecraft mc = Minecraft.getInstance();
        try {
            server.level().setBlockAndUpdate(pos, block.defaultBlockState());
            // A pitch of 90 looks straight down at the block below the player.
            server.moveTo(0.5, 64, 0.5, 0, 90);
            // Slot 0 holds an unrelated item, so the bought block must go elsewhere.
            server.getInventory().setItem(0, new ItemStack(new Item(new Item.Properties())));
            IKnowledgeProvider knowledge = NeoForgeBoot.learn(server, new ItemStack(item), 8, 100);

            // The hit result is set directly instead of being computed from where the player
            // looks.
            mc.level.setBlockAndUpdate(pos, block.defaultBlockState());
            mc.hitResult = new BlockHitResult(pos, false);

            var event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(2, null, InteractionHand.MAIN_HAND));
            // The event is canceled, so the game's own handling of that key is skipped.
            assertTrue(event.isCanceled());
            int slot = server.getInventory().selected;
            // The selection moves to slot 1, next to the occupied slot 0.
            assertEquals(1, slot);
            assertTrue(server.getInventory().getItem(slot).is(item));
            // One item at 8 EMC: 100 - 8 = 92.
            assertEquals(BigInteger.valueOf(92), knowledge.getEmc());

            // With shift held, the held stack is topped up as far as the EMC pays.
            InputConstants.HELD_KEYS.add(GLFW.GLFW_KEY_LEFT_SHIFT);
            assertTrue(NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(2, null, InteractionHand.MAIN_HAND)).isCanceled());
            // 92 EMC buys 11 more at 8 each (88), so the stack grows from 1 to 12.
            assertEquals(12, server.getInventory().getItem(slot).getCount());
            // 92 - 88 = 4, less than the 8 that one more would cost.
            assertEquals(BigInteger.valueOf(4), knowledge.getEmc());
        } finally {
            // Clears the held keys so shift does not stay held in later tests.
            InputConstants.HELD_KEYS.clear();
            NeoForgeBoot.disconnect();
        }
    }
}
