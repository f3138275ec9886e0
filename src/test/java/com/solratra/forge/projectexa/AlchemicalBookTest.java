/*
 * Runs a basic alchemical book from start to finish. Using the book on the server opens its screen
 * on the local client. The screen's add, location, back and delete buttons then change the
 * player's locations and position. A second test checks that a fake player using the book changes
 * no screen.
 */
package com.solratra.forge.projectexa;

import static com.solratra.forge.ForgeBoot.buttons;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mojang.authlib.GameProfile;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations;
import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.forge.projectexa.gui.GUIAlchemicalBook;
import com.solratra.forge.projectexa.registries.Items;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;

import org.junit.jupiter.api.Test;

class AlchemicalBookTest {
    @Test
    void usingABookOpensItsScreenWhoseControlsSaveTeleportAndReturn() {
        // loginFirst makes this player the loopback channel's client, and client gives the local
        // player the same profile, so the packet that opens the screen arrives here.
        ServerPlayer player = ForgeBoot.loginFirst("Reader");
        ForgeBoot.client(player);
        Minecraft mc = Minecraft.m_91087_();
        try {
            player.getInventory().setItem(player.getInventory().f_35977_, new ItemStack(Items.BASIC_ALCHEMICAL_BOOK.get()));
            player.m_6021_(10, 64, 20);
            // home is saved while the player is at (10, 64, 20), which is where clicking home is
            // expected to leave them.
            CapabilityAlchemicalBookLocations.setLocation(player, "home");
            player.m_6021_(-5, 70, 3);
            // No tick runs between this use and the assertion, so the screen must already be set
            // when use returns.
            Items.BASIC_ALCHEMICAL_BOOK.get().use(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            assertInstanceOf(GUIAlchemicalBook.class, mc.f_91080_);
            assertEquals(1, buttons("home").size());

            ((EditBox) mc.f_91080_.m_6702_().get(0)).m_94144_("mine");
            buttons("gui.projectexa.alchemical_book.add").get(0).m_5691_();
            buttons("mine").get(0).m_5691_();
            // mine was saved at the current spot (-5, 70, 3), so going there leaves the position
            // unchanged.
            assertEquals(new BlockPos(-5, 70, 3), player.m_20183_());
            buttons("home").get(0).m_5691_();
            assertEquals(new BlockPos(10, 64, 20), player.m_20183_());
            // back returns to where the player stood before the last teleport, which is the
            // "@back" entry checked below.
            buttons("gui.projectexa.alchemical_book.back").get(0).m_5691_();
            assertEquals(new BlockPos(-5, 70, 3), player.m_20183_());

            // The second delete button removes mine, leaving "@back" and home, and the screen then
            // shows no mine button.
            buttons("gui.projectexa.alchemical_book.delete").get(1).m_5691_();
            assertEquals(List.of("@back", "home"), CapabilityAlchemicalBookLocations.getLocations(player).stream().map(TeleportLocation::name).toList());
            assertEquals(List.of(), buttons("mine"));
        } finally {
            // Clears the client's player, level and screen so later tests start without this
            // client.
            ForgeBoot.disconnect();
        }
    }

    @Test
    void aFakePlayerUsingABookIsSentNothing() {
        // A fake player (a machine using items) has no client, so the book's screen is not sent to it.
        FakePlayer fake = new FakePlayer(ForgeBoot.SERVER.overworld(), new GameProfile(UUID.randomUUID(), "fake"));
        // Records whatever screen is open now; the fake player's use must leave that same screen
        // in place.
        Screen shown = Minecraft.m_91087_().f_91080_;
        assertDoesNotThrow(() -> Items.BASIC_ALCHEMICAL_BOOK.get().use(fake.m_9236_(), fake, InteractionHand.MAIN_HAND));
        assertSame(shown, Minecraft.m_91087_().f_91080_);
    }
}
