/*
 * Tests the client key that opens a transmutation tablet: pressTabletKey closes any screen, clicks
 * the key mapping and ticks the client, then the server player's open menu is checked. The cases
 * run in order: with no tablet nothing opens; a ProjectE tablet in the inventory opens its
 * container, which becomes invalid once the item is gone; with both tablets in the inventory the
 * arcane one opens; and a ProjectE tablet in the Curios slot wins over the arcane one and its
 * container stays valid. Curios is loaded only for the test and unloaded, with its slot emptied,
 * in finally.
 */
package com.solratra.neoforge.projectexa.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.client.Keybinds;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.registries.Items;

import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import moze_intel.projecte.gameObjs.registries.PEItems;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class PortableTabletTest {
    /** The player closes the open screen, presses the tablet key and the client ticks. */
    private static void pressTabletKey() {
        Minecraft mc = Minecraft.getInstance();
        // Closing the screen first means each press starts with no screen open.
        if (mc.screen != null) mc.screen.onClose();
        KeyMapping.click(Keybinds.OPEN_TRANSMUTATION_TABLET.getKey());
        // The click is only counted; the tick is what processes it.
        mc.tick();
    }

    @Test
    void tabletKeyOpensProjectEsTabletUnlessTheArcaneOneComesFirst() throws ReflectiveOperationException {
        ServerPlayer player = NeoForgeBoot.connect("Portable");
        var curio = CuriosApi.getCuriosInventory(player).orElseThrow().getEquippedCurios();
        // The Curios data gives players a single transmutation_tablet slot.
        assertEquals(1, curio.getSlots());
        OtherMods.load("curios");
        try {
            pressTabletKey();
            // With no tablet anywhere, the open menu is still the player's own inventory menu, so
            // nothing opened.
            assertSame(player.inventoryMenu, player.containerMenu);

            player.getInventory().setItem(5, new ItemStack(PEItems.TRANSMUTATION_TABLET.get()));
            pressTabletKey();
            var portable = assertInstanceOf(TransmutationContainer.class, player.containerMenu);
            player.getInventory().setItem(5, ItemStack.EMPTY);
            // The container depends on the tablet still being carried; once slot 5 is emptied it
            // is no longer valid.
            assertFalse(portable.stillValid(player));

            // With both tablets carried, the arcane one wins, unless the portable one sits in the
            // Curios tablet slot.
            player.getInventory().setItem(5, new ItemStack(PEItems.TRANSMUTATION_TABLET.get()));
            // The arcane tablet sits in slot 6, after the ProjectE one in slot 5.
            player.getInventory().setItem(6, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
            pressTabletKey();
            assertInstanceOf(ContainerArcaneTransmutationTablet.class, player.containerMenu);
            // Slot 5 is emptied, so the Curios slot holds the only ProjectE tablet while the
            // arcane one stays in slot 6.
            player.getInventory().setItem(5, ItemStack.EMPTY);
            curio.setStackInSlot(0, new ItemStack(PEItems.TRANSMUTATION_TABLET.get()));
            pressTabletKey();
            // The tablet stays in the Curios slot, so this container remains valid.
            assertTrue(assertInstanceOf(TransmutationContainer.class, player.containerMenu).stillValid(player));
        } finally {
            OtherMods.unload("curios");
            // Empties the Curios slot so the tablet does not carry over to later tests.
            curio.setStackInSlot(0, ItemStack.EMPTY);
            NeoForgeBoot.disconnect();
        }
    }
}
