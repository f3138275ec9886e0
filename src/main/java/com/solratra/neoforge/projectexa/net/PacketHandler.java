/*
 * Registers every network payload of the mod with NeoForge when the mod bus fires
 * RegisterPayloadHandlersEvent. The constructor only subscribes; register does the work and can
 * also be given a registrar directly. Each registration pairs a payload type with its stream codec
 * and a handler that forwards to the payload's own handle method, and playToServer or playToClient
 * fixes the direction. Two groups of integration packets are added first, only when BeyondSupport
 * reports them available. The TACZ transmutation packet is registered as optional, which
 * TaczGunSmithTableScreenMixin checks with NetworkRegistry.hasChannel before showing its button.
 */
package com.solratra.neoforge.projectexa.net;

import com.solratra.neoforge.projectexa.integrations.beyond.BeyondSupport;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalPackets;
import com.solratra.neoforge.projectexa.integrations.beyond.craftlines.OrderPackets;
import com.solratra.neoforge.projectexa.net.packets.to_client.ClearKnowledgePacket;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketArcaneRecipeTransferResult;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketJeiCreativeCursor;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketJeiEmcConfig;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketOpenAlchemicalBookGUI;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketSyncAlchemicalBookLocations;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketUpdateCondenserLock;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketUpdateWindowBigInteger;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketUpdateWindowInt;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketUpdateWindowLong;
import com.solratra.neoforge.projectexa.net.packets.to_client.UpdateTransmutationTargetsPacket;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketArcaneAnvilName;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketArcaneSmithingTransfer;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletRecipeTransfer;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletSmallButton;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketCreateTeleportLocation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketDeleteTeleportLocation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketJeiCreativeCursorAck;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketJeiTransmute;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTabletWithRecipe;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketOpenTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketRecipeMaterialTransmutation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketStoneTableAction;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketTaczTransmutation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketTeleportBack;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketTeleportToLocation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketWorldEmcPick;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public final class PacketHandler {
    /**
     * Only adds a listener; nothing is registered until the mod bus posts the event.
     */
    public PacketHandler(IEventBus modBus, ArtifactVersion version) {
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> {
            // The registrar version is the mod's artifact version plus a fixed suffix, so version
            // 1.2.0 gives "1.2.0-arcane-features-6"; changing either part changes the string that
            // both sides compare when they negotiate these payloads.
            PayloadRegistrar registrar = event.registrar(version + "-arcane-features-6");
            register(registrar);
        });
    }

    /**
     * The order of calls here does not matter between payloads, but a type registered twice on one
     * registrar is not allowed by NeoForge.
     */
    public void register(PayloadRegistrar registrar) {
        // Terminal packets exist only when BeyondSupport.terminal() is true, so a side without
        // that support never declares them.
        if (BeyondSupport.terminal()) {
            TerminalPackets.register(registrar);
        }
        // Order packets, including the approval path used by SubmitOrderMixin, are registered only
        // when order support is present.
        if (BeyondSupport.orders()) {
            OrderPackets.register(registrar);
        }
        // Client-to-server requests start here; each handler simply calls the packet's handle with
        // the context.
        registrar.playToServer(PacketArcaneAnvilName.TYPE, PacketArcaneAnvilName.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketArcaneSmithingTransfer.TYPE, PacketArcaneSmithingTransfer.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketJeiTransmute.TYPE, PacketJeiTransmute.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        // Client's reply in the JEI creative cursor exchange, whose outgoing half is registered
        // below.
        registrar.playToServer(PacketJeiCreativeCursorAck.TYPE, PacketJeiCreativeCursorAck.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketWorldEmcPick.TYPE, PacketWorldEmcPick.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        // Sent by JeiCreativeDelivery.begin with the delivery id and the original and result
        // cursor stacks.
        registrar.playToClient(PacketJeiCreativeCursor.TYPE, PacketJeiCreativeCursor.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToClient(PacketJeiEmcConfig.TYPE, PacketJeiEmcConfig.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketRecipeMaterialTransmutation.TYPE,
                               PacketRecipeMaterialTransmutation.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        // Registered through optional(), so this payload is not required for the connection, and
        // the client screen hides its button when the channel is missing.
        registrar.optional().playToServer(PacketTaczTransmutation.TYPE,
                               PacketTaczTransmutation.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        // Stone table actions and the arcane transmutation tablet requests below are plain
        // required client-to-server packets.
        registrar.playToServer(PacketStoneTableAction.TYPE,
                               PacketStoneTableAction.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketOpenArcaneTransmutationTabletWithRecipe.TYPE,
                               PacketOpenArcaneTransmutationTabletWithRecipe.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketArcaneTransmutationTabletRecipeTransfer.TYPE,
                               PacketArcaneTransmutationTabletRecipeTransfer.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketArcaneTransmutationTabletSmallButton.TYPE,
                               PacketArcaneTransmutationTabletSmallButton.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        // Teleport location create and delete requests come from the client; the teleport back and
        // teleport-to requests follow further down.
        registrar.playToServer(PacketCreateTeleportLocation.TYPE,
                               PacketCreateTeleportLocation.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketDeleteTeleportLocation.TYPE,
                               PacketDeleteTeleportLocation.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketOpenTransmutationTablet.TYPE, PacketOpenTransmutationTablet.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketTeleportBack.TYPE, PacketTeleportBack.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToServer(PacketTeleportToLocation.TYPE, PacketTeleportToLocation.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        // From here on every registration is server-to-client: knowledge clearing, recipe transfer
        // results, the alchemical book screen and its locations, condenser lock state and window
        // value updates.
        registrar.playToClient(ClearKnowledgePacket.TYPE, ClearKnowledgePacket.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToClient(PacketArcaneRecipeTransferResult.TYPE,
                               PacketArcaneRecipeTransferResult.STREAM_CODEC,
                               (msg, ctx) -> msg.handle(ctx));
        registrar.playToClient(PacketOpenAlchemicalBookGUI.TYPE, PacketOpenAlchemicalBookGUI.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToClient(PacketSyncAlchemicalBookLocations.TYPE, PacketSyncAlchemicalBookLocations.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToClient(PacketUpdateCondenserLock.TYPE, PacketUpdateCondenserLock.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        // Window value updates come in long, int and BigInteger forms, each with its own type and
        // codec.
        registrar.playToClient(PacketUpdateWindowLong.TYPE, PacketUpdateWindowLong.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToClient(PacketUpdateWindowInt.TYPE, PacketUpdateWindowInt.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        registrar.playToClient(PacketUpdateWindowBigInteger.TYPE, PacketUpdateWindowBigInteger.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
        // Transmutation target updates are the last server-to-client payload in this list.
        registrar.playToClient(UpdateTransmutationTargetsPacket.TYPE, UpdateTransmutationTargetsPacket.STREAM_CODEC, (msg, ctx) -> msg.handle(ctx));
    }
}
