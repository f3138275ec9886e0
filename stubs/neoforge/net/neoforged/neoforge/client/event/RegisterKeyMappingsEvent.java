// Stand-in for NeoForge's RegisterKeyMappingsEvent: collects the key mappings mods register.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public final List<KeyMapping> mappings = new ArrayList<>();
    public void register(KeyMapping key) { mappings.add(key); }
}
