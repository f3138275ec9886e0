package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.neoforge.projectexa.item.ItemAlchemicalBook;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketSyncAlchemicalBookLocations;
import com.solratra.neoforge.projectexa.registries.AttachmentTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The book payloads' shared work on the player's saved locations.
 */
final class TeleportLocations {
    private TeleportLocations() {
    }

    /**
     * Book requests are only honoured while an alchemical book is held.
     */
    static boolean holdsBook(ServerPlayer player) {
        return player.getItemInHand(InteractionHand.MAIN_HAND).getItem() instanceof ItemAlchemicalBook
                || player.getItemInHand(InteractionHand.OFF_HAND).getItem() instanceof ItemAlchemicalBook;
    }

    /**
     * A request naming a location needs the book held and a name neither blank nor "@back".
     */
    static boolean allows(ServerPlayer player, String name) {
        return holdsBook(player) && !name.isBlank() && !name.equals(TeleportLocation.BACK);
    }

    static List<TeleportLocation> get(ServerPlayer player) {
        return new ArrayList<>(player.getData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS).getLocations());
    }

    static Optional<TeleportLocation> find(ServerPlayer player, String name) {
        return get(player).stream().filter(location -> location.name().equals(name)).findFirst();
    }

    /**
     * Stores the list and shows it in the player's open book screen.
     */
    static void set(ServerPlayer player, List<TeleportLocation> locations) {
        AlchemicalBookLocationData data = new AlchemicalBookLocationData().setLocations(locations);
        player.setData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS, data);
        PacketDistributor.sendToPlayer(player, new PacketSyncAlchemicalBookLocations(data, true));
    }

    /**
     * Saves or replaces a location at the player's position. A new name is numbered after the
     * highest index; a replaced one keeps its index, and "@back" always has index 0.
     */
    static void save(ServerPlayer player, String name) {
        List<TeleportLocation> locations = get(player);
        int index = name.equals(TeleportLocation.BACK) ? 0 : locations.stream().filter(location -> !location.isBack())
                .mapToInt(TeleportLocation::index).max().orElse(0) + 1;
        for (int i = 0; i < locations.size(); i++) {
            if (locations.get(i).name().equals(name)) {
                index = locations.remove(i).index();
                break;
            }
        }
        locations.add(new TeleportLocation(name, player.level().dimension().location(), player.blockPosition(), index));
        set(player, locations);
    }

    /**
     * Moves the player to the location, first saving the starting point as "@back". Fails when
     * the location's dimension is not loaded.
     */
    static boolean teleport(ServerPlayer player, TeleportLocation location) {
        ServerLevel level = player.server.getLevel(ResourceKey.create(Registries.DIMENSION, location.dimension()));
        if (level == null) return false;
        save(player, TeleportLocation.BACK);
        player.teleportTo(level, location.pos().getX() + 0.5, location.pos().getY(), location.pos().getZ() + 0.5,
                player.getYRot(), player.getXRot());
        return true;
    }
}
