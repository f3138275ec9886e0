// Stand-in for Forge's ServerLifecycleHooks: remembers the running server; its start loads the custom EMC values and runs ProjectE's EMC mapping, as ProjectE's reload listener does.
package net.minecraftforge.server;

import moze_intel.projecte.config.CustomEMCParser;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;
    public static MinecraftServer getCurrentServer() { return currentServer; }
    public static boolean handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
        CustomEMCParser.init();
        EMCMappingHandler.map(server.getServerResources().f_206585_(), server.m_206579_(), server.m_177941_());
        return true;
    }
}
