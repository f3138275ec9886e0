// Stand-in for Forge's RegisterKeyMappingsEvent: the mod-bus event key mappings are registered on (a KeyMapping is live once made).
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping key) {}
}
