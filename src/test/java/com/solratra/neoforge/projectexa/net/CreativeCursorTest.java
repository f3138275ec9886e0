/*
 * Tests buying through PacketJeiTransmute for a creative player whose client cursor holds a stack.
 * A creative ServerPlayer and a creative LocalPlayer with the same profile are built, with a
 * creative inventory screen open. Three cases run in order. Accepted: the bought items join the
 * client cursor. Refused: they go to the server inventory. Unanswered: a pending delivery made
 * with JeiCreativeDelivery.begin is dropped into the world when the buyer logs out with a full
 * inventory. EMC is checked after each purchase; the counts show that a refused delivery is still
 * charged.
 */
package com.solratra.neoforge.projectexa.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketJeiTransmute;
import com.solratra.neoforge.projectexa.registries.Items;

import java.math.BigInteger;
import java.util.UUID;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class CreativeCursorTest {
    @Test
    void creativePurchaseLandsOnTheCursorOrComesBackToTheInventory() {
        Minecraft mc = Minecraft.getInstance();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Creator");
        // The initializer of this anonymous subclass sets gameMode before the player is placed, so
        // the player is creative from the start.
        ServerPlayer buyer = new ServerPlayer(NeoForgeBoot.server(), profile) {{ gameMode = GameType.CREATIVE; }};
        var players = buyer.server.getPlayerList();
        players.placeNewPlayer(buyer);
        // A second player whose connection the client is switched to later, so the buyer's pending
        // ack never arrives.
        ServerPlayer bystander = NeoForgeBoot.login("Bystander");
        try {
            Item gem = OtherMods.item("test", "creative_gem");
            // The numbers match the purchases below: 16 gems cost 96 EMC, or 6 each, out of a
            // starting 100.
            IKnowledgeProvider knowledge = NeoForgeBoot.learn(buyer, new ItemStack(gem), 6, 100);
            buyer.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
            // The client player shares the buyer's profile, so both sides carry the same UUID.
            mc.player = new LocalPlayer(new ClientLevel(), profile) {{ gameMode = GameType.CREATIVE; }};
            mc.screen = new CreativeModeInventoryScreen(mc.player, null, false);
            // These 5 gems match the expected-cursor stack the first request sends, so that
            // request is accepted.
            mc.player.containerMenu.setCarried(new ItemStack(gem, 5));

            // Accepted: 16 more (96 EMC) join the 5 on the client's cursor; the server keeps none.
            PacketDistributor.sendToServer(new PacketJeiTransmute(new ItemStack(gem), buyer.inventoryMenu.containerId, -1, false, true, new ItemStack(gem, 5)));
            // 5 held plus 16 bought gives 21 on the cursor.
            assertEquals(21, mc.player.containerMenu.getCarried().getCount());
            // findSlotMatchingItem returns a negative index here, meaning no gem reached the
            // server inventory.
            assertTrue(buyer.getInventory().findSlotMatchingItem(new ItemStack(gem)) < 0);
            // 100 - 16 × 6 = 4.
            assertEquals(BigInteger.valueOf(4), knowledge.getEmc());
            // Once the client has answered, no delivery is left pending for the buyer.
            assertFalse(JeiCreativeDelivery.hasPending(buyer));
            // 104 EMC pays for the 17 gems of the next request: 17 × 6 = 102.
            knowledge.setEmc(BigInteger.valueOf(104));

            // Refused: the cursor no longer holds what the request expected, so the 17 bought go
            // to the inventory and the cursor stays as it was.
            PacketDistributor.sendToServer(new PacketJeiTransmute(new ItemStack(gem), buyer.inventoryMenu.containerId, -1, false, true, ItemStack.EMPTY));
            // The request expected an empty cursor, but the cursor held 21, so it is refused and
            // the cursor keeps its 21.
            assertEquals(21, mc.player.containerMenu.getCarried().getCount());
            assertEquals(17, buyer.getInventory().getItem(buyer.getInventory().findSlotMatchingItem(new ItemStack(gem))).getCount());
            // 104 - 102 = 2: the refused delivery is still charged and lands in the inventory.
            assertEquals(BigInteger.valueOf(2), knowledge.getEmc());

            // Unanswered (the ack arrives from another connection), then a logout with a full
            // inventory: the stack is dropped.
            NeoForgeBoot.client(bystander);
            // The held, expected and delivered stacks are passed to begin directly, so the
            // delivery stays pending with no client answer.
            JeiCreativeDelivery.begin(buyer, new ItemStack(gem, 3), ItemStack.EMPTY, new ItemStack(gem, 3));
            assertTrue(JeiCreativeDelivery.hasPending(buyer));
            // Fills slots 0 to 35 with full stacks so the 3 gems have nowhere to go.
            for (int i = 0; i < 36; i++) buyer.getInventory().setItem(i, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get(), 64));
            // The logout clears the pending delivery and drops the 3 gems into the level.
            players.remove(buyer);
            assertFalse(JeiCreativeDelivery.hasPending(buyer));
            assertTrue(buyer.level().droppedItems.stream().anyMatch(s -> s.is(gem) && s.getCount() == 3));
        } finally {
            // Both removals run again here so that a failure before the logout step still takes
            // the players off the list.
            NeoForgeBoot.disconnect();
            players.remove(buyer);
            players.remove(bystander);
        }
    }
}
