// Stand-in for Forge's SimpleChannel: a one-process loopback; each message is encoded, decoded and handled on the other side (the client is the first logged-in player).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}
    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        Codec<M> codec = new Codec<>(index, type, encoder, decoder, handler, direction);
        if (byIndex.putIfAbsent(index, codec) != null || byType.putIfAbsent(type, codec) != null) throw new IllegalArgumentException("Duplicate message " + index + " " + type);
    }

    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.getPlayerList().getPlayers().isEmpty()) throw new IllegalStateException("No connection to a server");
        // Nothing goes over a network: the message is decoded and handled in this process, with
        // the first player in the server's list as sender, while Forge writes it to the client's
        // connection.
        receive(encode(message), NetworkDirection.PLAY_TO_SERVER, server.getPlayerList().getPlayers().get(0));
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        FriendlyByteBuf data = encode(message);
        if (direction == NetworkDirection.PLAY_TO_CLIENT) connection.send(new ClientboundCustomPayloadPacket(name, new FriendlyByteBuf(data)));
        // The handler also runs here, with a null sender, for either direction, while Forge only
        // sends the packet.
        receive(data, direction, null);
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(codec.index());
        codec.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) byIndex.get((int) buf.readUnsignedByte());
        if (codec.direction().isPresent() && codec.direction().get() != direction) throw new IllegalStateException("Message " + codec.type() + " received on the wrong side");
        M message = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        codec.handler().accept(message, () -> context);
    }
}
