/*
 * Registers the terminal's two client-to-server payloads and their server-side handlers. Each
 * handler ignores the packet unless the sender is a server player whose open menu has the quoted
 * container id and is still valid. The toggle handler writes the menu's session flag. The fill
 * handler re-plans the recipe through TerminalCrafting and, on any mismatch or failed apply, only
 * shows the player a status line. The COST codec decodes a limit such as bytes {0x00, 0xFF} as 255
 * and empty bytes as zero.
 */
package com.solratra.neoforge.projectexa.integrations.beyond;

import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.solratra.neoforge.projectexa.Main;

import io.netty.buffer.ByteBuf;

import java.math.BigInteger;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The terminal's two client-to-server messages. Both are checked on the server against the open
 * menu; the fill additionally has the server re-derive the plan from its own state and apply it
 * under the client's quoted limit.
 */
public final class TerminalPackets {

    // Unsigned magnitude, capped at 32 bytes to bound what a client can send.
    public static final StreamCodec<ByteBuf, BigInteger> COST = ByteBufCodecs.byteArray(32).map(
            b -> b.length == 0 ? BigInteger.ZERO : new BigInteger(1, b),
            BigInteger::toByteArray);

    private TerminalPackets() {}

    /**
     * The menu field carries the client's containerId, so a toggle sent for a closed or replaced
     * menu is dropped.
     */
    public record Toggle(int menu, boolean enabled) implements CustomPacketPayload {
        static final Type<Toggle> TYPE = new Type<>(Main.rl("beyond_toggle"));

        @Override
        public Type<Toggle> type() {
            return TYPE;
        }
    }

    /**
     * The batches field is the client's requested count, and limit is its quoted total, later
     * passed to apply as the spending cap.
     */
    public record Fill(int menu, ResourceLocation recipe, int batches, BigInteger limit)
            implements CustomPacketPayload {
        static final Type<Fill> TYPE = new Type<>(Main.rl("beyond_fill"));

        @Override
        public Type<Fill> type() {
            return TYPE;
        }
    }

    public static void register(PayloadRegistrar reg) {
        reg.playToServer(Toggle.TYPE,
                StreamCodec.composite(
                        ByteBufCodecs.VAR_INT, Toggle::menu,
                        ByteBufCodecs.BOOL, Toggle::enabled,
                        Toggle::new),
                (msg, ctx) -> {
                    var player = ctx.player();
                    if (!(player instanceof ServerPlayer sp))
                        return;
                    // A matching id alone is not enough; stillValid also rejects a menu the player
                    // can no longer use.
                    if (!(sp.containerMenu instanceof DimensionsNetMenu menu)
                            || menu.containerId != msg.menu() || !menu.stillValid(sp))
                        return;
                    var session = TerminalSession.of(menu);
                    // Enabling only sticks while the player has an EMC account.
                    session.enabled = msg.enabled() && EmcMaterials.account(sp) != null;
                    // The remembered recipe is dropped on every toggle, whether the flag turned on
                    // or off.
                    session.lastRecipe = null;
                });

        StreamCodec<RegistryFriendlyByteBuf, Fill> fill = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, Fill::menu,
                ResourceLocation.STREAM_CODEC, Fill::recipe,
                ByteBufCodecs.VAR_INT, Fill::batches,
                COST, Fill::limit,
                Fill::new);
        reg.playToServer(Fill.TYPE, fill, (msg, ctx) -> {
            var player = ctx.player();
            if (!(player instanceof ServerPlayer sp))
                return;
            if (!(sp.containerMenu instanceof DimensionsNetMenu menu)
                    || menu.containerId != msg.menu() || !menu.stillValid(sp))
                return;
            var plan = TerminalCrafting.plan(menu, sp, msg.recipe(), msg.batches());
            // A plan with fewer batches than requested means the server's state differs from the
            // client's preview, so it is refused rather than filled in part.
            if (plan == null
                    || plan.batches() != msg.batches()
                    || !TerminalCrafting.apply(menu, sp, plan, msg.limit())) {
                sp.displayClientMessage(
                        Component.translatable("projectexa.beyond.changed"), true);
            }
        });
    }
}
