// Stand-in for Minecraft's ResourceManager: the server's data packs.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
