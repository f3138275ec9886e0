/*
 * Declares the key that opens the Arcane Transmutation Tablet, Y by default, and records when
 * registration has run so the tick handler knows it may read the key.
 */
package com.solratra.forge.projectexa.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's key mappings. They are usable once {@link #register} has run.
 */
public final class Keybinds {
    public static final KeyMapping OPEN_TRANSMUTATION_TABLET =
            new KeyMapping("key.projectexa.open_transmutation_tablet", GLFW.GLFW_KEY_Y, "key.categories.projectexa");
    /**
     * The client tick handler ignores the key until this turns true.
     */
    public static boolean REGISTERED;

    private Keybinds() {
    }

    public static void register(RegisterKeyMappingsEvent event) {
        event.register(OPEN_TRANSMUTATION_TABLET);
        // This is set only after the mapping is handed to the event.
        REGISTERED = true;
    }
}
