// Stand-in for Minecraft's SharedConstants: the game version.
package net.minecraft;

public class SharedConstants {
    public static WorldVersion getCurrentVersion() { return () -> "1.21.1"; }
}
