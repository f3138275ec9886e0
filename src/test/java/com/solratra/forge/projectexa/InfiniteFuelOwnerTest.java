/*
 * Checks that an infinite fuel stack records the player holding it as its owner after a tick, and
 * that moving the same stack into another player's slot 40 switches the owner on the next tick.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.TagNames;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class InfiniteFuelOwnerTest {
    @Test
    void infiniteFuelCarriesItsHolderAsOwner() {
        ServerPlayer first = ForgeBoot.login("first");
        ServerPlayer second = ForgeBoot.login("second");
        ItemStack fuel = new ItemStack(Items.INFINITE_FUEL.get());
        first.getInventory().setItem(3, fuel);
        ForgeBoot.tick();
        assertEquals(first.getUUID(), fuel.getTag().getUUID(TagNames.OWNER));

        // The first slot is cleared so only the second player holds the stack on the next tick.
        first.getInventory().setItem(3, ItemStack.EMPTY);
        second.getInventory().setItem(40, fuel);
        ForgeBoot.tick();
        assertEquals(second.getUUID(), fuel.getTag().getUUID(TagNames.OWNER));
    }
}
