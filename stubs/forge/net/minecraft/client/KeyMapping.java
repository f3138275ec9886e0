// Stand-in for Minecraft's KeyMapping: a named key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();
    private int clickCount;
    /**
     * The mapping is registered by key code only, and the name and category are not kept, unlike
     * Minecraft's.
     */
    public KeyMapping(String name, int keyCode, String category) { MAP.put(InputConstants.Type.KEYSYM.m_84895_(keyCode), this); }
    public static void m_90835_(InputConstants.Key key) { KeyMapping mapping = MAP.get(key); if (mapping != null) mapping.clickCount++; }
    public boolean isActiveAndMatches(InputConstants.Key key) { return MAP.get(key) == this; }
    public boolean m_90859_() { if (clickCount == 0) return false; clickCount--; return true; }
}
