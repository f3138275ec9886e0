// Stand-in for Minecraft's RegistryAccess: the registry lookup a network buffer carries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() { };
}
