/*
 * Checks two client-side behaviours: a Tome stack reports foil, and a personal EMC warehouse stack
 * bound to its owner's UUID opens the warehouse menu and its screen, listing the items that owner
 * has learned. Each test runs against the shared test boot, and the boot's connection is torn down
 * after every test.
 */
package com.solratra.neoforge.projectexa.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.gui.GUIPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.gui.container.ContainerPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.registries.DataComponentTypes;
import com.solratra.neoforge.projectexa.registries.Items;

import moze_intel.projecte.gameObjs.items.Tome;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientEventsTest {
    @AfterEach
    void leaveClient() {
        // Runs after every test, so a login or client set up by one test is ended before the next
        // test starts.
        NeoForgeBoot.disconnect();
    }

    @Test
    void theTomeOfKnowledgeAlwaysGlints() {
        // hasFoil is what makes a stack draw the enchantment glint; the Tome here is built with
        // default properties and never registered.
        assertTrue(new ItemStack(new Tome(new Item.Properties())).hasFoil());
    }

    @Test
    void aBoundWarehouseOpensAMenuWithItsOwnersLearnedItems() {
        ServerPlayer owner = NeoForgeBoot.login("Stockholder");
        Item gem = new Item(new Item.Properties());
        NeoForgeBoot.learn(owner, new ItemStack(gem), 8, 100);
        ItemStack warehouse = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        warehouse.set(DataComponentTypes.OWNER, new DataComponentTypes.OwnerData(owner.getUUID()));
        // The use call below passes MAIN_HAND, which reads the stack in the selected hotbar slot,
        // so the bound warehouse is put there.
        owner.getInventory().setItem(owner.getInventory().selected, warehouse);
        // The client is attached before the item is used, since the assertions after it read the
        // client's open screen as well as the server menu.
        NeoForgeBoot.client(owner);

        Items.PERSONAL_EMC_WAREHOUSE.get().use(owner.level(), owner, InteractionHand.MAIN_HAND);
        ContainerPersonalEmcWarehouse menu = assertInstanceOf(ContainerPersonalEmcWarehouse.class, owner.containerMenu);
        assertInstanceOf(GUIPersonalEmcWarehouse.class, Minecraft.getInstance().screen);
        // One slot only: the gem is the single item learned for this owner, and the menu lists
        // nothing else.
        assertEquals(1, menu.getItems().getSlots());
        assertSame(gem, menu.getItems().getStackInSlot(0).getItem());
        assertEquals(12, menu.getItems().getStackInSlot(0).getCount());
    }
}
