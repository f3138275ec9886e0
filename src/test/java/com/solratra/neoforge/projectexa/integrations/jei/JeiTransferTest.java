/*
 * Checks that recipe transfers from JEI and EMI into the Arcane Transmutation Tablet, or into the
 * player's inventory, use items the player holds and buy whatever is missing with ProjectE EMC.
 * Each test first calls players(), which loads JEI, builds the server and client players, starts a
 * JeiStarter and sets the shared knowledge's EMC. Recipes added through register() or shaped()
 * push an Undo onto added, and logout closes them latest first before stopping JEI, unloading it
 * and disconnecting. Transfers are driven through the handler that JEI's transfer manager returns,
 * with a Click context or with the flag overload, where doTransfer false only previews. Slot views
 * made by slot() record into highlights each colour a preview draws. The tests cover crafting,
 * smithing, Ars Nouveau, Goety and Create categories, JEI's give keys and EMI's fill button,
 * checking slot contents and the EMC left after each purchase.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.registries.MenuTypes;

import com.hollingsworth.arsnouveau.common.crafting.recipes.CrushRecipe;

import com.Polarice3.Goety.common.crafting.BrewingRecipe;
import com.Polarice3.Goety.common.crafting.CauldronRecipe;
import com.Polarice3.Goety.common.crafting.RitualRecipe;

import com.simibubi.create.content.fluids.potion.PotionMixingRecipes;
import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyRecipe;
import com.simibubi.create.content.processing.sequenced.SequencedRecipe;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.transfer.IRecipeTransferContext;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.recipe.transfer.RecipeTransferResult;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;

import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.registry.EmiRecipeFiller;
import dev.emi.emi.runtime.EmiReloadManager;
import mezz.jei.common.Internal;
import mezz.jei.common.config.ClientConfig;
import mezz.jei.common.config.GiveMode;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.runtime.JeiRuntime;
import mezz.jei.library.startup.JeiStarter;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JeiTransferTest {
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * Set by players() and stopped in logout, so every test must call players() before anything
     * else.
     */
    private JeiStarter jei;
    /**
     * The server-side player created by players(); its containerMenu and inventory are where
     * transfers land.
     */
    private ServerPlayer server;

    /**
     * A server player whose connection is the client's, and the client's own player; both carry
     * a tablet and share the ProjectE knowledge (kept by UUID) with the given EMC.
     */
    private IKnowledgeProvider players(String name, long emc) throws ReflectiveOperationException {
        // JEI is loaded before the client is built and JEI is started, so its plugin and runtime
        // exist for handler().
        OtherMods.load("jei");
        server = NeoForgeBoot.tabletClient(name);
        (jei = new JeiStarter()).start();
        // Knowledge is fetched by the server player's UUID, which is why setting EMC here also
        // covers the client player.
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(server.getUUID());
        knowledge.setEmc(BigInteger.valueOf(emc));
        return knowledge;
    }

    @AfterEach
    void logout() throws ReflectiveOperationException {
        // push adds each Undo at the head of the deque and forEach walks from the head, so the
        // latest recipe is removed first.
        added.forEach(NeoForgeBoot.Undo::close);
        jei.stop();
        OtherMods.unload("jei");
        NeoForgeBoot.disconnect();
    }

    /** The handler JEI's transfer manager gives for the menu and category, with the project's fallback mixin applied. */
    private static <R> IRecipeTransferHandler<AbstractContainerMenu, R> handler(AbstractContainerMenu menu, RecipeType<R> type) {
        // The category lambda supplies only the recipe type, so the handler is chosen by menu and
        // type alone; orElseThrow fails the test when no handler matches.
        IRecipeCategory<R> category = () -> type;
        return ((JeiRuntime) JeiPlugin.RUNTIME).getRecipeTransferManager().getRecipeTransferHandler(menu, category).orElseThrow();
    }

    /** The player learns a new item priced at value, keeping their EMC. */
    private Item learned(IKnowledgeProvider knowledge, String path, long value) {
        // learn gets the player's current EMC back, so the item gets its value while the balance
        // is left unchanged.
        Item item = OtherMods.item("test", path);
        NeoForgeBoot.learn(server, new ItemStack(item), value, knowledge.getEmc().longValue());
        return item;
    }

    /** Takes back the recipes the test added to the server's, the latest first. */
    private final Deque<NeoForgeBoot.Undo> added = new ArrayDeque<>();

    private <T extends Recipe<?>> RecipeHolder<T> register(String id, T recipe) {
        // Test recipes live under the test namespace, and the Undo pushed here is closed in
        // logout.
        RecipeHolder<T> holder = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", id), recipe);
        added.push(NeoForgeBoot.withRecipes(server.server.getRecipeManager(), holder));
        return holder;
    }

    /** The colours JEI's previews drew over the slots, in order. */
    private final List<Integer> highlights = new ArrayList<>();

    /**
     * The displayed stack is stacks[0], so every call passes at least one stack; drawHighlight
     * records the colour instead of drawing it.
     */
    private IRecipeSlotView slot(ItemStack... stacks) {
        return new IRecipeSlotView() {
            @Override public Stream<ItemStack> getItemStacks() { return Stream.of(stacks); }
            @Override public Optional<ItemStack> getDisplayedItemStack() { return Optional.of(stacks[0]); }
            @Override public void drawHighlight(GuiGraphics graphics, int color) { highlights.add(color); }
        };
    }

    private static IRecipeSlotsView inputs(IRecipeSlotView... slots) {
        // Only the INPUT role sees the given slots, and every other role gets an empty list.
        return role -> role == RecipeIngredientRole.INPUT ? List.of(slots) : List.of();
    }

    /**
     * JEI's side of one click on "+"; keeps how the transfer was completed.
     */
    private static final class Click<R, C> implements IRecipeTransferContext<R, C> {
        /**
         * A plain holder for what JEI passes to the handler; isMaxTransfer is always false, so a
         * Click never asks for a stack-sized transfer.
         */
        final C menu;
        final R recipe;
        final IRecipeSlotsView slots;
        final Player player;
        /**
         * This stays null until the handler calls completeRecipeTransfer, so a non-null SUCCESS
         * proves the transfer reported completion.
         */
        RecipeTransferResult result;
        Click(C menu, R recipe, IRecipeSlotsView slots, Player player) { this.menu = menu; this.recipe = recipe; this.slots = slots; this.player = player; }
        @Override public C getContainer() { return menu; }
        @Override public R getRecipe() { return recipe; }
        @Override public IRecipeSlotsView getRecipeSlots() { return slots; }
        @Override public boolean isMaxTransfer() { return false; }
        @Override public Player getPlayer() { return player; }
        @Override public void completeRecipeTransfer(RecipeTransferResult result) { this.result = result; }
    }

    /**
     * The width sets the pattern layout, and canCraftInDimensions accepts any grid at least that
     * wide; the ingredients are listed row by row and matches always returns false.
     */
    private RecipeHolder<net.minecraft.world.item.crafting.CraftingRecipe> shaped(String id, int width, Item output, Ingredient... ingredients) {
        return register(id, new ShapedRecipe() {
            @Override public int getWidth() { return width; }
            @Override public NonNullList<Ingredient> getIngredients() { NonNullList<Ingredient> list = NonNullList.create(); list.addAll(List.of(ingredients)); return list; }
            @Override public boolean matches(CraftingInput input, Level level) { return false; }
            @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return new ItemStack(output); }
            @Override public boolean canCraftInDimensions(int w, int h) { return w >= width; }
            @Override public net.minecraft.world.item.crafting.RecipeType<?> getType() { return net.minecraft.world.item.crafting.RecipeType.CRAFTING; }
            @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return new ItemStack(output); }
        });
    }

    @Test
    void craftingPlusFillsTheTabletGridFromTheInventoryAndEmc() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Framer", 100);
        Item log = learned(knowledge, "jei_log", 8), rod = learned(knowledge, "jei_rod", 10);
        server.getInventory().setItem(3, new ItemStack(log));
        var recipe = shaped("jei_frame", 2, rod, Ingredient.of(log), Ingredient.of(rod), Ingredient.of(rod), Ingredient.of(log));
        AbstractContainerMenu before = mc.player.containerMenu;
        // The click targets the client's current menu, which is not yet the tablet.
        var click = new Click<>(before, recipe, inputs(), mc.player);

        // A null return means the transfer went ahead with no error; afterwards the server has
        // switched to the tablet menu.
        assertNull(handler(before, RecipeTypes.CRAFTING).transferRecipe(click, true));
        var tablet = assertInstanceOf(ContainerArcaneTransmutationTablet.class, server.containerMenu);
        // A 2-wide pattern lands on grid slots 0, 1, 3 and 4 (menu slots 63, 64, 66, 67).
        assertTrue(tablet.getSlot(63).getItem().is(log));
        assertTrue(tablet.getSlot(64).getItem().is(rod));
        // Slot 65, the third column of the first row, stays empty because the pattern is only two
        // wide.
        assertTrue(tablet.getSlot(65).getItem().isEmpty());
        assertTrue(tablet.getSlot(66).getItem().is(rod));
        assertTrue(tablet.getSlot(67).getItem().is(log));
        assertTrue(server.getInventory().getItem(3).isEmpty());
        // The one held log fills a slot, and the other log and the two rods are bought: 100 - 10 -
        // 10 - 8 = 72.
        assertEquals(BigInteger.valueOf(100 - 10 - 10 - 8), knowledge.getEmc());
        assertEquals(RecipeTransferResult.SUCCESS, click.result);
    }

    @Test
    void shiftPlusTopsAStackTakenFromTheInventoryUpWithEmc() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Stacker", 1000);
        Item stick = learned(knowledge, "jei_stick", 2), fence = OtherMods.item("test", "jei_fence");
        server.getInventory().setItem(3, new ItemStack(stick, 5));
        var recipe = shaped("jei_fence", 3, fence, Ingredient.of(stick), Ingredient.of(stick), Ingredient.of(stick));
        // This overload is called with maxTransfer and doTransfer both true, which tops every
        // pattern slot up to a full stack.
        assertNull(handler(mc.player.containerMenu, RecipeTypes.CRAFTING).transferRecipe(mc.player.containerMenu, recipe, inputs(), mc.player, true, true));
        for (int slot = 63; slot < 66; slot++) assertEquals(64, server.containerMenu.getSlot(slot).getItem().getCount());
        // Three slots of 64 need 192 sticks; the 5 held cover part of the first slot, so 59 + 64 +
        // 64 = 187 are bought at 2 each, 374 in all, leaving 626.
        assertEquals(BigInteger.valueOf(1000 - (59 + 64 + 64) * 2), knowledge.getEmc());
    }

    @Test
    void withNoContainerScreenTheTabletOpensWithTheRecipe() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Wanderer", 50);
        Item stone = learned(knowledge, "jei_stone", 4), brick = OtherMods.item("test", "jei_brick");
        var recipe = shaped("jei_brick", 1, brick, Ingredient.of(stone));
        // JEI's recipe screen, opened over no screen, targets the tablet's stand-in screen and its menu.
        mc.setScreen(null);
        // Both constructor arguments are null; what matters is the parent menu and screen that the
        // recipe screen reports when no screen is open.
        RecipesGui gui = new RecipesGui(null, null);
        AbstractContainerMenu stand = gui.getParentContainerMenu();
        assertSame(gui.getParentContainerScreen().getMenu(), stand);
        var click = new Click<>(stand, recipe, inputs(), mc.player);

        assertNull(handler(stand, RecipeTypes.CRAFTING).transferRecipe(click, true));
        var tablet = assertInstanceOf(ContainerArcaneTransmutationTablet.class, server.containerMenu);
        assertTrue(tablet.getSlot(63).getItem().is(stone));
        // No stone is held, so one is bought at 4: 50 - 4 = 46.
        assertEquals(BigInteger.valueOf(46), knowledge.getEmc());
        assertEquals(RecipeTransferResult.SUCCESS, click.result);
    }

    /** A smithing recipe on the server, with the tablet open on both sides. */
    private RecipeHolder<SmithingRecipe> smithing(String id, Item template, Predicate<ItemStack> base, Item addition) {
        // The ingredient tests decide which stacks fill the template, base and addition slots;
        // matches always returns false and getType returns null.
        RecipeHolder<SmithingRecipe> recipe = register(id, new SmithingRecipe() {
            @Override public boolean isTemplateIngredient(ItemStack stack) { return stack.is(template); }
            @Override public boolean isBaseIngredient(ItemStack stack) { return base.test(stack); }
            @Override public boolean isAdditionIngredient(ItemStack stack) { return stack.is(addition); }
            @Override public boolean matches(RecipeInput input, Level level) { return false; }
            @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
            @Override public boolean canCraftInDimensions(int width, int height) { return true; }
            @Override public net.minecraft.world.item.crafting.RecipeType<?> getType() { return null; }
            @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
        });
        // The tablet is opened on the server before returning, so smithing transfers find it
        // already open.
        assertTrue(ArcaneTabletAccess.openFromInventory(server));
        return recipe;
    }

    @Test
    void smithingTransferFillsTheSmithingSlotsAndBuysTheAddition() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Smith", 50);
        // The smithing table is learned so the tablet allows smithing.
        knowledge.addKnowledge(new ItemStack(net.minecraft.world.item.Items.SMITHING_TABLE));
        Item template = OtherMods.item("test", "jei_template"), base = OtherMods.item("test", "jei_base");
        Item addition = learned(knowledge, "jei_addition", 5);
        // The template and base are put in both players' inventories, because the client's view
        // and the server's fill both need to see them.
        for (Player player : List.<Player>of(server, mc.player)) {
            player.getInventory().setItem(1, new ItemStack(template));
            player.getInventory().setItem(2, new ItemStack(base));
        }
        var recipe = smithing("jei_upgrade", template, stack -> stack.is(base), addition);
        var client = mc.player.containerMenu;
        var slots = inputs(slot(new ItemStack(template)), slot(new ItemStack(base)), slot(new ItemStack(addition)));
        var click = new Click<>(client, recipe, slots, mc.player);

        var smithingHandler = handler(client, RecipeTypes.SMITHING);
        // With doTransfer false the handler only previews and returns a COSMETIC error, which does
        // not block the "+" button.
        assertEquals(IRecipeTransferError.Type.COSMETIC, smithingHandler.transferRecipe(click, false).getType());
        assertNull(smithingHandler.transferRecipe(click, true));
        var tablet = (ContainerArcaneTransmutationTablet) server.containerMenu;
        // Menu slots 73, 74 and 75 are the tablet's template, base and addition slots.
        assertTrue(tablet.getSlot(73).getItem().is(template));
        assertTrue(tablet.getSlot(74).getItem().is(base));
        assertTrue(tablet.getSlot(75).getItem().is(addition));
        // Only the addition is bought: 50 - 5 = 45.
        assertEquals(BigInteger.valueOf(45), knowledge.getEmc());
        assertEquals(RecipeTransferResult.SUCCESS, click.result);

        // From JEI's container-less screen the request carries -1, and the tablet opens with the recipe.
        server.containerMenu = server.inventoryMenu;
        for (Player player : List.<Player>of(server, mc.player)) {
            player.getInventory().setItem(1, new ItemStack(template));
            player.getInventory().setItem(2, new ItemStack(base));
        }
        mc.setScreen(null);
        var stand = new Click<>(new RecipesGui(null, null).getParentContainerMenu(), click.recipe, slots, mc.player);
        assertNull(handler(stand.getContainer(), RecipeTypes.SMITHING).transferRecipe(stand, true));
        tablet = assertInstanceOf(ContainerArcaneTransmutationTablet.class, server.containerMenu);
        assertTrue(tablet.getSlot(73).getItem().is(template));
        assertTrue(tablet.getSlot(74).getItem().is(base));
        assertTrue(tablet.getSlot(75).getItem().is(addition));
        // A second addition is bought: 45 - 5 = 40.
        assertEquals(BigInteger.valueOf(40), knowledge.getEmc());
        assertEquals(RecipeTransferResult.SUCCESS, stand.result);
    }

    @Test
    void shiftSmithingTransferPutsInTheBaseJeiPlannedBeforeTheRecipesFirstOption() throws ReflectiveOperationException {
        // With 0 EMC nothing can be bought, so every slot must be filled from held items.
        IKnowledgeProvider knowledge = players("Reforger", 0);
        knowledge.addKnowledge(new ItemStack(net.minecraft.world.item.Items.SMITHING_TABLE));
        Item template = OtherMods.item("test", "jei_template"), iron = OtherMods.item("test", "jei_iron"), gold = OtherMods.item("test", "jei_gold");
        Item addition = OtherMods.item("test", "jei_addition");
        // The gold base is held ahead of the iron one, so the plan takes it; JEI lists iron first.
        List<Item> held = List.of(template, gold, iron, addition);
        for (Player player : List.<Player>of(server, mc.player)) {
            // Inventory slots 1 to 4 hold template, gold, iron and addition in that order.
            for (int i = 0; i < 4; i++) player.getInventory().setItem(1 + i, new ItemStack(held.get(i)));
        }
        var recipe = smithing("jei_reforge", template, stack -> stack.is(iron) || stack.is(gold), addition);
        // The slot view lists iron before gold, so taking gold shows the transfer follows the held
        // order, not JEI's listing.
        var slots = inputs(slot(new ItemStack(template)), slot(new ItemStack(iron), new ItemStack(gold)), slot(new ItemStack(addition)));

        assertNull(handler(mc.player.containerMenu, RecipeTypes.SMITHING).transferRecipe(mc.player.containerMenu, recipe, slots, mc.player, true, true));
        assertTrue(server.containerMenu.getSlot(74).getItem().is(gold));
        // The iron base is still in the inventory, so only the gold was used.
        assertTrue(server.getInventory().findSlotMatchingItem(new ItemStack(iron)) >= 0);
    }

    @Test
    void modCategoryPlusBuysTheMissingMaterials() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Mage", 30);
        Item ore = learned(knowledge, "jei_ore", 12);
        // Ars Nouveau is loaded after players(), so its category handler is looked up once it is
        // loaded.
        OtherMods.load("ars_nouveau");
        try {
            RecipeHolder<CrushRecipe> holder = register("jei_crush", new CrushRecipe() {
                @Override public Ingredient input() { return Ingredient.of(ore); }
                @Override public boolean matches(RecipeInput input, Level level) { return false; }
                @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
                @Override public boolean canCraftInDimensions(int width, int height) { return true; }
                @Override public net.minecraft.world.item.crafting.RecipeType<?> getType() { return null; }
                @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
            });
            // The handler is found by the crush category type, with RecipeHolder as the recipe
            // class.
            var handler = handler(mc.player.containerMenu, RecipeType.create("ars_nouveau", "crush", RecipeHolder.class));
            var slots = inputs(slot(new ItemStack(ore)));

            // With doTransfer false this is a preview and returns a COSMETIC error.
            assertEquals(IRecipeTransferError.Type.COSMETIC, handler.transferRecipe(mc.player.containerMenu, holder, slots, mc.player, false, false).getType());
            assertNull(handler.transferRecipe(mc.player.containerMenu, holder, slots, mc.player, false, true));
            // For this category the bought ore goes into the player's inventory, and EMC drops
            // from 30 to 18.
            assertTrue(server.getInventory().findSlotMatchingItem(new ItemStack(ore)) >= 0);
            assertEquals(BigInteger.valueOf(18), knowledge.getEmc());
        } finally {
            OtherMods.unload("ars_nouveau");
        }
    }

    /** Goety's cursed cauldron recipe: its ingredients, and what its result is taken out with; public as Goety's is, for the handler reads it reflectively. */
    public static final class Cauldron extends CauldronRecipe {
        /**
         * takeWith is what the result is taken out with; getIngredients wraps the single input in
         * a one-element list.
         */
        private final Ingredient input, takeWith;
        Cauldron(Ingredient input, Ingredient takeWith) { this.input = input; this.takeWith = takeWith; }
        @Override public Ingredient getTakeWith() { return takeWith; }
        @Override public NonNullList<Ingredient> getIngredients() { return NonNullList.withSize(1, input); }
        @Override public boolean matches(RecipeInput input, Level level) { return false; }
        @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
        @Override public boolean canCraftInDimensions(int width, int height) { return true; }
        /**
         * The type is looked up by id when called, so it resolves to whatever the test registered
         * under goety:cauldron.
         */
        @Override public net.minecraft.world.item.crafting.RecipeType<?> getType() { return BuiltInRegistries.RECIPE_TYPE.get(ResourceLocation.fromNamespaceAndPath("goety", "cauldron")); }
        @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
    }

    @Test
    void goetyPlusBuysWhatACauldronResultIsTakenWithABrewsBottleAndARitualsActivationItem() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Witch", 30);
        Item bone = learned(knowledge, "jei_bone", 4), jar = learned(knowledge, "jei_jar", 3);
        ItemStack bottle = new ItemStack(net.minecraft.world.item.Items.GLASS_BOTTLE);
        // The bottle is learned at a value of 1, and EMC is set back to 30.
        NeoForgeBoot.learn(server, bottle, 1, 30);
        for (String path : List.of("cauldron", "ritual")) {
            ResourceLocation type = ResourceLocation.fromNamespaceAndPath("goety", path);
            // A type is registered only when its id is absent, so a repeated run does not register
            // it twice.
            if (!BuiltInRegistries.RECIPE_TYPE.containsKey(type)) Registry.register(BuiltInRegistries.RECIPE_TYPE, type, new net.minecraft.world.item.crafting.RecipeType<>() { });
        }
        var cauldron = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "jei_cauldron"), new Cauldron(Ingredient.of(bone), Ingredient.of(jar)));
        var brewing = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "jei_brew"), new BrewingRecipe() {
            @Override public Ingredient getInput() { return Ingredient.of(bone); }
            @Override public boolean matches(RecipeInput input, Level level) { return false; }
            @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
            @Override public boolean canCraftInDimensions(int width, int height) { return true; }
            @Override public net.minecraft.world.item.crafting.RecipeType<?> getType() { return null; }
            @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
        });
        Item wand = learned(knowledge, "jei_wand", 2);
        var ritual = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "jei_ritual"), new RitualRecipe() {
            @Override public Ingredient getActivationItem() { return Ingredient.of(wand); }
            @Override public NonNullList<Ingredient> getIngredients() { return NonNullList.withSize(1, Ingredient.of(bone)); }
            @Override public boolean matches(RecipeInput input, Level level) { return false; }
            @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
            @Override public boolean canCraftInDimensions(int width, int height) { return true; }
            @Override public net.minecraft.world.item.crafting.RecipeType<?> getType() { return BuiltInRegistries.RECIPE_TYPE.get(ResourceLocation.fromNamespaceAndPath("goety", "ritual")); }
            @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
        });
        OtherMods.load("goety");
        // All three recipes are added together, and the block's end removes them.
        try (var added = NeoForgeBoot.withRecipes(server.server.getRecipeManager(), cauldron, brewing, ritual)) {
            IRecipeSlotView input = slot(new ItemStack(bone)), fuel = slot(new ItemStack(net.minecraft.world.item.Items.NETHER_WART)), taken = slot(new ItemStack(jar));
            // The bone is the only input; the fuel and the jar come under every other role, which
            // is where the cauldron's take-with item is read.
            IRecipeSlotsView slots = role -> role == RecipeIngredientRole.INPUT ? List.of(input) : List.of(fuel, taken);
            var handler = handler(mc.player.containerMenu, RecipeType.create("goety", "cauldron", RecipeHolder.class));

            // The preview marks the bone and, among the catalysts, the jar as bought with EMC.
            handler.transferRecipe(mc.player.containerMenu, cauldron, slots, mc.player, false, false).showError(new GuiGraphics(), 0, 0, slots, 0, 0);
            // Exactly two highlights are drawn, both the same colour, one for the bone and one for
            // the jar; the nether wart gets none.
            assertEquals(List.of(0x66FFFF00, 0x66FFFF00), highlights);
            assertNull(handler.transferRecipe(mc.player.containerMenu, cauldron, slots, mc.player, false, true));
            assertTrue(server.getInventory().findSlotMatchingItem(new ItemStack(bone)) >= 0);
            assertTrue(server.getInventory().findSlotMatchingItem(new ItemStack(jar)) >= 0);
            // The bone and the jar are bought into the inventory: 30 - 4 - 3 = 23.
            assertEquals(BigInteger.valueOf(23), knowledge.getEmc());

            // A brew asks for a glass bottle and its last catalyst: the bone is held, the bottle bought.
            IRecipeSlotsView brew = role -> role == RecipeIngredientRole.CATALYST ? List.of(taken, slot(new ItemStack(bone, 3))) : List.of();
            // The recipe passed is a bare Object, so this handler reads only the slot views.
            assertNull(handler(mc.player.containerMenu, RecipeType.create("goety", "brewing", Object.class)).transferRecipe(mc.player.containerMenu, new Object(), brew, mc.player, false, true));
            assertTrue(server.getInventory().findSlotMatchingItem(bottle) >= 0);
            // The bottle costs 1: 23 - 1 = 22.
            assertEquals(BigInteger.valueOf(22), knowledge.getEmc());

            // A ritual asks for its activation item too: the wand is bought, the bone is held.
            var rite = handler(mc.player.containerMenu, RecipeType.create("goety", "ritual", RecipeHolder.class));
            assertNull(rite.transferRecipe(mc.player.containerMenu, ritual, inputs(slot(new ItemStack(bone))), mc.player, false, true));
            assertTrue(server.getInventory().findSlotMatchingItem(new ItemStack(wand)) >= 0);
            // The wand costs 2: 22 - 2 = 20.
            assertEquals(BigInteger.valueOf(20), knowledge.getEmc());
        } finally {
            OtherMods.unload("goety");
        }
    }

    @Test
    void createPlusBuysTheMixIngredientOfABrewAndTheLoopedStepsOfAnAssembly() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Brewer", 30);
        ItemStack wart = new ItemStack(net.minecraft.world.item.Items.NETHER_WART);
        // The nether wart is valued at 4, and EMC is reset to 30.
        NeoForgeBoot.learn(server, wart, 4, 30);
        OtherMods.load("create");
        try {
            // Create's category shows the mixing recipes it derives from the level's potion brewing.
            RecipeHolder<MixingRecipe> awkward = PotionMixingRecipes.createRecipes(mc.player.level()).get(0);
            var handler = handler(mc.player.containerMenu, RecipeType.create("create", "automatic_brewing", RecipeHolder.class));
            // The mixing recipe's wart is bought into the inventory: 30 - 4 = 26.
            assertNull(handler.transferRecipe(mc.player.containerMenu, awkward, inputs(slot(wart)), mc.player, false, true));
            assertTrue(server.getInventory().findSlotMatchingItem(wart) >= 0);
            assertEquals(BigInteger.valueOf(26), knowledge.getEmc());

            // A sequenced assembly asks for its input, then each step's ingredient once per loop:
            // the held wart covers one of the two.
            Item plate = learned(knowledge, "jei_plate", 3);
            ResourceLocation type = ResourceLocation.fromNamespaceAndPath("create", "sequenced_assembly");
            if (!BuiltInRegistries.RECIPE_TYPE.containsKey(type)) Registry.register(BuiltInRegistries.RECIPE_TYPE, type, new net.minecraft.world.item.crafting.RecipeType<>() { });
            var assembly = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "jei_assembly"), new SequencedAssemblyRecipe() {
                @Override public int getLoops() { return 2; }
                @Override public Ingredient getIngredient() { return Ingredient.of(plate); }
                // The sequence has one step, whose only ingredient is nether wart; with 2 loops
                // that step needs two warts.
                @Override public List<SequencedRecipe<?>> getSequence() { return List.of(new SequencedRecipe<>(list -> list.add(Ingredient.of(wart.getItem())))); }
                @Override public boolean matches(RecipeInput input, Level level) { return false; }
                @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
                @Override public boolean canCraftInDimensions(int width, int height) { return true; }
                @Override public net.minecraft.world.item.crafting.RecipeType<?> getType() { return BuiltInRegistries.RECIPE_TYPE.get(type); }
                @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
            });
            try (var added = NeoForgeBoot.withRecipes(server.server.getRecipeManager(), assembly)) {
                var sequenced = handler(mc.player.containerMenu, RecipeType.create("create", "sequenced_assembly", RecipeHolder.class));
                assertNull(sequenced.transferRecipe(mc.player.containerMenu, assembly, inputs(slot(new ItemStack(plate))), mc.player, false, true));
            }
            // One wart was held and one was bought, giving 2 in the inventory.
            assertEquals(2, server.getInventory().getItem(server.getInventory().findSlotMatchingItem(wart)).getCount());
            // The plate and one wart are bought: 26 - 3 - 4 = 19.
            assertEquals(BigInteger.valueOf(19), knowledge.getEmc());
        } finally {
            OtherMods.unload("create");
        }
    }

    @Test
    void jeiGiveKeyOverAnIngredientBuysItWithEmc() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Giver", 20);
        Item gem = learned(knowledge, "jei_gem", 6);
        // The client's JEI EMC option is turned on here and turned off again in finally, so other
        // tests are not affected.
        JeiEmcClientState.setEnabled(true);
        try {
            ((JeiRuntime) JeiPlugin.RUNTIME).getIngredientListOverlay().setHovered(new ItemStack(gem));
            // JEI's recipe screen over no screen gives the program's tablet transfer screen.
            mc.setScreen(null);
            var screen = new RecipesGui(null, null).getParentContainerScreen();
            // Left click is JEI's "cheat one item" key; with cheat mode off it buys one onto the
            // cursor instead.
            var press = NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, 0, 0, 0));
            // The press is cancelled and JEI's cheat mode stays off, which shows the EMC purchase
            // replaced JEI's own give.
            assertTrue(press.isCanceled());
            assertFalse(Internal.getClientToggleState().isCheatItemsEnabled());
            assertTrue(NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(screen, 0, 0, 0)).isCanceled());
            assertTrue(server.containerMenu.getCarried().is(gem));
            assertEquals(1, server.containerMenu.getCarried().getCount());
            // One gem is bought onto the server's cursor: 20 - 6 = 14.
            assertEquals(BigInteger.valueOf(14), knowledge.getEmc());

            // With JEI's cheat-to-hotbar option on, hotbar key 3 buys into the third hotbar slot.
            ClientConfig config = (ClientConfig) Internal.getClientConfigs().getClientConfig();
            // The option is set back in finally, so a failed assertion does not leave it on for
            // later tests.
            config.cheatToHotbarUsingHotkeysEnabled = true;
            try {
                assertTrue(NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, 51, 0, 0)).isCanceled());
            } finally {
                config.cheatToHotbarUsingHotkeysEnabled = false;
            }
            // The hotbar key is a stack key: as many as the EMC buys.
            assertTrue(server.getInventory().getItem(2).is(gem));
            assertEquals(2, server.getInventory().getItem(2).getCount());
            // 14 EMC buys floor(14 / 6) = 2 gems, which go into the third hotbar slot and leave 2.
            assertEquals(BigInteger.valueOf(2), knowledge.getEmc());
        } finally {
            // JEI is stopped here, so the runtime is already null for the final assertion.
            jei.stop();
            JeiEmcClientState.setEnabled(false);
        }
        assertNull(JeiPlugin.RUNTIME);
    }

    @Test
    void jeiStackKeyWithInventoryGiveModeBuysAStackIntoTheInventory() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("Stocker", 1000);
        Item gem = learned(knowledge, "jei_stock_gem", 10);
        JeiEmcClientState.setEnabled(true);
        ClientConfig config = (ClientConfig) Internal.getClientConfigs().getClientConfig();
        // With the INVORY give mode the bought stack goes into the inventory, not onto the cursor;
        // the mode is set back to MOUSE_PICKUP in finally.
        config.giveMode = GiveMode.INVENTORY;
        try {
            assertTrue(ArcaneTabletAccess.openFromInventory(server));
            ((JeiRuntime) JeiPlugin.RUNTIME).getIngredientListOverlay().setHovered(new ItemStack(gem));
            // Right click is JEI's "cheat a stack" key.
            assertTrue(NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(mc.screen, 0, 0, 1)).isCanceled());
            assertTrue(server.containerMenu.getCarried().isEmpty());
            // The count is summed over the whole inventory, so it holds wherever the 64 gems land;
            // 64 at 10 each leaves 1000 - 640 = 360.
            assertEquals(64, server.getInventory().items.stream().filter(s -> s.is(gem)).mapToInt(ItemStack::getCount).sum());
            assertEquals(BigInteger.valueOf(360), knowledge.getEmc());
        } finally {
            config.giveMode = GiveMode.MOUSE_PICKUP;
            JeiEmcClientState.setEnabled(false);
        }
    }

    @Test
    void emiPluginRegistersTheTabletFill() throws ReflectiveOperationException {
        IKnowledgeProvider knowledge = players("EmiUser", 40);
        Item dust = learned(knowledge, "emi_dust", 7), ingot = OtherMods.item("test", "emi_ingot");
        // The pattern is three wide with an empty first cell, so the dust belongs in grid slot 1,
        // which is menu slot 64.
        var recipe = shaped("emi_ingot", 3, ingot, Ingredient.EMPTY, Ingredient.of(dust));
        EmiReloadManager.reload();
        // Reloading EMI runs the plugin registrations, after which exactly one handler is expected
        // for the tablet's menu type.
        List<EmiRecipeHandler<?>> handlers = EmiRecipeFiller.getHandlers(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get());
        assertEquals(1, handlers.size());

        assertTrue(ArcaneTabletAccess.openFromInventory(server));
        var screen = (GUIArcaneTransmutationTablet) mc.screen;
        var emi = new EmiRecipe() {
            @Override public ResourceLocation getId() { return recipe.id(); }
            // The inputs match the shaped recipe cell for cell, including the empty first cell.
            @Override public List<EmiIngredient> getInputs() { return List.of(EmiIngredient.of(Ingredient.EMPTY), EmiIngredient.of(Ingredient.of(dust))); }
            @Override public RecipeHolder<?> getBackingRecipe() { return recipe; }
        };
        @SuppressWarnings("unchecked")
        var handler = (EmiRecipeHandler<ContainerArcaneTransmutationTablet>) handlers.get(0);
        // The context is the fill button with no destination and an amount of 1.
        var context = new EmiCraftContext<>(screen, handler.getInventory(screen), EmiCraftContext.Type.FILL_BUTTON, EmiCraftContext.Destination.NONE, 1);
        assertTrue(handler.supportsRecipe(emi));
        assertTrue(handler.canCraft(emi, context));
        assertTrue(handler.craft(emi, context));
        assertTrue(server.containerMenu.getSlot(64).getItem().is(dust));
        // No dust is held, so one is bought at 7: 40 - 7 = 33.
        assertEquals(BigInteger.valueOf(33), knowledge.getEmc());
    }
}
