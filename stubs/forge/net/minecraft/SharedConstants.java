// Stand-in for Minecraft's SharedConstants: the running game version, 1.20.1.
package net.minecraft;

public final class SharedConstants {
    public static WorldVersion m_183709_() { return () -> "1.20.1"; }
}
