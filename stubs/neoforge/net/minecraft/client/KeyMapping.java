// Stand-in for Minecraft's KeyMapping: a key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();
    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this.key = InputConstants.Type.KEYSYM.getOrCreate(keyCode); MAP.put(key, this); }
    public static void click(InputConstants.Key key) { KeyMapping mapping = MAP.get(key); if (mapping != null) mapping.clickCount++; }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }
    public InputConstants.Key getKey() { return key; }
    /**
     * Compares only the key, without NeoForge's checks of key conflict context and modifier.
     */
    public boolean isActiveAndMatches(InputConstants.Key key) { return this.key == key; }
}
