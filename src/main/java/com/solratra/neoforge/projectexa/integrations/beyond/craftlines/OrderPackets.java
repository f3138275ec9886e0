/*
 * Defines the client-to-server packet that submits a crafting order together with the EMC ceiling
 * and item keys the player approved in the preview. The server handler checks the sender's open
 * menu, attaches the approval to the native order payload through the Approved interface, then
 * runs the native submit handler on that payload.
 */
package com.solratra.neoforge.projectexa.integrations.beyond.craftlines;

import com.amicbeam.beyondcraftlines.common.menu.CraftlineOrderMenu;
import com.amicbeam.beyondcraftlines.common.network.SubmitOrderPayload;
import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalPackets;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class OrderPackets {
    private OrderPackets() {
    }

    /**
     * Highest EMC total the player accepted, plus the resolution keys of the items they agreed to
     * buy.
     */
    public record Approval(BigInteger maximum, Set<String> items) {
    }

    /**
     * SubmitOrderPayload instances must implement this, since the handler casts to it without a
     * check.
     */
    public interface Approved {
        void projectexa$approve(Approval approval);
    }

    public record Submit(
            int menuId,
            BigInteger maximum,
            List<String> items,
            SubmitOrderPayload order
    ) implements CustomPacketPayload {
        static final CustomPacketPayload.Type<Submit> TYPE =
                new CustomPacketPayload.Type<>(Main.rl("craftlines_submit"));

        @Override
        public CustomPacketPayload.Type<Submit> type() {
            return TYPE;
        }
    }

    public static void register(PayloadRegistrar registrar) {
        // Field order in the codec fixes the wire order; the item list holds at most 16,384
        // strings of at most 512 characters each.
        StreamCodec<RegistryFriendlyByteBuf, Submit> codec = StreamCodec.composite(
                ByteBufCodecs.VAR_INT,
                Submit::menuId,
                TerminalPackets.COST,
                Submit::maximum,
                ByteBufCodecs.stringUtf8(512).apply(ByteBufCodecs.list(16_384)),
                Submit::items,
                SubmitOrderPayload.STREAM_CODEC,
                Submit::order,
                Submit::new
        );
        registrar.playToServer(Submit.TYPE, codec, (payload, context) -> {
            // Packets for a different or closed menu, a dashboard configuration view or a player
            // without network access are dropped without any reply.
            if (context.player() instanceof ServerPlayer player
                    && player.containerMenu instanceof CraftlineOrderMenu menu
                    && menu.containerId == payload.menuId
                    && !menu.dashboardConfiguration()
                    && menu.canAccessNetwork(player)) {
                ((Approved) payload.order).projectexa$approve(new Approval(
                        payload.maximum,
                        Set.copyOf(payload.items)
                ));
                // The approval is attached first so the order carries it when the native handler
                // runs; Set.copyOf also collapses duplicate keys.
                SubmitOrderPayload.handle(payload.order, context);
            }
        });
    }
}
