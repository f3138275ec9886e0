// Stand-in for NeoForge's RegisterCapabilitiesEvent: the mod-bus event in which capability providers are registered.
package net.neoforged.neoforge.capabilities;

import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
}
