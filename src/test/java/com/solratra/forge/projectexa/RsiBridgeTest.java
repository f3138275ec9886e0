/*
 * Checks, against an in-memory storage network and a loopback player, how the EMC mod answers the
 * storage integration's hooks: supplying plan materials, buying food, learning crafted outputs,
 * quoting plans and serving JEI and world middle clicks. Most tests start from connect, which
 * gives the player 100 EMC and knowledge of GEM (10 EMC) and BREAD (5 EMC). Some tests then link a
 * network to the player's UUID in the shared LINKED map. The retrieval tests expect stored items
 * to be used before EMC is spent, and EMC to be spent before a pick is only bookmarked. LINKED,
 * the client connection and the JEI EMC mode are static state, so leave resets them after each
 * test.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.huanghuang.rsintegration.api.IntegrationResourceKey;
import com.huanghuang.rsintegration.api.RSIAutoEatFoodSources;
import com.huanghuang.rsintegration.api.RSICraftingMaterialSources;
import com.huanghuang.rsintegration.api.RSIItemRetrieval;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput;
import com.huanghuang.rsintegration.api.RSIPlanExtensions;
import com.huanghuang.rsintegration.api.execution.RecursiveCraftSucceededEvent;
import com.huanghuang.rsintegration.client.recipe.RecipeBrowserBridge;
import com.huanghuang.rsintegration.storage.StorageRestockSupport;
import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.config.JeiEmcClientState;
import com.solratra.forge.projectexa.net.packets.to_server.PacketJeiTransmute;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mezz.jei.common.Internal;
import mezz.jei.common.config.ClientConfig;
import mezz.jei.common.config.GiveMode;
import mezz.jei.gui.recipes.RecipesGui;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The RSI bridge Main registers when RSI is loaded, run against an in-memory RSI network. */
class RsiBridgeTest {
    /**
     * Priced at 10 EMC, so the EMC spent in the assertions below is ten times the gem count: three
     * gems take 100 to 70.
     */
    private static final Item GEM = ForgeBoot.item("rsi_gem", 10);
    /**
     * Priced at 5 EMC, with m_41472_ overridden to return true so that this plain item is accepted
     * as the food the auto-eat test buys.
     */
    private static final Item BREAD = ForgeBoot.item("rsi_bread", 5, new Item(new Item.Properties()) {
        @Override public boolean m_41472_() { return true; }
    });
    /**
     * Set by connect and read by the helpers. Every test calls connect first, so the field never
     * holds a player from an earlier test.
     */
    private ServerPlayer player;

    /** A player first on the loopback channel with 100 EMC, a tablet and the gem and bread known. */
    private IKnowledgeProvider connect(String name) {
        // The player is stored in the field before its knowledge is read, so linkFiveGems,
        // worldPick and gems act on this same player.
        player = ForgeBoot.connect(name, 100, GEM, BREAD);
        return Util.getKnowledgeProvider(player);
    }

    /**
     * Sums gem counts over every slot instead of checking one slot, because deliveries can land in
     * any slot or be split. A stack of 5 plus a stack of 10 counts as 15.
     */
    private static int gems(ServerPlayer owner) {
        int count = 0;
        for (int i = 0; i < owner.getInventory().getContainerSize(); i++) if (owner.getInventory().getItem(i).is(GEM)) count += owner.getInventory().getItem(i).getCount();
        return count;
    }

    @AfterEach
    void leave() {
        // Runs after every test, including a failed one, so the static state cleared below never
        // carries over.
        ForgeBoot.disconnect();
        // LINKED is static and keyed by UUID. Clearing it keeps one test's network from answering
        // the next test's retrievals.
        StorageRestockSupport.LINKED.clear();
        // aPlanQuoteComesBackPerMaterialWithATotal installs a client connection, and nulling it
        // here puts the client back in its unconnected state.
        Minecraft.m_91087_().connection = null;
        // middleClick and the cursor-refusal test turn the JEI EMC mode on, so turning it off here
        // makes every test start with it off.
        JeiEmcClientState.setEnabled(false);
    }

    /** Links the player, in its inventory menu, to a network of five gems. */
    private StorageRestockSupport.Network linkFiveGems() {
        // The network starts with five gems. The tests then see this drop to 0 once a middle click
        // pulls the whole stack.
        StorageRestockSupport.Network network = new StorageRestockSupport.Network(new ItemStack(GEM, 5));
        StorageRestockSupport.LINKED.put(player.getUUID(), network);
        // Points f_36096_ at f_36095_, so the cursor stack the tests later read through f_36096_
        // belongs to that menu.
        player.f_36096_ = player.f_36095_;
        return network;
    }

    /** RSI's report of a JEI middle click over the screen on the given ingredient, with the EMC mode on. */
    private static RSIItemRetrievalInput.Decision middleClick(Screen screen, ItemStack target) {
        // The mode is enabled before dispatching, so the hook finds the JEI EMC mode on when it
        // decides how to handle the click.
        JeiEmcClientState.setEnabled(true);
        // Button 2 is the middle mouse button in GLFW's numbering, and neither modifier is held.
        return RSIItemRetrievalInput.dispatch(new RSIItemRetrievalInput.Context(new RSIItemRetrievalInput.Jei(screen), target,
                new RSIItemRetrievalInput.Modifiers(false, false), InputConstants.Type.MOUSE.m_84895_(2)));
    }

    /** RSI's report of a middle click on a gem block the player looks at in the world. */
    private RSIItemRetrievalInput.Decision worldPick(BlockPos pos) {
        // Places a gem block at the position in the player's own level and aims the player at it,
        // so the pick has a block to resolve.
        player.m_9236_().blockStates.put(pos, new BlockState(new ItemStack(GEM)));
        player.lookingAt = pos;
        // Uses the same middle button and modifiers as middleClick, but the source is a block hit
        // instead of a JEI screen.
        return RSIItemRetrievalInput.dispatch(new RSIItemRetrievalInput.Context(new RSIItemRetrievalInput.WorldPick(new BlockHitResult(pos, false)),
                new ItemStack(GEM), new RSIItemRetrievalInput.Modifiers(false, false), InputConstants.Type.MOUSE.m_84895_(2)));
    }

    @Test
    void emcCoversAPlansMissingMaterialChargedOnce() {
        IKnowledgeProvider knowledge = connect("rsi_plan");
        // Three gems at 10 EMC each cost 30, so one stack of 3 comes back and the balance falls
        // from 100 to 70.
        List<ItemStack> supplied = RSICraftingMaterialSources.supply(player, List.of(new ItemStack(GEM, 3)));
        assertTrue(supplied.size() == 1 && supplied.get(0).is(GEM) && supplied.get(0).getCount() == 3);
        assertEquals(BigInteger.valueOf(70), knowledge.getEmc());
        // More than the balance covers is refused whole, with nothing charged.
        assertTrue(RSICraftingMaterialSources.supply(player, List.of(new ItemStack(GEM, 8))).isEmpty());
        // Eight gems would cost 80 against the 70 left.
        assertEquals(BigInteger.valueOf(70), knowledge.getEmc());
    }

    @Test
    void autoEatBuysFoodWithEmc() {
        IKnowledgeProvider knowledge = connect("rsi_eat");
        // One bread at 5 EMC takes the balance from 100 to 95.
        assertTrue(RSIAutoEatFoodSources.takeFood(player, Set.of()).is(BREAD));
        assertEquals(BigInteger.valueOf(95), knowledge.getEmc());
    }

    @Test
    void aCraftedProductIsLearned() {
        IKnowledgeProvider knowledge = connect("rsi_learn");
        // The cake is priced at 40 but, unlike GEM and BREAD, connect does not teach it. Knowledge
        // of it can therefore only come from the craft event.
        Item cake = ForgeBoot.item("rsi_cake", 40);
        // A fluid of the cake's id is no item, so nothing is learnt from it.
        IntegrationResourceKey fluid = new IntegrationResourceKey(IntegrationResourceKey.ResourceKind.FLUID, BuiltInRegistries.ITEM.m_7981_(cake), new CompoundTag());
        // The fluid key reuses the cake's registry id.
        MinecraftForge.EVENT_BUS.post(new RecursiveCraftSucceededEvent(player, Map.of(fluid, 1L)));
        assertFalse(knowledge.hasKnowledge(new ItemStack(cake)));
        // Posting on the Forge event bus calls the listeners synchronously, so the assertion right
        // after sees the effect.
        MinecraftForge.EVENT_BUS.post(new RecursiveCraftSucceededEvent(player, Map.of(IntegrationResourceKey.item(new ItemStack(cake)), 1L)));
        assertTrue(knowledge.hasKnowledge(new ItemStack(cake)));
    }

    @Test
    void jeiBuyingPullsFromTheNetworkBeforeEmc() {
        IKnowledgeProvider knowledge = connect("rsi_jei");
        StorageRestockSupport.Network network = linkFiveGems();
        // The JEI client config object is shared across tests, so the give mode is changed inside
        // try and restored in finally.
        ClientConfig config = (ClientConfig) Internal.getJeiClientConfigs().getClientConfig();
        // With INVENTORY the pulled stack goes into the player's inventory, where gems can count
        // it, instead of onto the cursor.
        config.giveMode = GiveMode.INVENTORY;
        try {
            Screen screen = new RecipesGui(null).getParentContainerScreen();
            // On the first click, all five stored gems move into the inventory and no EMC is
            // spent.
            assertEquals(RSIItemRetrievalInput.Decision.HANDLED, middleClick(screen, new ItemStack(GEM)));
            assertEquals(5, gems(player));
            assertEquals(0, network.count(new ItemStack(GEM)));
            assertEquals(BigInteger.valueOf(100), knowledge.getEmc());
            // The network is out of gems, so the stack is bought with EMC.
            middleClick(screen, new ItemStack(GEM));
            // Ten gems at 10 EMC each use the whole 100, giving 5 + 10 = 15 gems in the inventory.
            assertEquals(15, gems(player));
            assertEquals(BigInteger.ZERO, knowledge.getEmc());
        } finally {
            // Restored even when an assertion fails, since the config outlives this test.
            config.giveMode = GiveMode.MOUSE_PICKUP;
        }
    }

    @Test
    void aRetrievalWithNothingStoredIsServedByTheEmcFallback() {
        IKnowledgeProvider knowledge = connect("rsi_fallback");
        // An empty network is linked, so storage holds nothing and only the EMC fallback can
        // deliver.
        StorageRestockSupport.LINKED.put(player.getUUID(), new StorageRestockSupport.Network());
        // Asks for 4 gems with Fallback.ENABLED. Four gems at 10 EMC take the balance from 100 to
        // 60.
        RSIItemRetrieval.Result result = RSIItemRetrieval.retrieve(new RSIItemRetrieval.Request(player, new ItemStack(GEM), 4, RSIItemRetrieval.Scene.JEI,
                RSIItemRetrieval.Intent.STACK, new RSIItemRetrieval.Inventory(), RSIItemRetrieval.Fallback.ENABLED));
        assertEquals(RSIItemRetrieval.Status.DELIVERED, result.status());
        assertEquals(4, gems(player));
        assertEquals(BigInteger.valueOf(60), knowledge.getEmc());
    }

    @Test
    void aJeiMiddleClickPullsAStackFromTheNetworkOntoTheCursor() {
        IKnowledgeProvider knowledge = connect("rsi_middle");
        StorageRestockSupport.Network network = linkFiveGems();
        // No give mode is set here, and the pulled stack is expected on the menu's cursor. All 5
        // gems leave the network and no EMC is spent.
        assertEquals(RSIItemRetrievalInput.Decision.HANDLED, middleClick(new RecipesGui(null).getParentContainerScreen(), new ItemStack(GEM)));
        assertTrue(player.f_36096_.m_142621_().is(GEM) && player.f_36096_.m_142621_().getCount() == 5);
        assertEquals(0, network.count(new ItemStack(GEM)));
        assertEquals(BigInteger.valueOf(100), knowledge.getEmc());
    }

    @Test
    void aMiddleClickOverTheCreativeInventoryPullsOntoTheClientsCursor() {
        IKnowledgeProvider knowledge = connect("rsi_creative");
        StorageRestockSupport.Network network = linkFiveGems();
        // Creative is turned on for both the server player and the client's LocalPlayer, since the
        // creative screen is built from the client one.
        player.abilities.instabuild = true;
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        client.abilities.instabuild = true;
        Minecraft.m_91087_().m_91152_(new CreativeModeInventoryScreen(client));
        // The screen is read back from f_91080_, so the click is dispatched over the screen just
        // opened.
        assertEquals(RSIItemRetrievalInput.Decision.HANDLED, middleClick(Minecraft.m_91087_().f_91080_, new ItemStack(GEM)));
        // The five gems appear on the client player's cursor, while the server player's inventory
        // stays at 0 gems.
        assertTrue(client.f_36096_.m_142621_().is(GEM) && client.f_36096_.m_142621_().getCount() == 5);
        assertEquals(0, network.count(new ItemStack(GEM)));
        assertEquals(0, gems(player));
        assertEquals(BigInteger.valueOf(100), knowledge.getEmc());
    }

    @Test
    void aWorldPickNeitherStoredNorAffordableIsBookmarked() {
        // The balance is zeroed and the network is empty, so neither storage nor EMC can serve the
        // pick.
        connect("rsi_bookmark").setEmc(BigInteger.ZERO);
        StorageRestockSupport.LINKED.put(player.getUUID(), new StorageRestockSupport.Network());
        worldPick(new BlockPos(4, 64, 4));
        // The pick falls back to a bookmark. This adds the gem to the recipe browser's favorites
        // and posts a chat message, and the last message shown must carry the bookmark key.
        assertTrue(RecipeBrowserBridge.FAVORITES.stream().anyMatch(s -> s.is(GEM)));
        List<Component> shown = Minecraft.m_91087_().f_91074_.shownMessages;
        assertEquals("rsi.world_pick.bookmarked", ((MutableComponent) shown.get(shown.size() - 1)).getKey());
    }

    @Test
    void worldPickPullsFromTheNetworkFirst() {
        IKnowledgeProvider knowledge = connect("rsi_pick");
        StorageRestockSupport.Network network = new StorageRestockSupport.Network(new ItemStack(GEM, 3));
        StorageRestockSupport.LINKED.put(player.getUUID(), network);
        // The network holds 3 gems. The pick takes one, leaving 2, and charges no EMC.
        assertEquals(RSIItemRetrievalInput.Decision.HANDLED, worldPick(new BlockPos(9, 64, 9)));
        // The picked gem is expected in the stack that m_36056_ returns.
        assertTrue(player.getInventory().m_36056_().is(GEM));
        assertEquals(2, network.count(new ItemStack(GEM)));
        assertEquals(BigInteger.valueOf(100), knowledge.getEmc());
    }

    @Test
    void aPlanQuoteComesBackPerMaterialWithATotal() {
        connect("rsi_quote");
        Minecraft mc = Minecraft.m_91087_();
        // A client connection and an open screen are set up before the extension runs, and leave
        // nulls the connection afterwards.
        mc.connection = new ClientPacketListener();
        mc.m_91152_(new Screen(Component.m_237119_()) {});
        IntegrationResourceKey gem = IntegrationResourceKey.item(new ItemStack(GEM));
        List<RSIPlanExtensions.Decoration> shown = new ArrayList<>();
        // Feeds the emc_preview extension one allocation of 12 gems to the arcane_emc source and
        // collects every decoration the extension adds.
        RSIPlanExtensions.EXTENSIONS.get(Main.rl("emc_preview")).accept(new RSIPlanExtensions.Context(true,
                List.of(new RSIPlanExtensions.SourceAllocation(Main.rl("arcane_emc"), gem, 12))), shown::add);
        // Only the last decoration added is checked.
        RSIPlanExtensions.Decoration quote = shown.get(shown.size() - 1);
        // Twelve gems at 10 EMC total 120, which is above the 100 balance, so the total line uses
        // the insufficient key with 120.
        assertEquals("gui.projectexa.rsi.emc_total_insufficient[120]", quote.lines().get(0));
        // The note for the gem carries its count of 12 and its cost of 120.
        assertEquals("gui.projectexa.rsi.emc_material[12, 120]", quote.notes().get(gem).text());
    }

    @Test
    void aRefusedCreativeCursorOrALogoutReturnsTheStack() {
        connect("rsi_cursor");
        // A second player. The finally block removes it from the server's player list so it does
        // not outlive the test.
        ServerPlayer buyer = ForgeBoot.login("rsi_buyer");
        try {
            Util.getKnowledgeProvider(buyer).addKnowledge(new ItemStack(GEM));
            Util.getKnowledgeProvider(buyer).setEmc(BigInteger.valueOf(100));
            // The buyer gets a tablet in slot 30, matching the tablet connect gives the first
            // player.
            buyer.getInventory().setItem(30, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
            buyer.abilities.instabuild = true;
            PacketJeiTransmute buy = new PacketJeiTransmute(new ItemStack(GEM), buyer.f_36096_.f_38840_, -1, true, true, ItemStack.EMPTY, false);
            // No client takes the cursor, but the refusal comes from the channel's first player, so
            // the buyer's delivery stays pending until the logout returns it.
            buy.handle(new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, buyer));
            // The pending delivery holds the gem, so the buyer's inventory has none until logout.
            assertEquals(0, gems(buyer));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(buyer));
            // The logout event returns the held gem to the buyer's inventory.
            assertEquals(1, gems(buyer));

            // The channel's first player, whose client is in no creative mode, refuses its own delivery
            // of a JEI click over the creative inventory, which goes back at once.
            player.abilities.instabuild = true;
            JeiEmcClientState.setEnabled(true);
            // jeiClick for one gem over a creative screen returns a value, and the refused cursor
            // delivery goes straight into the inventory.
            assertTrue(ForgeBoot.jeiClick(new CreativeModeInventoryScreen(Minecraft.m_91087_().f_91074_), GEM, 1).isPresent());
            assertEquals(1, gems(player));
            // One gem at 10 EMC takes the first player's balance from 100 to 90.
            assertEquals(BigInteger.valueOf(90), Util.getKnowledgeProvider(player).getEmc());
        } finally {
            // Runs even if an assertion fails, so the extra player never stays in the server's
            // list.
            ForgeBoot.SERVER.getPlayerList().getPlayers().remove(buyer);
        }
    }
}
