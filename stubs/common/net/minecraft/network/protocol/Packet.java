// Stand-in for Minecraft's Packet: a game packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
