/*
 * Sets up the mod's single network channel, gives each packet type listed in register a numeric id
 * on it, and provides the two send helpers. register walks its list once, and each entry passes
 * through registerClientToServer or registerServerToClient into registerMessage, which takes the
 * next value of the shared counter index as that packet's id. Every message uses IPacket's encode
 * and handle plus its own static decode. Client and server must run register with the same list in
 * the same order, because ids come only from that order.
 */
package com.solratra.forge.projectexa.net;

import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingPage;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingPreview;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingReload;
import com.solratra.forge.projectexa.net.packets.to_client.PacketForgematicaTransmuteResult;
import com.solratra.forge.projectexa.net.packets.to_client.PacketJeiCreativeCursor;
import com.solratra.forge.projectexa.net.packets.to_client.PacketJeiEmcConfig;
import com.solratra.forge.projectexa.net.packets.to_client.PacketOpenAlchemicalBookGUI;
import com.solratra.forge.projectexa.net.packets.to_client.PacketRsiEmcEstimateResult;
import com.solratra.forge.projectexa.net.packets.to_client.PacketSyncAlchemicalBookLocations;
import com.solratra.forge.projectexa.net.packets.to_client.PacketUpdateWindowBigInteger;
import com.solratra.forge.projectexa.net.packets.to_client.PacketUpdateWindowInt;
import com.solratra.forge.projectexa.net.packets.to_client.PacketUpdateWindowLong;
import com.solratra.forge.projectexa.net.packets.to_client.PacketWorldPickRsiFailure;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneAnvilName;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneSmithingTransfer;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletOutputUpdate;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletRecipeTransfer;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletSmallButton;
import com.solratra.forge.projectexa.net.packets.to_server.PacketArsNouveauRecipeTransmutation;
import com.solratra.forge.projectexa.net.packets.to_server.PacketBotaniaRecipeTransmutation;
import com.solratra.forge.projectexa.net.packets.to_server.PacketCreateRecipeTransmutation;
import com.solratra.forge.projectexa.net.packets.to_server.PacketCreateTeleportDestination;
import com.solratra.forge.projectexa.net.packets.to_server.PacketDeleteTeleportDestination;
import com.solratra.forge.projectexa.net.packets.to_server.PacketEmcPricingAction;
import com.solratra.forge.projectexa.net.packets.to_server.PacketForgematicaTransmute;
import com.solratra.forge.projectexa.net.packets.to_server.PacketGoetyRecipeTransmutation;
import com.solratra.forge.projectexa.net.packets.to_server.PacketGoetyRitualTransmutation;
import com.solratra.forge.projectexa.net.packets.to_server.PacketJeiCreativeCursorAck;
import com.solratra.forge.projectexa.net.packets.to_server.PacketJeiTransmute;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTabletWithRecipe;
import com.solratra.forge.projectexa.net.packets.to_server.PacketRsiEmcEstimate;
import com.solratra.forge.projectexa.net.packets.to_server.PacketStoneTableAction;
import com.solratra.forge.projectexa.net.packets.to_server.PacketTaczTransmutation;
import com.solratra.forge.projectexa.net.packets.to_server.PacketTeleportBack;
import com.solratra.forge.projectexa.net.packets.to_server.PacketTeleportToDestination;
import com.solratra.forge.projectexa.net.packets.to_server.PacketWorldEmcPick;

import java.util.Optional;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    /**
     * A client and server whose strings differ are refused at connection, which keeps mismatched
     * packet lists from misreading each other's ids.
     */
    private static final String PROTOCOL_VERSION = Integer.toString(20);

    /**
     * Both version checks accept only a string equal to PROTOCOL_VERSION, so a peer that lacks
     * this channel, and reports a marker value instead of a version, is refused as well.
     */
    private static final SimpleChannel HANDLER = NetworkRegistry.ChannelBuilder.named(Main.rl("primary"))
            .clientAcceptedVersions(PROTOCOL_VERSION::equals)
            .serverAcceptedVersions(PROTOCOL_VERSION::equals)
            .networkProtocolVersion(() -> PROTOCOL_VERSION)
            .simpleChannel();

    /**
     * Next packet id, starting at 0; only registerMessage advances it, so ids follow the order of
     * calls in register.
     */
    private static int index = 0;

    /**
     * Must run on both client and server before any packet is sent; a second run would continue
     * numbering from 37.
     */
    public static void register() {
        // First entry takes id 0; because ids are positional, inserting or reordering entries
        // shifts the id of every entry after them.
        registerClientToServer(PacketCreateTeleportDestination.class, PacketCreateTeleportDestination::decode);
        registerClientToServer(PacketDeleteTeleportDestination.class, PacketDeleteTeleportDestination::decode);
        registerClientToServer(PacketTeleportBack.class, PacketTeleportBack::decode);
        registerClientToServer(PacketTeleportToDestination.class, PacketTeleportToDestination::decode);
        registerClientToServer(PacketArcaneTransmutationTabletSmallButton.class, PacketArcaneTransmutationTabletSmallButton::decode);
        registerClientToServer(PacketArcaneTransmutationTabletRecipeTransfer.class, PacketArcaneTransmutationTabletRecipeTransfer::decode);
        registerClientToServer(PacketArcaneTransmutationTabletOutputUpdate.class, PacketArcaneTransmutationTabletOutputUpdate::decode);
        registerClientToServer(PacketOpenArcaneTransmutationTablet.class, PacketOpenArcaneTransmutationTablet::decode);
        registerClientToServer(PacketOpenArcaneTransmutationTabletWithRecipe.class, PacketOpenArcaneTransmutationTabletWithRecipe::decode);
        registerClientToServer(PacketStoneTableAction.class, PacketStoneTableAction::decode);
        registerClientToServer(PacketTaczTransmutation.class, PacketTaczTransmutation::decode);
        registerClientToServer(PacketGoetyRitualTransmutation.class, PacketGoetyRitualTransmutation::decode);
        registerClientToServer(PacketGoetyRecipeTransmutation.class, PacketGoetyRecipeTransmutation::decode);
        registerClientToServer(PacketArsNouveauRecipeTransmutation.class, PacketArsNouveauRecipeTransmutation::decode);
        registerClientToServer(PacketBotaniaRecipeTransmutation.class, PacketBotaniaRecipeTransmutation::decode);
        registerClientToServer(PacketCreateRecipeTransmutation.class, PacketCreateRecipeTransmutation::decode);
        // First server-to-client packet, id 16; both directions share one counter, so the 16
        // client-to-server entries above hold 0 to 15.
        registerServerToClient(PacketOpenAlchemicalBookGUI.class, PacketOpenAlchemicalBookGUI::decode);
        registerServerToClient(PacketSyncAlchemicalBookLocations.class, PacketSyncAlchemicalBookLocations::decode);
        registerServerToClient(PacketUpdateWindowLong.class, PacketUpdateWindowLong::decode);
        registerServerToClient(PacketUpdateWindowInt.class, PacketUpdateWindowInt::decode);
        registerServerToClient(PacketUpdateWindowBigInteger.class, PacketUpdateWindowBigInteger::decode);
        // Directions interleave from here on, and the id still just counts entries: this request
        // is 21 and its result packet on the next line is 22.
        registerClientToServer(PacketRsiEmcEstimate.class, PacketRsiEmcEstimate::decode);
        registerServerToClient(PacketRsiEmcEstimateResult.class, PacketRsiEmcEstimateResult::decode);
        registerClientToServer(PacketArcaneAnvilName.class, PacketArcaneAnvilName::decode);
        registerClientToServer(PacketJeiTransmute.class, PacketJeiTransmute::decode);
        // This packet (id 25) goes client to server; the cursor packet on the next line (id 26) is
        // the one JeiCreativeDelivery.begin sends.
        registerClientToServer(PacketJeiCreativeCursorAck.class, PacketJeiCreativeCursorAck::decode);
        registerServerToClient(PacketJeiCreativeCursor.class, PacketJeiCreativeCursor::decode);
        registerServerToClient(PacketJeiEmcConfig.class, PacketJeiEmcConfig::decode);
        registerClientToServer(PacketWorldEmcPick.class, PacketWorldEmcPick::decode);
        registerServerToClient(PacketWorldPickRsiFailure.class, PacketWorldPickRsiFailure::decode);
        registerClientToServer(PacketArcaneSmithingTransfer.class, PacketArcaneSmithingTransfer::decode);
        registerClientToServer(PacketForgematicaTransmute.class, PacketForgematicaTransmute::decode);
        registerServerToClient(PacketForgematicaTransmuteResult.class, PacketForgematicaTransmuteResult::decode);
        registerClientToServer(PacketEmcPricingAction.class, PacketEmcPricingAction::decode);
        registerServerToClient(PacketEmcPricingPage.class, PacketEmcPricingPage::decode);
        registerServerToClient(PacketEmcPricingPreview.class, PacketEmcPricingPreview::decode);
        // Last entry, id 36, leaving index at 37 after a full run.
        registerServerToClient(PacketEmcPricingReload.class, PacketEmcPricingReload::decode);
    }

    /**
     * Fixes the direction as client to server; Forge refuses to handle such a packet if it arrives
     * on the client.
     */
    private static <MSG extends IPacket> void registerClientToServer(Class<MSG> type, Function<FriendlyByteBuf, MSG> decoder) {
        registerMessage(type, decoder, NetworkDirection.PLAY_TO_SERVER);
    }

    /**
     * Same as registerClientToServer, for packets the server sends to clients.
     */
    private static <MSG extends IPacket> void registerServerToClient(Class<MSG> type, Function<FriendlyByteBuf, MSG> decoder) {
        registerMessage(type, decoder, NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * index++ hands out the current counter value and then raises it by one; with index at 5, the
     * packet gets id 5 and index becomes 6. The direction Optional limits which side may receive
     * the packet.
     */
    private static <MSG extends IPacket> void registerMessage(Class<MSG> type, Function<FriendlyByteBuf, MSG> decoder,
                                                              NetworkDirection networkDirection) {
        HANDLER.registerMessage(index++, type, IPacket::encode, decoder, IPacket::handle, Optional.of(networkDirection));
    }

    /**
     * Works only on the client side, where a connection to a server exists.
     */
    public static <MSG extends IPacket> void sendToServer(MSG msg) {
        HANDLER.sendToServer(msg);
    }

    /**
     * Fake players have no client at the other end, so packets to them are skipped without any
     * sign to the caller that nothing was sent.
     */
    public static <MSG extends IPacket> void sendTo(MSG msg, ServerPlayer player) {
        if (!(player instanceof FakePlayer)) {
            HANDLER.sendTo(msg, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }
}
