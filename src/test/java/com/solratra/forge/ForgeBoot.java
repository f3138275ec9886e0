package com.solratra.forge;

import com.mojang.authlib.GameProfile;
import com.solratra.forge.projectexa.registries.Items;

import example.ForgeLoader;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Starts the Forge port once per test JVM the way example.ForgeStart does, with one server.
 */
public final class ForgeBoot {
    public static final Path CONFIG_DIR;
    public static final MinecraftServer SERVER;

    static {
        try {
            CONFIG_DIR = Files.createTempDirectory("projectexa-forge-config");
            // A client setup's update check then asks this machine, never the network.
            System.getProperties().putIfAbsent("projectexa.updateUrl", "http://127.0.0.1:9/ProjectExa.txt");
            ForgeLoader.load(CONFIG_DIR, "rs_integration");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        SERVER = new MinecraftServer();
        ServerLifecycleHooks.handleServerAboutToStart(SERVER);
    }

    private ForgeBoot() {
    }

    public static ServerPlayer login(String name) {
        ServerPlayer player = new ServerPlayer(SERVER, SERVER.overworld(), new GameProfile(UUID.randomUUID(), name));
        SERVER.getPlayerList().placeNewPlayer(new Connection(), player);
        return player;
    }

    /** Logs a player in at the head of the list: the loopback channel's client is the first player. */
    public static ServerPlayer loginFirst(String name) {
        ServerPlayer player = login(name);
        SERVER.getPlayerList().getPlayers().remove(player);
        SERVER.getPlayerList().getPlayers().add(0, player);
        return player;
    }

    /** Makes this machine's client the player's: its local player has the player's profile, in the player's level. */
    public static LocalPlayer client(ServerPlayer player) {
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = player.m_9236_();
        return mc.f_91074_ = new LocalPlayer(player.m_9236_(), player.m_36316_());
    }

    /** A player first on the channel with a client, both carrying a tablet; the player knows the items and has the EMC. */
    public static ServerPlayer connect(String name, long emc, Item... known) {
        ServerPlayer player = loginFirst(name);
        IKnowledgeProvider knowledge = knowledge(player);
        for (Item item : known) knowledge.addKnowledge(new ItemStack(item));
        knowledge.setEmc(BigInteger.valueOf(emc));
        player.getInventory().setItem(30, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        client(player).getInventory().setItem(30, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        return player;
    }

    /** The client's player leaves the server, and the client has no player, level, screen or target. */
    public static void disconnect() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) SERVER.getPlayerList().getPlayers().removeIf(p -> p.getUUID().equals(mc.f_91074_.getUUID()));
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.f_91080_ = null;
        mc.f_91077_ = null;
    }

    public static IKnowledgeProvider knowledge(Player player) {
        return ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
    }

    /** A new item registered as test:name, worth emc in the current mapping. */
    public static Item item(String name, long emc) {
        Item item = Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("test", name), new Item(new Item.Properties()));
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(item)), emc);
        return item;
    }

    /** The open screen's buttons labelled so. */
    public static List<Button> buttons(String label) {
        return Minecraft.m_91087_().f_91080_.m_6702_().stream()
                .filter(w -> w instanceof Button && w.m_6035_().getString().equals(label)).map(w -> (Button) w).toList();
    }

    /** Marks other mods loaded too, until closed. */
    public static Loaded loaded(String... modIds) {
        List<ModContainer> before = new ArrayList<>();
        ModList.get().forEachModContainer((id, mod) -> before.add(mod));
        List<ModContainer> now = new ArrayList<>(before);
        for (String id : modIds) now.add(new ModContainer(id));
        ModList.get().setLoadedMods(now);
        return () -> ModList.get().setLoadedMods(before);
    }

    public interface Loaded extends AutoCloseable {
        @Override
        void close();
    }

    public static void tick() {
        SERVER.tickServer(() -> true);
    }

    public static List<Packet<?>> sent(ServerPlayer player) {
        return player.connection.connection.getSentPackets();
    }

    /** The mod channel's messages sent to the player. */
    public static long payloads(ServerPlayer player) {
        return sent(player).stream().filter(p -> p instanceof ClientboundCustomPayloadPacket c && c.getIdentifier().toString().equals("projectexa:primary")).count();
    }
}
