// Stand-in for Minecraft's Util: the monotonic millisecond clock.
package net.minecraft;

public final class Util {
    public static long m_137550_() { return getMillis(); }
    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
}
