package com.solratra.neoforge.projectexa;

import com.mojang.authlib.GameProfile;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.registries.Items;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.emc.components.DataComponentManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Starts the NeoForge port once per test run, as the example does: the stand-in loader builds
 * Main, then a server starts.
 */
public final class NeoForgeBoot {
    /**
     * Mods whose jars are present while the mods start, with their versions, so the project
     * registers its parts for them itself; afterwards each test class loads the mods it plays with.
     */
    private static final Map<String, String> AT_START = Map.of("polymorph", "1.0", "beyonddimensions", "0.8.10", "beyond_craftlines", "0.7.3");
    private static MinecraftServer server;

    private NeoForgeBoot() {
    }

    /** Takes back a change a test made to the shared game; for try-with-resources or an @AfterAll. */
    public interface Undo extends AutoCloseable {
        @Override
        void close();
    }

    public static synchronized MinecraftServer server() {
        if (server == null) {
            System.getProperties().putIfAbsent("projectexa.updateUrl", "http://127.0.0.1:9/ProjectExa.txt");
            try {
                for (var mod : AT_START.entrySet()) OtherMods.load(mod.getKey(), mod.getValue());
                ModLoader.gatherAndInitializeMods();
                for (String mod : AT_START.keySet()) OtherMods.unload(mod);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            server = new MinecraftServer();
            ServerLifecycleHooks.handleServerAboutToStart(server);
        }
        return server;
    }

    public static ServerPlayer newPlayer(String name) {
        return new ServerPlayer(server(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
    }

    /** Makes this machine's client the player's: its local player has the player's profile, in a new client level. */
    public static LocalPlayer client(ServerPlayer player) {
        Minecraft mc = Minecraft.getInstance();
        return mc.player = new LocalPlayer(mc.level = new ClientLevel(), player.getGameProfile());
    }

    /** The client's player leaves the server, and the client has no player, level, screen or target. */
    public static void disconnect() {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer player = mc.player == null ? null : server().getPlayerList().getPlayer(mc.player.getUUID());
        if (player != null) server().getPlayerList().remove(player);
        mc.player = null;
        mc.level = null;
        mc.screen = null;
        mc.hitResult = null;
    }

    public static ServerPlayer login(String name) {
        ServerPlayer player = newPlayer(name);
        server().getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** A player who logs in from this machine's client, so the client gets what the login sends. */
    public static ServerPlayer connect(String name) {
        ServerPlayer player = newPlayer(name);
        client(player);
        server().getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** A logged-in player who plays on this machine's client, with a tablet in slot 20 on both sides. */
    public static ServerPlayer tabletClient(String name) {
        ServerPlayer player = connect(name);
        for (Player side : List.of(player, Minecraft.getInstance().player)) side.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        return player;
    }

    /** The player learns the stack, priced at value, and holds emc. */
    public static IKnowledgeProvider learn(Player player, ItemStack stack, long value, long emc) {
        EMCMappingHandler.emc.put(ItemInfo.fromStack(stack), value);
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        knowledge.addKnowledge(stack);
        knowledge.setEmc(BigInteger.valueOf(emc));
        return knowledge;
    }

    /** Book locations as name#index@x, in their order. */
    public static List<String> locations(AlchemicalBookLocationData data) {
        return data.getLocations().stream().map(l -> l.name() + "#" + l.index() + "@" + l.pos().getX()).toList();
    }

    /** Adds the recipes to the manager's until closed. */
    public static Undo withRecipes(RecipeManager recipes, RecipeHolder<?>... added) {
        List<RecipeHolder<?>> before = new ArrayList<>(recipes.getRecipes());
        List<RecipeHolder<?>> all = new ArrayList<>(before);
        all.addAll(List.of(added));
        recipes.replaceRecipes(all);
        return () -> recipes.replaceRecipes(before);
    }

    /**
     * Maps EMC as the server start does, with the recipes added to the server's and the mods
     * loaded now; closing, once those mods are unloaded, takes the recipes and values back.
     */
    public static Undo remap(RecipeHolder<?>... added) {
        Undo recipes = withRecipes(server().getRecipeManager(), added);
        Map<ItemInfo, Long> before = new HashMap<>(EMCMappingHandler.emc);
        ServerLifecycleHooks.handleServerAboutToStart(server());
        return () -> {
            recipes.close();
            DataComponentManager.updateCachedProcessors();
            EMCMappingHandler.emc.clear();
            EMCMappingHandler.emc.putAll(before);
        };
    }
}
