package com.solratra.forge;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.Util;

import example.ForgeLoader;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.common.Internal;
import mezz.jei.gui.input.ClickableIngredientInternal;
import mezz.jei.gui.input.CombinedRecipeFocusSource;
import mezz.jei.gui.input.UserInput;
import mezz.jei.gui.input.handlers.FocusInputHandler;
import mezz.jei.gui.util.CommandUtil;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;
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
            // Polymorph is there while the mod starts, so the mod registers its widget itself; tests load it where they use it.
            ModContainer mod = ForgeLoader.load(CONFIG_DIR, "rs_integration", "polymorph");
            ModList.get().setLoadedMods(List.of(mod, new ModContainer("rs_integration")));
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
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(player);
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

    /** A new item registered as test:name, worth emc in the current mapping. */
    public static Item item(String name, long emc) {
        return item(name, emc, new Item(new Item.Properties()));
    }

    public static Item item(String name, long emc, Item item) {
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("test", name), item))), emc);
        return item;
    }

    /** A recipe of the type whose ingredients fill the grid's filled slots, in order. */
    public record TestRecipe(ResourceLocation m_6423_, RecipeType<?> m_6671_, NonNullList<Ingredient> m_7527_, ItemStack result) implements CraftingRecipe, SmithingRecipe {
        /** One ingredient per input. */
        public TestRecipe(ResourceLocation id, RecipeType<?> type, ItemStack result, Item... inputs) {
            this(id, type, Arrays.stream(inputs).map(i -> Ingredient.of(i)).collect(Collectors.toCollection(NonNullList::create)), result);
        }
        /** The slots JEI lays out for it: one input slot per ingredient. */
        public IRecipeSlotsView slots() {
            return () -> m_7527_.stream().<IRecipeSlotView>map(i -> new IRecipeSlotView() {
                @Override public Stream<ItemStack> getItemStacks() { return Stream.of(i.m_43908_()); }
                @Override public RecipeIngredientRole getRole() { return RecipeIngredientRole.INPUT; }
            }).toList();
        }
        @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
        @Override public boolean m_5818_(Object grid, Level level) {
            Container box = (Container) grid;
            List<ItemStack> filled = IntStream.range(0, box.getContainerSize()).mapToObj(box::getItem).filter(s -> !s.isEmpty()).toList();
            return filled.size() == m_7527_.size() && IntStream.range(0, filled.size()).allMatch(i -> m_7527_.get(i).test(filled.get(i)));
        }
    }

    /** The handler JEI's transfer manager gives, with the project's fallback mixin applied. */
    @SuppressWarnings("unchecked")
    public static IRecipeTransferHandler<AbstractContainerMenu, Object> transferHandler(AbstractContainerMenu menu, mezz.jei.api.recipe.RecipeType<?> type) {
        IRecipeCategory<Object> category = () -> (mezz.jei.api.recipe.RecipeType<Object>) type;
        return Internal.getJeiRuntime().getRecipeTransferManager().getRecipeTransferHandler(menu, category).orElseThrow();
    }

    /** JEI's ingredient list takes a click with the mouse button on the item, over the screen. */
    public static Optional<?> jeiClick(Screen screen, Item item, int button) {
        CombinedRecipeFocusSource focus = new CombinedRecipeFocusSource(List.of(new ClickableIngredientInternal<>(() -> new ItemStack(item), new Rect2i(0, 0, 16, 16))));
        UserInput input = new UserInput(InputConstants.Type.MOUSE.m_84895_(button), 5, 5, 0, UserInput.InputType.EXECUTE);
        return new FocusInputHandler(focus, null, Internal.getClientToggleState(), new CommandUtil(Internal.getJeiClientConfigs().getClientConfig())).handleUserInput(screen, input, Internal.getKeyMappings());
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
