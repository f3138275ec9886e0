// Stand-in for Minecraft's InputConstants: keyboard keys by GLFW code and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InputConstants {
    public enum Type {
        KEYSYM, MOUSE;
        private final Map<Integer, Key> keys = new HashMap<>();
        public Key getOrCreate(int keyCode) { return keys.computeIfAbsent(keyCode, code -> new Key(this)); }
    }

    public static Key getKey(int keyCode, int scanCode) { return Type.KEYSYM.getOrCreate(keyCode); }
    public static final Set<Integer> HELD_KEYS = new HashSet<>();
    /**
     * Ignores the window and reads HELD_KEYS instead of asking GLFW for the key state.
     */
    public static boolean isKeyDown(long window, int key) { return HELD_KEYS.contains(key); }

    public static final class Key {
        private final Type type;
        private Key(Type type) { this.type = type; }
        public Type getType() { return type; }
    }
}
