/*
 * Serves a recipe-viewer request for one item stack. It either pulls the item from an RSI network,
 * or, when RSI is absent or its result allows it, pays EMC to transmute it. Destination -2 inserts
 * into the main inventory, -1 targets the carried cursor stack, and 0 to 8 target that inventory
 * slot. In creative cursor mode, delivery goes through `JeiCreativeDelivery.begin` with the
 * client-reported cursor stack instead of setting the stack directly. `transmute` and `deliver`
 * each recheck state because `deliver` also serves as the RSI pull callback.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.config.Config;
import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.integrations.rsi.RsiCompatibility;
import com.solratra.forge.projectexa.integrations.rsi.RsiItemRetrieval;
import com.solratra.forge.projectexa.net.JeiCreativeDelivery;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.wrapper.PlayerMainInvWrapper;
import net.minecraftforge.network.NetworkEvent;

public record PacketJeiTransmute(ItemStack requested, int menuId, int destination, boolean single,
                                 boolean creativeCursor, ItemStack expectedCursor,
                                 boolean pullFromRsi) implements IPacket {

    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        // Drops the request when the menu id does not match the open menu, when the request is
        // empty, when a pricing container is open, or when the destination is outside -2 to 8.
        if (player == null || player.m_5833_() || player.f_36096_.f_38840_ != menuId
                || requested.m_41619_() || player.f_36096_ instanceof ContainerEmcPricing
                || destination < -2 || destination > 8) {
            return;
        }
        // Cursor mode needs destination -1, the `m_7500_` check, and the player's own inventory
        // menu. A creative-cursor request that fails these checks is dropped rather than served
        // another way.
        boolean cursor = creativeCursor && destination == -1 && player.m_7500_()
                && player.f_36096_ == player.f_36095_;
        if (creativeCursor && !cursor) return;

        if (!Config.enableJeiEmcRetrieval.get() || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) return;
        // Only one creative delivery may be pending per player at a time.
        if (cursor && JeiCreativeDelivery.hasPending(player)) {
            fail(player, "pending");
            return;
        }

        if (pullFromRsi && RsiCompatibility.isAvailable()) {
            // A cursor pull is limited to min(1 or the max stack size, the space left on the
            // expected cursor). Example: 64 max with 60 already held allows 4.
            RsiItemRetrieval.PullResult result = cursor
                    ? RsiItemRetrieval.pullCreativeCursor(player, requested,
                    Math.min(single ? 1 : requested.m_41741_(), slotSpace(expectedCursor, requested)),
                    stack -> deliver(player, stack, true))
                    : RsiItemRetrieval.pullJei(player, requested, single, menuId, destination);
            if (result == RsiItemRetrieval.PullResult.DELIVERED) {
                player.f_36096_.m_38946_();
                return;
            }
            // A result that permits transmuting falls back to EMC, and success ends quietly.
            // Otherwise the result is mapped to a message key, with every unmapped result using
            // the generic failure key.
            if (result.canTransmute() && transmute(player, cursor)) return;
            String failure = switch (result) {
                case NO_NETWORK -> "rsi.jei.pull.no_network";
                case NO_PERMISSION -> "rsi.jei.pull.no_permission";
                case NO_SPACE -> "text.projectexa.jei_transmute.no_space";
                case NOT_FOUND -> "rsi.jei.pull.not_found";
                default -> "rsi.jei.pull.failed";
            };
            player.m_213846_(Component.m_237110_(failure, requested.m_41786_()));
            return;
        }
        transmute(player, cursor);
    }

    /**
     * Returns true only when at least one item was delivered and paid for. The RSI fallback uses
     * that value to decide whether to report the pull failure.
     */
    private boolean transmute(ServerPlayer player, boolean cursor) {
        if (!Config.enableJeiEmcRetrieval.get() || !PacketOpenArcaneTransmutationTablet.hasTablet(player)) return false;
        ItemStack output = Util.cleanStack(requested);
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        if (output.m_41619_()) return false;
        if (provider == null) {
            fail(player, "provider_unavailable");
            return false;
        }
        // An unlearned item returns false with no message.
        if (!provider.hasKnowledge(output)) return false;

        long unitValue = IEMCProxy.INSTANCE.getValue(output);
        if (unitValue <= 0) {
            fail(player, "no_emc", output.m_41786_());
            return false;
        }

        BigInteger unitCost = BigInteger.valueOf(unitValue);
        // Example: 1000 EMC at 300 each with `single` false and max stack 64 gives min(3, 64) = 3.
        // With `single`, the cap is 1.
        int affordable = provider.getEmc().divide(unitCost)
                .min(BigInteger.valueOf(single ? 1 : output.m_41741_()))
                .intValue();
        if (affordable <= 0) {
            fail(player, "insufficient_emc", unitCost.toString());
            return false;
        }

        // Except for the main-inventory destination, the target must be empty or stackable with
        // the output, otherwise nothing is charged.
        if (destination != -2 && !canStack(destinationStack(player, cursor), output)) {
            fail(player, "different_item");
            return false;
        }

        int delivered = deliver(player, output.m_255036_(affordable), cursor);
        if (delivered == 0) {
            fail(player, "no_space");
            return false;
        }

        // Only the delivered count is charged.
        BigInteger cost = unitCost.multiply(BigInteger.valueOf(delivered));
        provider.setEmc(provider.getEmc().subtract(cost));
        provider.syncEmc(player);
        player.f_36096_.m_38946_();
        player.m_213846_(Component.m_237110_("text.projectexa.jei_transmuted",
                delivered, output.m_41786_(), cost.toString()));
        return true;
    }

    /**
     * Returns how many items were placed, or 0 if the menu changed since the request.
     */
    private int deliver(ServerPlayer player, ItemStack stack, boolean cursor) {
        if (player.f_36096_.f_38840_ != menuId) return 0;
        if (destination == -2) {
            // A copy is inserted, so the caller's stack is untouched, and the count is the
            // difference from the remainder.
            ItemStack remainder = ItemHandlerHelper.insertItemStacked(
                    new PlayerMainInvWrapper(player.m_150109_()), stack.m_41777_(), false);
            return stack.m_41613_() - remainder.m_41613_();
        }

        // Cursor conditions are rechecked because this method also runs as the RSI pull callback.
        if (cursor && (!player.m_7500_() || player.f_36096_ != player.f_36095_
                || JeiCreativeDelivery.hasPending(player))) {
            return 0;
        }
        ItemStack current = destinationStack(player, cursor);
        // Example: a slot with 60 of a max 64 and an incoming 10 delivers 4.
        int delivered = Math.min(stack.m_41613_(), slotSpace(current, stack));
        if (delivered <= 0) return 0;

        ItemStack addition = stack.m_255036_(delivered);
        // The final stack keeps the existing stack's data with its count raised by the delivered
        // amount.
        ItemStack finalStack = current.m_41619_() ? addition : current.m_255036_(current.m_41613_() + delivered);
        if (cursor) {
            // The cursor is not set here; the addition, the expected stack and the final stack are
            // handed to `JeiCreativeDelivery` to await the client's acknowledgement.
            JeiCreativeDelivery.begin(player, addition, current, finalStack);
        } else if (destination == -1) {
            player.f_36096_.m_142503_(finalStack);
        } else {
            player.m_150109_().m_6836_(destination, finalStack);
        }
        return delivered;
    }

    private ItemStack destinationStack(ServerPlayer player, boolean cursor) {
        // Cursor mode trusts the client-reported `expectedCursor` rather than the carried stack
        // held on the server.
        if (cursor) return expectedCursor;
        return destination == -1 ? player.f_36096_.m_142621_() : player.m_150109_().m_8020_(destination);
    }

    /**
     * An empty slot offers the incoming stack's full max size. An incompatible stack offers 0, and
     * a compatible one offers its remaining room.
     */
    private static int slotSpace(ItemStack current, ItemStack stack) {
        if (current.m_41619_()) return stack.m_41741_();
        return canStack(current, stack) ? Math.max(0, current.m_41741_() - current.m_41613_()) : 0;
    }

    private static boolean canStack(ItemStack a, ItemStack b) {
        // An empty first stack accepts anything. Otherwise the stacks must match under
        // `ItemStack.m_150942_` and have compatible capabilities.
        return a.m_41619_() || (ItemStack.m_150942_(a, b) && a.areCapsCompatible(b));
    }

    private static void fail(ServerPlayer player, String reason, Object... args) {
        player.m_213846_(Component.m_237110_("text.projectexa.jei_transmute." + reason, args)
                .m_130940_(ChatFormatting.RED));
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        // Field order must match the argument order `decode` uses to construct the record.
        buffer.m_130055_(requested);
        buffer.m_130130_(menuId);
        buffer.writeInt(destination);
        buffer.writeBoolean(single);
        buffer.writeBoolean(creativeCursor);
        buffer.m_130055_(expectedCursor);
        buffer.writeBoolean(pullFromRsi);
    }

    public static PacketJeiTransmute decode(FriendlyByteBuf buffer) {
        return new PacketJeiTransmute(buffer.m_130267_(), buffer.m_130242_(), buffer.readInt(),
                buffer.readBoolean(), buffer.readBoolean(), buffer.m_130267_(), buffer.readBoolean());
    }
}
