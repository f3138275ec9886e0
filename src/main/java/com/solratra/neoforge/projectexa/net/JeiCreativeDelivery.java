/*
 * Keeps at most one pending JEI creative purchase per player in a static map keyed by player UUID,
 * each entry tagged with a fresh random delivery id. begin stores a copy and sends the client both
 * cursor stacks with that id; finish takes the client's reply and clears the entry only when the
 * id matches. Logout clears the entry as well. In both finish and logout, the item goes back into
 * the inventory unless the client reported applying it, and begin overwrites any entry the player
 * already has.
 */
package com.solratra.neoforge.projectexa.net;

import com.solratra.neoforge.projectexa.net.packets.to_client.PacketJeiCreativeCursor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.PlayerMainInvWrapper;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side custody for JEI creative purchases.
 *
 * <p>Until the client acknowledges the cursor update, the purchased copy stays outside the
 * player's inventory. It is returned to the inventory if the client does not apply it or
 * the player logs out.</p>
 */
@EventBusSubscriber(modid = "projectexa")
public final class JeiCreativeDelivery {
    /**
     * The id ties a client reply to one delivery, so a late reply to an earlier delivery cannot
     * settle a newer one.
     */
    private record Pending(UUID id, ItemStack purchased) {
    }

    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private JeiCreativeDelivery() {
    }

    public static boolean hasPending(ServerPlayer player) {
        return PENDING.containsKey(player.getUUID());
    }

    public static void begin(ServerPlayer player, ItemStack purchased,
                             ItemStack originalCursor, ItemStack resultCursor) {
        UUID id = UUID.randomUUID();
        // Stored as a copy, so later changes to the caller's stack do not alter what is held.
        PENDING.put(player.getUUID(), new Pending(id, purchased.copy()));
        PacketDistributor.sendToPlayer(player, new PacketJeiCreativeCursor(
                id, originalCursor.copy(), resultCursor.copy()));
    }

    public static void finish(ServerPlayer player, UUID id, boolean applied) {
        Pending pending = PENDING.get(player.getUUID());
        // A missing entry or a non-matching id leaves the map untouched.
        if (pending == null || !pending.id().equals(id)) return;
        PENDING.remove(player.getUUID());
        // When applied is true, the item is already on the client's cursor, so nothing is
        // returned.
        if (!applied) returnToInventory(player, pending.purchased());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Pending pending = PENDING.remove(player.getUUID());
        if (pending != null) returnToInventory(player, pending.purchased());
    }

    private static void returnToInventory(ServerPlayer player, ItemStack stack) {
        // Merges into existing stacks of the main inventory first; whatever does not fit comes
        // back as remaining.
        ItemStack remaining = ItemHandlerHelper.insertItemStacked(
                new PlayerMainInvWrapper(player.getInventory()), stack.copy(), false);
        if (!remaining.isEmpty()) player.drop(remaining, false);
        // Pushes the inventory change to the client through the open menu.
        player.containerMenu.broadcastChanges();
    }
}
