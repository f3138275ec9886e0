/*
 * Returns an EMC cost estimate to the RSI plan preview: a request id, a state code from HIDDEN to
 * INPUTS_UNAVAILABLE, a balance and a list of per-item costs. BigInteger values travel as decimal
 * text from toString and are parsed back on decode. handle passes the quote on only while
 * RsiCompatibility reports the integration available. decode checks every field and throws
 * DecoderException on values outside the allowed ranges.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.integrations.rsi.RsiCompatibility;
import com.solratra.forge.projectexa.integrations.rsi.RsiPlanEmcPreview;
import com.solratra.forge.projectexa.net.packets.IPacket;

import io.netty.handler.codec.DecoderException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record PacketRsiEmcEstimateResult(long requestId, int state, BigInteger balance,
                                         List<Cost> costs) implements IPacket {
    /**
     * One line of the estimate: an item, how many of it, and the EMC amount for that line.
     */
    public record Cost(ItemStack stack, long count, BigInteger emc) {
    }

    /**
     * State codes; decode accepts only 0 through 3.
     */
    public static final int HIDDEN = 0;
    public static final int READY = 1;
    public static final int UNAVAILABLE = 2;
    public static final int INPUTS_UNAVAILABLE = 3;

    @Override
    public void handle(NetworkEvent.Context context) {
        if (RsiCompatibility.isAvailable()) RsiPlanEmcPreview.acceptQuote(this);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeLong(requestId);
        buffer.m_130130_(state);
        buffer.m_130070_(balance.toString());
        buffer.m_130130_(costs.size());
        for (Cost cost : costs) {
            buffer.writeItemStack(cost.stack(), false);
            buffer.m_130103_(cost.count());
            buffer.m_130070_(cost.emc().toString());
        }
    }

    public static PacketRsiEmcEstimateResult decode(FriendlyByteBuf buffer) {
        long id = buffer.readLong();
        int state = buffer.m_130242_();
        // The balance text is limited to 1024 characters, and text that is not a decimal number
        // makes the BigInteger constructor throw.
        BigInteger balance = new BigInteger(buffer.m_130136_(1024));
        int size = buffer.m_130242_();
        // State, sign and size are all checked before the list is allocated, so a count of 5000 or
        // a negative balance fails here. A balance of zero is allowed.
        if (state < HIDDEN || state > INPUTS_UNAVAILABLE || balance.signum() < 0 || size < 0 || size > 4096) {
            throw new DecoderException("Invalid EMC quote");
        }
        List<Cost> costs = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ItemStack stack = buffer.m_130267_();
            long count = buffer.m_130258_();
            BigInteger emc = new BigInteger(buffer.m_130136_(128));
            // Each cost needs a non-empty stack, a count of at least 1 and an EMC amount above
            // zero; a line with 0 EMC makes the whole packet fail, so senders must leave such
            // lines out.
            if (stack.m_41619_() || count <= 0 || emc.signum() <= 0) {
                throw new DecoderException("Invalid EMC cost");
            }
            costs.add(new Cost(stack, count, emc));
        }
        // List.copyOf gives the record an unmodifiable list.
        return new PacketRsiEmcEstimateResult(id, state, balance, List.copyOf(costs));
    }
}
