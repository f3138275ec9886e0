package com.solratra.forge.projectexa.commands;

import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingReload;

import java.util.function.Consumer;

import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.network.PacketHandler;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

/**
 * Rebuilds ProjectE's EMC mapping from the current custom values and sends it to every player.
 */
public final class CommandReloadEMC {
    private CommandReloadEMC() {
    }

    /**
     * Reports each stage before it runs. Returns the elapsed milliseconds, or -1 when the
     * mapping failed.
     */
    public static long reloadWithProgress(CommandSourceStack source, Consumer<PacketEmcPricingReload.Stage> progress) {
        long start = System.currentTimeMillis();
        MinecraftServer server = source.m_81377_();
        try {
            progress.accept(PacketEmcPricingReload.Stage.PREPARING);
            progress.accept(PacketEmcPricingReload.Stage.MAPPING);
            EMCMappingHandler.map(server.getServerResources().f_206585_(), server.m_206579_(), server.m_177941_());
            progress.accept(PacketEmcPricingReload.Stage.SYNCING);
            PacketHandler.sendFragmentedEmcPacketToAll();
            ContainerEmcPricing.onReload(server);
        } catch (RuntimeException error) {
            Main.Logger.error("Could not reload the EMC mapping", error);
            return -1L;
        }
        return System.currentTimeMillis() - start;
    }
}
