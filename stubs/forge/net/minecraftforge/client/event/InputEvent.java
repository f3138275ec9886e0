// Stand-in for Forge's InputEvent: a client key mapping (attack, use or pick block) about to act; cancelling stops its default action.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final boolean pickBlock;
        public InteractionKeyMappingTriggered(boolean pickBlock) { this.pickBlock = pickBlock; }
        public boolean isPickBlock() { return pickBlock; }
    }
}
