// Stand-in for Minecraft's Connection: one player's connection; it keeps every packet sent on it.
package net.minecraft.network;

import java.util.*;
import net.minecraft.network.protocol.Packet;

public class Connection {
    private final List<Packet<?>> sent = new ArrayList<>();
    public void send(Packet<?> packet) { sent.add(packet); }
    public List<Packet<?>> getSentPackets() { return Collections.unmodifiableList(sent); }
}
