// Stand-in for Minecraft's InputConstants: keyboard keys by GLFW code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

public class InputConstants {
    public enum Type {
        KEYSYM;
        private final Map<Integer, Key> keys = new HashMap<>();
        public Key m_84895_(int keyCode) { return keys.computeIfAbsent(keyCode, Key::new); }
    }

    public static final class Key {
        private final int value;
        private Key(int value) { this.value = value; }
    }
}
