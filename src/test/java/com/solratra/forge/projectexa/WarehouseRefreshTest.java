/*
 * Tests the Forge personal EMC warehouse. One test checks that a warehouse bound to an owner is
 * sent to its holder's slot once on the first tick, and then again only when the owner's online
 * state changes. The other checks that the first use binds an unbound warehouse and that later
 * users cannot rebind it. Sent packets are read back through ForgeBoot.sent, so the counts are
 * running totals for each player.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.item.ItemPersonalEmcWarehouse;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.TagNames;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class WarehouseRefreshTest {
    /**
     * Only packets with container id -2 and the given slot are counted, so updates for other slots
     * or containers leave the totals alone.
     */
    private static long slotPackets(ServerPlayer player, int slot) {
        return ForgeBoot.sent(player).stream()
                .filter(p -> p instanceof ClientboundContainerSetSlotPacket s && s.getContainerId() == -2 && s.getSlot() == slot).count();
    }

    @Test
    void boundWarehouseIsResentWhenItsAvailabilityChanges() {
        ServerPlayer holder = ForgeBoot.login("holder");
        ServerPlayer owner = ForgeBoot.login("owner");
        ItemStack warehouse = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        warehouse.getOrCreateTag().putUUID(TagNames.OWNER, owner.getUUID());
        holder.getInventory().setItem(5, warehouse);
        ItemStack unbound = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        holder.getInventory().setItem(6, unbound);

        // The first tick sends slot 5 once, and a second tick with the owner still online adds
        // nothing.
        ForgeBoot.tick();
        assertEquals(1, slotPackets(holder, 5));
        ForgeBoot.tick();
        assertEquals(1, slotPackets(holder, 5));

        // Once the owner is dropped from the player list, the next tick resends slot 5 and the
        // total rises to 2. The unbound stack in slot 6 is never sent and gets no tag.
        ForgeBoot.SERVER.getPlayerList().getPlayers().remove(owner);
        ForgeBoot.tick();
        assertEquals(2, slotPackets(holder, 5));
        assertEquals(0, slotPackets(holder, 6));
        assertNull(unbound.getTag());
    }

    @Test
    void usingAnUnboundWarehouseBindsItToTheUserOnly() {
        ServerPlayer user = ForgeBoot.login("binder"), other = ForgeBoot.login("taker");
        ItemStack warehouse = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        user.getInventory().setItem(0, warehouse);
        Items.PERSONAL_EMC_WAREHOUSE.get().use(user.m_9236_(), user, InteractionHand.MAIN_HAND);
        assertEquals(user.getUUID(), ItemPersonalEmcWarehouse.getOwner(warehouse).orElseThrow());

        // When another player uses the same stack, the first user stays the owner.
        other.getInventory().setItem(0, warehouse);
        Items.PERSONAL_EMC_WAREHOUSE.get().use(other.m_9236_(), other, InteractionHand.MAIN_HAND);
        assertEquals(user.getUUID(), ItemPersonalEmcWarehouse.getOwner(warehouse).orElseThrow());
    }
}
