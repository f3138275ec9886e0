// Stand-in for NeoForge's ServerLifecycleHooks: the running server; starting one loads the SERVER configs and runs ProjectE's EMC mapping, as ProjectE's reload listener does.
package net.neoforged.neoforge.server;

import java.nio.file.Path;

import moze_intel.projecte.emc.EMCMappingHandler;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    public static boolean handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, Path.of("serverconfig"));
        EMCMappingHandler.map(new ReloadableServerResources(server.getRecipeManager()), RegistryAccess.EMPTY, new ResourceManager() {});
        return true;
    }
}
