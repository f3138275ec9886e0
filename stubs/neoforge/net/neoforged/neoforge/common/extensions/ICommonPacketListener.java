// Stand-in for NeoForge's ICommonPacketListener: a connection's packet listener on either side.
package net.neoforged.neoforge.common.extensions;

public interface ICommonPacketListener {
}
