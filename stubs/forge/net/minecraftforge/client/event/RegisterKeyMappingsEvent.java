// Stand-in for Forge's RegisterKeyMappingsEvent: the mod-bus event that collects the key mappings the options screen lists.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public void register(KeyMapping key) { keyMappings.add(key); }
}
