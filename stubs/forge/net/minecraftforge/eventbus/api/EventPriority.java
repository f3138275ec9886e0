// Stand-in for Forge EventBus's EventPriority: listener order, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, NORMAL, LOWEST }
