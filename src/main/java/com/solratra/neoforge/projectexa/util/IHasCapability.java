/*
 * One-method callback for an implementor to register its capabilities on NeoForge's
 * RegisterCapabilitiesEvent.
 */
package com.solratra.neoforge.projectexa.util;

import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@FunctionalInterface
public interface IHasCapability {

    void registerCapabilities(RegisterCapabilitiesEvent event);
}
