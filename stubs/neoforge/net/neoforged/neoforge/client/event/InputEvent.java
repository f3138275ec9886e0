// Stand-in for NeoForge's InputEvent: client input events; InteractionKeyMappingTriggered is an attack, use or pick-block press, cancellable.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import org.lwjgl.glfw.GLFW;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) { this.button = button; }
        public boolean isPickBlock() { return button == GLFW.GLFW_MOUSE_BUTTON_MIDDLE; }
    }
}
