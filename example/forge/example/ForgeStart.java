package example;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.projectexa.config.JeiEmcClientState;
import com.solratra.forge.projectexa.registries.Items;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the Forge port as the loader would, starts a server, logs one player in, runs one server
 * and one client tick in which the tablet key opens the tablet, and prints what the mod registered,
 * bound and sent and the screen that opened.
 */
public final class ForgeStart {
    public static void main(String[] args) throws Exception {
        if (!(ForgeStart.class.getClassLoader() instanceof MixinLoader)) {
            MixinLoader.launch(ForgeStart.class.getName(), args);
            return;
        }
        Path configDir = Path.of(System.getProperty("projectexa.configDir", System.getProperty("java.io.tmpdir") + "/projectexa-forge/config"));
        // The update check started by the client setup goes to this machine, not the network.
        System.getProperties().putIfAbsent("projectexa.updateUrl", "http://127.0.0.1:9/ProjectExa.txt");
        ForgeLoader.load(configDir);
        MenuScreens.SCREENS.forEach((type, screen) -> System.out.println("screen bound to menu " + BuiltInRegistries.MENU.getKey(type)));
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
        // This machine's client plays the player.
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = new LocalPlayer(server.overworld(), player.m_36316_());
        server.getPlayerList().placeNewPlayer(connection, player);
        System.out.println("login sent " + connection.getSentPackets() + ", client flags now jei=" + JeiEmcClientState.isEnabled()
                + " worldPick=" + JeiEmcClientState.isWorldPickEnabled());
        int before = connection.getSentPackets().size();
        server.tickServer(() -> true);
        System.out.println("tick " + server.getTickCount() + " sent " + connection.getSentPackets().subList(before, connection.getSentPackets().size()));
        // The player carries a tablet and presses the tablet key; the client tick sends the request.
        player.getInventory().setItem(35, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_Y));
        mc.tick();
        System.out.println("client tick done; the tablet key opened screen " + mc.f_91080_.getClass().getName()
                + " over menu " + mc.f_91074_.f_36096_.getClass().getName() + " " + mc.f_91074_.f_36096_.f_38840_
                + ", server menu " + player.f_36096_.getClass().getName() + " " + player.f_36096_.f_38840_);
        System.out.println(MixinLoader.applied().size() + " mixins applied to the classes loaded so far: " + MixinLoader.applied());
    }
}
