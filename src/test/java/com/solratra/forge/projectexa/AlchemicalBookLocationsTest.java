/*
 * Tests that alchemical book locations stay with the player. A location set before respawn is
 * still there after respawn and after a save and load. Locations stored under the older
 * projectexpansion capability key are merged in when the player loads, and each merged location
 * gets a fresh index.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.capability.CapabilityAlchemicalBookLocations;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Book locations are a player capability: saved with the player, merged from a legacy save, kept on respawn. */
class AlchemicalBookLocationsTest {
    /**
     * Writes each location as its name followed by its index, so "camp0" means camp at index 0, in
     * the order getLocations returns.
     */
    private static List<String> names(ServerPlayer player) {
        return CapabilityAlchemicalBookLocations.getLocations(player).stream().map(l -> l.name() + l.index()).toList();
    }

    /** A player of that name made anew and loaded from the saved data, as a server loads a player. */
    private static ServerPlayer load(ServerPlayer saved, CompoundTag data) {
        // A new player on the overworld, so only what load reads from the data can bring the
        // locations back.
        ServerPlayer player = new ServerPlayer(ForgeBoot.SERVER, ForgeBoot.SERVER.overworld(), saved.m_36316_());
        player.load(data);
        return player;
    }

    @Test
    void locationsAreSavedWithThePlayerAndKeptOnRespawn() {
        ServerPlayer player = ForgeBoot.login("traveller");
        player.m_6021_(4, 70, 8);
        CapabilityAlchemicalBookLocations.setLocation(player, "camp");
        ServerPlayer respawned = ForgeBoot.SERVER.getPlayerList().respawn(player);
        // respawn puts the new player on the server's list; taking it off keeps it out of later
        // tests.
        ForgeBoot.SERVER.getPlayerList().getPlayers().remove(respawned);
        assertEquals(List.of("camp0"), names(respawned));
        assertEquals(List.of("camp0"), names(load(respawned, respawned.saveWithoutId(new CompoundTag()))));
    }

    @Test
    void legacyLocationsAreMergedWhenAnOldPlayerLoads() {
        ServerPlayer player = ForgeBoot.login("veteran");
        player.m_6021_(1, 2, 3);
        CapabilityAlchemicalBookLocations.setLocation(player, "home");
        CompoundTag data = player.saveWithoutId(new CompoundTag()), legacy = new CompoundTag();
        // The saved home entry is copied as a template for the legacy entries. The expected home0
        // and mine1 show that home is not duplicated and that mine gets the next index, not the
        // stored 7.
        CompoundTag mine = data.getCompound("ForgeCaps").getCompound("projectexa:alchemical_book_locations").getCompound("home").copy();
        mine.putInt("Index", 7);
        // The second copy keeps the two legacy entries as separate tags.
        legacy.put("home", mine.copy());
        legacy.put("mine", mine);
        data.getCompound("ForgeCaps").put("projectexpansion:alchemical_book_locations", legacy);

        player.load(data);
        assertEquals(List.of("home0", "mine1"), names(player));
        assertEquals(List.of("home0", "mine1"), names(ForgeBoot.SERVER.getPlayerList().respawn(player)));
        // Removes every entry with this UUID, both the login and the respawned player.
        ForgeBoot.SERVER.getPlayerList().getPlayers().removeIf(p -> p.getUUID().equals(player.getUUID()));
    }
}
