package example;

import com.mojang.authlib.GameProfile;
import com.solratra.forge.projectexa.config.JeiEmcClientState;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Starts the Forge port as the loader would, starts a server, logs one player in, runs one tick
 * and prints what the mod registered and sent.
 */
public final class ForgeStart {
    public static void main(String[] args) throws Exception {
        Path configDir = Path.of(System.getProperty("projectexa.configDir", System.getProperty("java.io.tmpdir") + "/projectexa-forge/config"));
        ForgeLoader.load(configDir);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            for (ResourceLocation id : registry.keySet()) {
                if (id.getNamespace().equals("projectexa")) System.out.println("registered " + registry.key().location().getPath() + " " + id);
            }
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("tab " + tab.getDisplayName().getString() + " holds " + tab.getDisplayItems());
        }
        System.out.println("configs in " + configDir);

        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        Connection connection = new Connection();
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Dev"));
        server.getPlayerList().placeNewPlayer(connection, player);
        System.out.println("login sent " + connection.getSentPackets() + ", client flags now jei=" + JeiEmcClientState.isEnabled()
                + " worldPick=" + JeiEmcClientState.isWorldPickEnabled());
        int before = connection.getSentPackets().size();
        server.tickServer(() -> true);
        System.out.println("tick " + server.getTickCount() + " sent " + connection.getSentPackets().subList(before, connection.getSentPackets().size()));
    }
}
