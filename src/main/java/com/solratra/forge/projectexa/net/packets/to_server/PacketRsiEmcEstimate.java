/*
 * Carries an EMC estimate request from the client: a request id, a completion flag and a list of
 * item-and-count allocations. On the server it is passed to RsiEmcEstimator only when there is a
 * sender and RSI support is available. Decoding validates the list and normalises each stack to a
 * single item, while the real quantity travels separately as a long.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.integrations.rsi.RsiCompatibility;
import com.solratra.forge.projectexa.integrations.rsi.RsiEmcEstimator;
import com.solratra.forge.projectexa.net.packets.IPacket;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record PacketRsiEmcEstimate(
        long requestId,
        boolean complete,
        List<Allocation> allocations
) implements IPacket {
    /**
     * Enforced only by decode, so a sender encoding more than 4096 allocations makes the receiver
     * throw.
     */
    public static final int MAX_MATERIALS = 4096;

    public record Allocation(ItemStack stack, long count) {
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        if (context.getSender() != null && RsiCompatibility.isAvailable()) {
            RsiEmcEstimator.handle(context.getSender(), this);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeLong(requestId);
        buffer.writeBoolean(complete);
        buffer.m_130130_(allocations.size());
        for (Allocation allocation : allocations) {
            buffer.writeItemStack(allocation.stack(), false);
            buffer.m_130103_(allocation.count());
        }
    }

    public static PacketRsiEmcEstimate decode(FriendlyByteBuf buffer) {
        long requestId = buffer.readLong();
        boolean complete = buffer.readBoolean();
        // A negative or over-limit length is rejected before any list is allocated.
        int size = buffer.m_130242_();
        if (size < 0 || size > MAX_MATERIALS) {
            throw new DecoderException("Too many EMC materials");
        }
        List<Allocation> allocations = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ItemStack stack = buffer.m_130267_();
            long count = buffer.m_130258_();
            // Any empty stack or non-positive count rejects the whole packet, not just that entry.
            if (stack.m_41619_() || count <= 0L) {
                throw new DecoderException("Invalid EMC allocation");
            }
            // The copy holds one item, so the amount lives only in count; for example, a stack of
            // 64 with count 300 becomes one item with count 300.
            allocations.add(new Allocation(stack.m_255036_(1), count));
        }
        // The stored list is immutable.
        return new PacketRsiEmcEstimate(requestId, complete, List.copyOf(allocations));
    }
}
