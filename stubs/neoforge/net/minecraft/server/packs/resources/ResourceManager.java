// Stand-in for Minecraft's ResourceManager: the data packs' resources, handed to EMC mappers.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
