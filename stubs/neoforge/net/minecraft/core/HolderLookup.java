// Stand-in for Minecraft's HolderLookup: only its Provider, handed to copy handlers and tabs.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
