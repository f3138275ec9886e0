/*
 * Hands a purchased stack to the client's cursor and keeps a server-side record of it until the
 * client answers. begin stores a copy of the stack under a fresh random id and sends the cursor
 * packet. finish clears the record only when the answer carries that id and, on refusal, puts the
 * stack back into the inventory; a logout does the same for an unanswered record. Records are
 * keyed by player.m_20148_(), so begin replaces any record already held for that player.
 */
package com.solratra.forge.projectexa.net;

import com.solratra.forge.projectexa.net.packets.to_client.PacketJeiCreativeCursor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper;

/**
 * JEI 创造模式光标投递器。物品先交给客户端光标；客户端拒绝或玩家断线时，退回背包防丢失。
 */
@Mod.EventBusSubscriber(modid = "projectexa")
public final class JeiCreativeDelivery {

    private record Pending(UUID id, ItemStack purchased) {
    }

    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private JeiCreativeDelivery() {
    }

    public static boolean hasPending(ServerPlayer player) {
        return PENDING.containsKey(player.m_20148_());
    }

    public static void begin(ServerPlayer player, ItemStack purchased, ItemStack expected, ItemStack result) {
        UUID id = UUID.randomUUID();
        PENDING.put(player.m_20148_(), new Pending(id, purchased.m_41777_()));
        PacketHandler.sendTo(new PacketJeiCreativeCursor(id, expected.m_41777_(), result.m_41777_()), player);
    }

    public static void finish(ServerPlayer player, UUID id, boolean accepted) {
        Pending pending = PENDING.get(player.m_20148_());
        // An answer whose id differs from the stored one is dropped, so a stale reply for a
        // replaced record can neither clear nor refund the current one.
        if (pending == null || !pending.id().equals(id)) {
            return;
        }
        // Removed before refunding, so a repeated answer with the same id finds nothing and cannot
        // return the stack twice.
        PENDING.remove(player.m_20148_());
        if (!accepted) {
            returnToInventory(player, pending.purchased());
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Pending pending = PENDING.remove(player.m_20148_());
            if (pending != null) {
                returnToInventory(player, pending.purchased());
            }
        }
    }

    private static void returnToInventory(ServerPlayer player, ItemStack stack) {
        // Whatever the main inventory cannot hold is dropped by the player rather than being lost.
        ItemStack remaining = ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(player.m_150109_()), stack.m_41777_(), false);
        if (!remaining.m_41619_()) {
            player.m_36176_(remaining, false);
        }
        player.f_36096_.m_38946_();
    }
}
