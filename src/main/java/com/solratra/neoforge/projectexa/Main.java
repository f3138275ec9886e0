/*
 * Sets up the mod. The constructor attaches each deferred register and the server config to the
 * mod bus, runs the fuel, matter, star and advanced chest registration, and subscribes two
 * game-bus listeners. Those listeners keep every client's copy of three server config flags
 * current. A player gets the flags on login. Each server tick rebuilds the flags and broadcasts
 * them only when they differ from the last broadcast, which is kept on the mod instance.
 */
package com.solratra.neoforge.projectexa;

import com.solratra.neoforge.projectexa.config.Config;
import com.solratra.neoforge.projectexa.net.PacketHandler;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketJeiEmcConfig;
import com.solratra.neoforge.projectexa.registries.AttachmentTypes;
import com.solratra.neoforge.projectexa.registries.BlockEntityTypes;
import com.solratra.neoforge.projectexa.registries.Blocks;
import com.solratra.neoforge.projectexa.registries.CreativeTabs;
import com.solratra.neoforge.projectexa.registries.DataComponentTypes;
import com.solratra.neoforge.projectexa.registries.Items;
import com.solratra.neoforge.projectexa.registries.MenuTypes;
import com.solratra.neoforge.projectexa.util.AdvancedAlchemicalChest;
import com.solratra.neoforge.projectexa.util.Fuel;
import com.solratra.neoforge.projectexa.util.LegacyAlchemicalBookMigration;
import com.solratra.neoforge.projectexa.util.Matter;
import com.solratra.neoforge.projectexa.util.Star;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Main.MOD_ID)
public class Main {
    /**
     * Namespace used by rl; it must match the mod id the loader looks for on this annotation.
     */
    public static final String MOD_ID = "projectexa";

    public static final Logger Logger = LogManager.getLogger();
    /**
     * Null until the first tick, so the first tick always broadcasts the flags to every online
     * player.
     */
    private PacketJeiEmcConfig lastJeiEmcConfig;

    public Main(IEventBus modBus, ModContainer container) {
        new PacketHandler(modBus, container.getModInfo().getVersion());
        // Each deferred register has to be attached to the mod bus here, during construction, or
        // its entries are never created.
        Blocks.Registry.register(modBus);
        Items.Registry.register(modBus);
        BlockEntityTypes.Registry.register(modBus);
        MenuTypes.Registry.register(modBus);
        DataComponentTypes.Registry.register(modBus);
        AttachmentTypes.Registry.register(modBus);
        CreativeTabs.Registry.register(modBus);
        // SERVER config values are per world and are read again by jeiEmcConfig on every call, so
        // an edited value reaches clients on the next tick.
        container.registerConfig(ModConfig.Type.SERVER, Config.server.Spec);
        LegacyAlchemicalBookMigration.register(modBus);
        // These go on the game bus, not the mod bus, because logins and server ticks are gameplay
        // events.
        NeoForge.EVENT_BUS.addListener(this::onPlayerLogin);
        NeoForge.EVENT_BUS.addListener(this::serverTick);

        // These calls add entries to the registers attached above; they must run before the mod
        // bus fires registration, which constructor time guarantees.
        Fuel.registerAll();
        Matter.registerAll();
        Star.registerAll();

        AdvancedAlchemicalChest.register();
    }

    private static PacketJeiEmcConfig jeiEmcConfig() {
        // Built fresh from the current config on each call. The three booleans are positional, so
        // their order must follow the packet's constructor: JEI retrieval, world pick, large
        // recipe candidates.
        return new PacketJeiEmcConfig(
                Config.server.enableJeiEmcRetrieval.get(),
                Config.server.enableWorldEmcPick.get(),
                Config.server.allowLargeRecipeTransferCandidates.get());
    }

    private void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The tick below only broadcasts on a change, so a player who joins later gets the
        // current flags here.
        if (event.getEntity() instanceof ServerPlayer player)
            PacketDistributor.sendToPlayer(player, jeiEmcConfig());
    }

    private void serverTick(ServerTickEvent.Post event) {
        // The packet is a record, so equals compares all three flags.
        var current = jeiEmcConfig();
        // If enableWorldEmcPick is switched from true to false, the next tick's packet differs
        // from the stored one, so it is sent once to everyone and stored; later ticks stay quiet
        // until another flag changes.
        if (!current.equals(lastJeiEmcConfig)) {
            lastJeiEmcConfig = current;
            for (ServerPlayer player : event.getServer().getPlayerList().getPlayers())
                PacketDistributor.sendToPlayer(player, current);
        }
    }

    /**
     * rl("x") gives projectexa:x.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
