// Stand-in for Minecraft's ClientboundCustomPayloadPacket: a mod channel's bytes sent to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public class ClientboundCustomPayloadPacket implements Packet<Object> {
    private final ResourceLocation identifier;
    private final FriendlyByteBuf data;
    /**
     * Unlike Minecraft's, this constructor does not reject payloads over 1048576 bytes.
     */
    public ClientboundCustomPayloadPacket(ResourceLocation identifier, FriendlyByteBuf data) { this.identifier = identifier; this.data = data; }
    public ResourceLocation getIdentifier() { return identifier; }
    @Override public String toString() { return "CustomPayload[" + identifier + ", " + data.readableBytes() + " bytes]"; }
}
