package example;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.registries.Items;

import dev.emi.emi.runtime.EmiReloadManager;

import java.util.UUID;

import mezz.jei.library.startup.JeiStarter;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the NeoForge port as the loader would: loads the mod, starts a server, logs one player
 * in, runs a tick, opens the tablet with its key and prints what the mod registered and sent and
 * the screen that opened.
 */
public final class NeoForgeStart {
    public static void main(String[] args) throws Exception {
        if (!(NeoForgeStart.class.getClassLoader() instanceof MixinLoader)) {
            MixinLoader.launch(NeoForgeStart.class.getName(), args);
            return;
        }
        // The update check started by the client setup goes to this machine, not the network.
        System.getProperties().putIfAbsent("projectexa.updateUrl", "http://127.0.0.1:9/ProjectExa.txt");
        ModLoader.gatherAndInitializeMods();
        MenuScreens.SCREENS.forEach((type, screen) -> System.out.println("Screen bound to menu " + type));

        System.out.println("Payloads:");
        for (var r : PayloadRegistrar.registrations())
            System.out.println("  " + r.type().id() + (r.toServer() ? " -> server" : " -> client") + (r.optional() ? " (optional)" : "") + " version " + r.version());

        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            var ids = registry.keySet().stream().filter(id -> !id.getNamespace().equals("minecraft")).map(ResourceLocation::toString).toList();
            if (!ids.isEmpty()) System.out.println("Registry " + registry.key().location() + " (" + ids.size() + "): " + String.join(", ", ids));
        }

        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false, RegistryAccess.EMPTY));
            System.out.println("Creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab) + " \"" + tab.getDisplayName().getString() + "\", icon " + tab.getIconItem() + ", " + tab.getDisplayItems().size() + " items:");
            tab.getDisplayItems().forEach(stack -> System.out.println("  " + stack));
        }

        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        ServerPlayer player = new ServerPlayer(server, new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        // This machine's client plays the player.
        Minecraft mc = Minecraft.getInstance();
        mc.player = new LocalPlayer(new ClientLevel(), player.getGameProfile());
        server.getPlayerList().placeNewPlayer(player);
        server.tickServer(() -> true);
        // JEI and EMI start on the client once it is in a world: the plugins the loader found get their runtime.
        new JeiStarter().start();
        EmiReloadManager.reload();
        // The player carries a tablet and presses the tablet key; the client tick sends the request.
        player.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        KeyMapping.click(InputConstants.getKey(GLFW.GLFW_KEY_Y, 0));
        mc.tick();
        System.out.println("The tablet key opened screen " + mc.screen.getClass().getName() + " over menu " + mc.player.containerMenu.getClass().getName()
                + " " + mc.player.containerMenu.containerId + "; server menu " + player.containerMenu.getClass().getName() + " " + player.containerMenu.containerId);
        System.out.println("Player " + player.getGameProfile().getName() + " logged in; client got jei_emc_config: enabled=" + JeiEmcClientState.isEnabled()
                + ", worldPickEnabled=" + JeiEmcClientState.isWorldPickEnabled()
                + ", allowLargeRecipeTransferCandidates=" + JeiEmcClientState.allowsLargeRecipeTransferCandidates());
        System.out.println(MixinLoader.applied().size() + " mixins applied to the classes loaded so far: " + MixinLoader.applied());
    }
}
