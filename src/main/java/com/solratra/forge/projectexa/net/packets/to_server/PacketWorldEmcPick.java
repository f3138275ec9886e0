/*
 * Serves a world pick-block request that obtains the targeted block's item for a player carrying
 * the arcane tablet. The server re-checks player state, config, and a ray trace that must hit the
 * sent position. Then it either tops up a matching held stack or fills a hotbar slot. When RSI
 * support is available and the hand is empty or being topped up, linked storage is tried first.
 * Otherwise, or when storage allows it, the item is transmuted with the player's ProjectE EMC. A
 * failed transmute after storage was tried sends the client a PacketWorldPickRsiFailure.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.config.Config;
import com.solratra.forge.projectexa.integrations.rsi.RsiCompatibility;
import com.solratra.forge.projectexa.integrations.rsi.RsiItemRetrieval;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_client.PacketWorldPickRsiFailure;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.network.NetworkEvent;

public record PacketWorldEmcPick(BlockPos position, boolean stack) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // Ignored if any player-state check fails, if the open menu is not the player's own
        // inventory menu, or if the feature is disabled in config.
        if (player == null || player.m_7500_() || player.m_5833_() || player.f_36096_ != player.f_36095_ || !Config.enableWorldEmcPick.get()) {
            return;
        }

        if (!PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return;
        }
        // Ray traces with the player's block reach attribute and a partial tick of 1.0, with
        // fluids off.
        HitResult trace = player.m_19907_(
                player.m_21133_(ForgeMod.BLOCK_REACH.get()),
                1.0F,
                false
        );
        // The client-sent position must equal the block the server sees the player looking at
        // within reach, or the request is dropped.
        if (!(trace instanceof BlockHitResult hit) || hit.m_6662_() != HitResult.Type.BLOCK || !position.equals(hit.m_82425_())) {
            return;
        }

        // The item comes from the block state's clone stack; blocks that give an empty stack are
        // ignored.
        ItemStack picked = player.m_9236_().m_8055_(position).getCloneItemStack(hit, player.m_9236_(), position, player);
        if (picked.m_41619_()) {
            return;
        }

        Inventory inventory = player.m_150109_();
        ItemStack carried = player.m_21205_();
        // Topping up needs stack mode and a non-empty, not-full held stack that matches both the
        // picked stack and its cleaned copy.
        boolean fillExistingStack = this.stack
                && !carried.m_41619_()
                && carried.m_41613_() < carried.m_41741_()
                && ItemStack.m_150942_(carried, picked)
                && ItemStack.m_150942_(carried, Util.cleanStack(picked));
        // When not topping up, nothing happens if picked is already in an inventory slot.
        if (!fillExistingStack && inventory.m_36030_(picked) >= 0) {
            return;
        }

        // With something else in hand and no top-up, linked storage is skipped and only EMC is
        // used.
        boolean canUseLinkedStorage = (carried.m_41619_() || fillExistingStack)
                && RsiCompatibility.isAvailable();
        if (canUseLinkedStorage) {
            int targetSlot = inventory.f_35977_;
            int requestedCount = requestedCount(picked, carried, fillExistingStack);
            // Try linked storage before spending EMC
            RsiItemRetrieval.PullResult result = RsiItemRetrieval.pullWorldPick(
                    player,
                    picked,
                    requestedCount,
                    targetSlot,
                    stack,
                    fillExistingStack
            );
            // DELIVERED means storage supplied the item, so no EMC is spent.
            if (result == RsiItemRetrieval.PullResult.DELIVERED) {
                return;
            }
            // When the storage result forbids transmuting, an action-bar message is shown and EMC
            // is never used.
            if (!result.canTransmute()) {
                player.m_5661_(Component.m_237110_("rsi.world_pick.failed", picked.m_41786_()), true);
                return;
            }
        }

        // The failure packet is only sent when linked storage was involved; it carries a one-item
        // copy.
        if (!transmute(player, picked, fillExistingStack) && canUseLinkedStorage) {
            PacketHandler.sendTo(
                    new PacketWorldPickRsiFailure(picked.m_255036_(1)),
                    player
            );
        }
    }

    /**
     * Returns true only once items were placed and EMC charged. Config and tablet are re-checked
     * here, and the cleaned stack is what gets valued, matched and delivered.
     */
    private boolean transmute(ServerPlayer player, ItemStack picked, boolean fillExistingStack) {
        if (!Config.enableWorldEmcPick.get() || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) {
            return false;
        }

        Inventory inventory = player.m_150109_();
        ItemStack carried = player.m_21205_();
        ItemStack source = Util.cleanStack(picked);
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        if (source.m_41619_() || provider == null) {
            fail(player, "provider_unavailable");
            return false;
        }

        // For a top-up, the cleaned source must also match the held stack, including capability
        // compatibility.
        if (fillExistingStack && (!ItemStack.m_150942_(carried, source) || !carried.areCapsCompatible(source))) {
            return false;
        }
        // Only items the player has learned can be transmuted; this returns false with no message.
        if (!provider.hasKnowledge(source)) {
            return false;
        }

        long value = IEMCProxy.INSTANCE.getValue(source);
        if (value <= 0L) {
            fail(player, "no_emc", source.m_41786_());
            return false;
        }

        BigInteger emcPerItem = BigInteger.valueOf(value);
        int requestedCount = requestedCount(source, carried, fillExistingStack);
        // The count is the whole number of items the EMC can buy, capped at the request. For
        // example, 1000 EMC at 64 each with 64 requested gives 15. intValue cannot overflow
        // because the cap is an int.
        int count = provider.getEmc().divide(emcPerItem).min(BigInteger.valueOf(requestedCount)).intValue();
        if (count <= 0) {
            fail(player, "insufficient_emc", Long.toString(value));
            return false;
        }

        // A top-up writes to the selected slot; otherwise the inventory chooses a hotbar slot for
        // the new pick.
        int deliverySlot = fillExistingStack ? inventory.f_35977_ : inventory.m_36065_();
        int relocationSlot = -1;
        if (fillExistingStack) {
            carried.m_41769_(count);
        } else {
            ItemStack previous = inventory.m_8020_(deliverySlot);
            if (!previous.m_41619_()) {
                // Slots 9–35 are the main inventory above the hotbar; the first empty one receives
                // the displaced item.
                for (int i = 9; i < 36; i++) {
                    if (inventory.m_8020_(i).m_41619_()) {
                        relocationSlot = i;
                        break;
                    }
                }
                // Nothing has changed and no EMC has been spent yet, so failing here is harmless.
                if (relocationSlot < 0) {
                    fail(player, "no_space");
                    return false;
                }
            }
            if (relocationSlot >= 0) {
                inventory.m_6836_(relocationSlot, previous);
            }
            inventory.m_6836_(deliverySlot, source.m_255036_(count));
            // The delivery slot becomes the selected slot.
            inventory.f_35977_ = deliverySlot;
        }
        // EMC is deducted only after the items are placed, then synced to the client.
        BigInteger emcCost = emcPerItem.multiply(BigInteger.valueOf(count));
        provider.setEmc(provider.getEmc().subtract(emcCost));
        provider.syncEmc(player);
        syncDelivery(player, deliverySlot, relocationSlot);
        player.m_213846_(Component.m_237110_(
                "text.projectexa.jei_transmuted",
                count,
                source.m_41786_(),
                emcCost.toString()
        ));
        return true;
    }

    /**
     * A top-up asks for the remaining room, for example 64 − 40 = 24. Otherwise it asks for a full
     * stack in stack mode, or a single item.
     */
    private int requestedCount(ItemStack source, ItemStack carried, boolean fillExistingStack) {
        return fillExistingStack
                ? carried.m_41741_() - carried.m_41613_()
                : (this.stack ? source.m_41741_() : 1);
    }

    /**
     * Sends the relocated slot first, then the delivery slot and the selected-slot change, using
     * container id −2 to address the player inventory directly. It then broadcasts changes on the
     * inventory menu.
     */
    private static void syncDelivery(ServerPlayer player, int deliverySlot, int relocationSlot) {
        Inventory inventory = player.m_150109_();
        inventory.m_6596_();
        if (relocationSlot >= 0) {
            player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, relocationSlot, inventory.m_8020_(relocationSlot)));
        }
        player.f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(-2, 0, deliverySlot, inventory.m_8020_(deliverySlot)));
        player.f_8906_.m_9829_(new ClientboundSetCarriedItemPacket(deliverySlot));
        player.f_36095_.m_38946_();
    }

    /**
     * Sends a red chat message whose key ends with the given reason.
     */
    private static void fail(ServerPlayer player, String reason, Object... args) {
        player.m_213846_(Component.m_237110_(
                "text.projectexa.jei_transmute." + reason,
                args
        ).m_130940_(ChatFormatting.RED));
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        // Decode reads the position and flag back in the same order.
        buffer.m_130064_(position);
        buffer.writeBoolean(stack);
    }

    public static PacketWorldEmcPick decode(FriendlyByteBuf buffer) {
        return new PacketWorldEmcPick(buffer.m_130135_(), buffer.readBoolean());
    }
}
