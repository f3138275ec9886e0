// Stand-in for Minecraft's InputConstants: keyboard keys and mouse buttons by GLFW code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    /**
     * Has no SCANCODE constant, unlike Minecraft's InputConstants.Type, which also defines one.
     */
    public enum Type {
        KEYSYM, MOUSE;
        private final Map<Integer, Key> keys = new HashMap<>();
        public Key m_84895_(int keyCode) { return keys.computeIfAbsent(keyCode, Key::new); }
    }

    public static final class Key {
        private final int value;
        private Key(int value) { this.value = value; }
        public Type m_84868_() { for (Type type : Type.values()) if (type.keys.get(value) == this) return type; return null; }
        public int m_84873_() { return value; }
    }
}
