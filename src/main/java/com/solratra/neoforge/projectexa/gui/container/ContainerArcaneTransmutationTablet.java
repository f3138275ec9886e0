/*
 * Adds its slots in a fixed order, so menu indices are stable: 8 transmutation inputs, then the
 * lock, consume and unlearn slots, 16 outputs, 36 player slots and finally the station slots. The
 * station slots stay in the menu at all times and are only switched active by the station field,
 * which setStation toggles. The crafting and smithing containers recompute their result whenever
 * they signal a change. Recipe transfers go through fill, which clears the target, supplies each
 * slot from the inventory or by buying with EMC, and then syncs EMC to a server player. Closing
 * the menu gives station items and the unlearn slot's item back to the player.
 */
package com.solratra.neoforge.projectexa.gui.container;

import com.solratra.neoforge.projectexa.gui.container.slots.PXCraftingSlot;
import com.solratra.neoforge.projectexa.gui.container.slots.PXInputSlot;
import com.solratra.neoforge.projectexa.integrations.polymorph.PolymorphIntegration;
import com.solratra.neoforge.projectexa.net.packets.to_client.UpdateTransmutationTargetsPacket;
import com.solratra.neoforge.projectexa.registries.MenuTypes;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.RecipeTransferUtil;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotConsume;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotLock;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotOutput;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotUnlearn;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The arcane transmutation tablet menu: ProjectE's transmutation slots and the player inventory,
 * plus a side station panel (slots with negative x) holding a 3x3 crafting grid with its result
 * and three smithing slots, and an anvil station. Recipe transfers fill the grid from the
 * inventory first and buy the rest with EMC.
 */
public class ContainerArcaneTransmutationTablet extends AbstractContainerMenu {
    /**
     * The station ids are also the values the station field takes; no id 1 is used.
     */
    public static final int CRAFTING = 0;
    public static final int SMITHING = 2;
    public static final int ANVIL = 3;
    private final Player player;
    private final TransmutationInventory transmutationInventory;
    /**
     * setChanged is replaced, not extended, so every change the grid signals, including each
     * setItem, recomputes the crafting result.
     */
    private final SimpleContainer crafting = new SimpleContainer(9) {
        @Override
        public void setChanged() {
            updateCraftingResult();
        }
    };
    private final ResultContainer craftingResult = new ResultContainer();
    private final SimpleContainer smithing = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            updateSmithingResult();
        }
    };
    private final ResultContainer smithingResult = new ResultContainer();
    /**
     * The anvil's logic is kept in a full vanilla anvil menu; only its first three slots are
     * mirrored into this menu, and the screen names the result through it.
     */
    private final AnvilMenu anvil;
    /**
     * The side station that is open: -1 none, 0 crafting, 2 smithing, 3 the anvil.
     */
    private int station = -1;

    public ContainerArcaneTransmutationTablet(int containerId, Inventory playerInventory) {
        super(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get(), containerId);
        this.player = playerInventory.player;
        this.transmutationInventory = new TransmutationInventory(player);
        // The anvil shares this menu's id and player inventory; its own player slots are never
        // added here.
        this.anvil = new AnvilMenu(containerId, playerInventory);
        int[][] inputs = {{43, 23}, {34, 41}, {52, 41}, {16, 50}, {70, 50}, {34, 59}, {52, 59}, {43, 77}};
        // Menu slots 0-7 are the transmutation inputs, placed at the pixel points listed above in
        // that order.
        for (int i = 0; i < 8; i++) addSlot(new PXInputSlot(transmutationInventory, i, inputs[i][0], inputs[i][1]));
        addSlot(new SlotLock(transmutationInventory, 8, 158, 50));
        addSlot(new SlotConsume(transmutationInventory, 9, 107, 97));
        addSlot(new SlotUnlearn(transmutationInventory, 10, 89, 97));
        int[][] outputs = {{123, 30}, {140, 13}, {158, 9}, {176, 13}, {193, 30}, {199, 50}, {193, 70}, {176, 87}, {158, 91}, {140, 87}, {123, 70}, {116, 50},
                {158, 31}, {177, 50}, {158, 69}, {139, 50}};
        // Menu slots 11-26 are the outputs, backed by transmutation inventory slots 11-26.
        for (int i = 0; i < 16; i++) addSlot(new SlotOutput(transmutationInventory, 11 + i, outputs[i][0], outputs[i][1]));
        // Menu slots 27-62: an i below 27 maps to inventory slots 9-35, drawn in three rows from y
        // 117; the rest map to hotbar slots 0-8 at y 175. For example, i 30 is hotbar slot 3 at x
        // 89.
        for (int i = 0; i < 36; i++) addSlot(new Slot(playerInventory, i < 27 ? i + 9 : i - 27, 35 + i % 9 * 18, i < 27 ? 117 + i / 9 * 18 : 175));
        // Menu slots 63-71 are the grid, 72 its result, 73-75 the smithing inputs, 76 their result
        // and 77-79 the anvil's. Each is active only while its station is open.
        for (int i = 0; i < 9; i++) {
            // The grid starts at x -66, left of the main image inside the side panel; slot 4 sits
            // at (-48, 38).
            addSlot(new PXCraftingSlot(crafting, i, -66 + i % 3 * 18, 20 + i / 3 * 18) {
                @Override
                public boolean isActive() {
                    return isStation(CRAFTING);
                }
            });
        }
        addSlot(resultSlot(crafting, craftingResult, CRAFTING, -48, 78));
        for (int i = 0; i < 3; i++) {
            addSlot(new Slot(smithing, i, -60 + i * 18, 30) {
                @Override
                public boolean isActive() {
                    return isStation(SMITHING);
                }
            });
        }
        // The smithing and anvil slots share the same positions; only the open station's slots are
        // active.
        addSlot(resultSlot(smithing, smithingResult, SMITHING, -42, 60));
        for (int i = 0; i < 3; i++) {
            Slot slot = anvil.getSlot(i);
            // Wraps the anvil slot over the same container and index and passes placement, pickup
            // and taking to it, so the anvil's own checks and its taking logic apply.
            addSlot(new Slot(slot.container, slot.getContainerSlot(), i < 2 ? -60 + i * 18 : -42, i < 2 ? 30 : 60) {
                @Override
                public boolean isActive() {
                    return isStation(ANVIL);
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return slot.mayPlace(stack);
                }

                @Override
                public boolean mayPickup(Player taker) {
                    return slot.mayPickup(taker);
                }

                @Override
                public void onTake(Player taker, ItemStack stack) {
                    slot.onTake(taker, stack);
                }
            });
        }
    }

    /**
     * A station's result: taking it uses one of each input.
     */
    private Slot resultSlot(SimpleContainer inputs, ResultContainer result, int station, int x, int y) {
        // Nothing can be placed here; taking the result is the only way to use the station.
        return new Slot(result, 0, x, y) {
            @Override
            public boolean isActive() {
                return isStation(station);
            }

            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player taker, ItemStack stack) {
                // Each input shrinks by one: a slot holding 3 becomes 2, and an empty slot stays
                // empty.
                for (int i = 0; i < inputs.getContainerSize(); i++) inputs.getItem(i).shrink(1);
                // shrink alone does not signal a change, so setChanged is called to recompute the
                // result.
                inputs.setChanged();
            }
        };
    }

    public Player getPlayer() {
        return player;
    }

    @Nullable
    public IKnowledgeProvider getProvider() {
        // May be null; supply, buy and fill check for that before using it.
        return Util.getKnowledgeProvider(player);
    }

    /**
     * Returns the grid row by row as 9 stacks, empties included, taken straight from the
     * container.
     */
    public List<ItemStack> getCraftingInputs() {
        List<ItemStack> inputs = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) inputs.add(crafting.getItem(i));
        return inputs;
    }

    public TransmutationInventory getTransmutationInventory() {
        return transmutationInventory;
    }

    public AnvilMenu getAnvil() {
        return anvil;
    }

    public boolean isStation(int station) {
        return this.station == station;
    }

    /**
     * Opens a station, or closes it when it is already open.
     */
    public void setStation(int station) {
        // Choosing the open station closes it: setStation(2) twice goes to 2, then back to -1.
        this.station = this.station == station ? -1 : station;
    }

    /**
     * A click may burn, learn, unlearn or spend EMC, so the client's copy then lists its targets
     * anew.
     */
    @Override
    public void clicked(int slotId, int button, ClickType type, Player clicker) {
        super.clicked(slotId, button, type, clicker);
        // The packet is sent only on the server side; on the client the click runs alone.
        if (clicker instanceof ServerPlayer serverPlayer) PacketDistributor.sendToPlayer(serverPlayer, new UpdateTransmutationTargetsPacket());
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while ArcaneTabletAccess finds a tablet on the player.
        return ArcaneTabletAccess.hasTablet(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Station items go back to the inventory. The anvil is cleared through its first slot's
        // container, which holds both anvil inputs.
        clear(crafting);
        clear(smithing);
        clear(anvil.getSlot(0).container);
        // The inputs and the lock stay with the player's knowledge; the unlearn slot's item comes back.
        Util.returnToInventory(player.getInventory(), player, transmutationInventory.removeItemNoUpdate(10), true);
    }

    /**
     * Fills the grid with one candidate per slot; false when a slot with candidates stays empty.
     * With Polymorph the transferred recipe becomes the player's choice for this grid.
     */
    public boolean onRecipeTransfer(ResourceLocation recipeId, List<List<ItemStack>> grid, boolean transferAll) {
        // Only a 9-slot transfer is accepted; any other size leaves the grid untouched.
        if (grid.size() != 9) return false;
        if (ModList.get().isLoaded("polymorph")) {
            // The choice is made before filling, so the results computed while filling already use
            // it.
            player.level().getRecipeManager().byKey(recipeId).filter(holder -> holder.value() instanceof CraftingRecipe)
                    .ifPresent(holder -> PolymorphIntegration.selectRecipe(player, cast(holder)));
        }
        return fill(crafting, grid, List.of(), transferAll);
    }

    public boolean transferSmithingRecipe(SmithingRecipe recipe, List<List<ItemStack>> choices, boolean transferAll) {
        // Smithing needs exactly three choice lists, each filtered by the matching input rule.
        return choices.size() == 3 && fill(smithing, choices, smithingInputs(recipe), transferAll);
    }

    /**
     * What each smithing input accepts: the template, the base and the addition.
     */
    public static List<Predicate<ItemStack>> smithingInputs(SmithingRecipe recipe) {
        // The order matches the smithing slots 0, 1 and 2.
        return List.of(recipe::isTemplateIngredient, recipe::isBaseIngredient, recipe::isAdditionIngredient);
    }

    @SuppressWarnings("unchecked")
    private static RecipeHolder<CraftingRecipe> cast(RecipeHolder<?> holder) {
        // This is only reached after the holder's value was checked to be a CraftingRecipe.
        return (RecipeHolder<CraftingRecipe>) holder;
    }

    /**
     * The result of the grid: Polymorph's pick for the player when it is loaded, else the first
     * matching crafting recipe.
     */
    private void updateCraftingResult() {
        Level level = player.level();
        // The grid is read as 3 by 3, row by row, in the same order as the slots.
        CraftingInput input = CraftingInput.of(3, 3, getCraftingInputs());
        Optional<RecipeHolder<CraftingRecipe>> recipe = ModList.get().isLoaded("polymorph")
                ? PolymorphIntegration.getRecipe(this, level, player, input)
                : level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level);
        // With no match the result is left empty.
        craftingResult.setItem(0, recipe.map(holder -> holder.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY));
    }

    /**
     * The result of the smithing inputs: the first matching smithing recipe.
     */
    private void updateSmithingResult() {
        Level level = player.level();
        SmithingRecipeInput input = new SmithingRecipeInput(smithing.getItem(0), smithing.getItem(1), smithing.getItem(2));
        smithingResult.setItem(0, level.getRecipeManager().getRecipeFor(RecipeType.SMITHING, input, level)
                .map(holder -> holder.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY));
    }

    private boolean fill(SimpleContainer target, List<List<ItemStack>> choices, List<Predicate<ItemStack>> valid, boolean all) {
        // Clearing first returns the target's items to the inventory, so they can be picked again
        // as candidates.
        clear(target);
        IKnowledgeProvider provider = getProvider();
        boolean complete = true;
        for (int slot = 0; slot < choices.size(); slot++) {
            List<ItemStack> candidates = new ArrayList<>();
            for (ItemStack candidate : choices.get(slot)) {
                // Empty candidates are dropped, and so are those a given slot rule rejects;
                // crafting passes no rules.
                if (!candidate.isEmpty() && (valid.isEmpty() || valid.get(slot).test(candidate))) candidates.add(candidate);
            }
            // A slot with no candidates stays empty and does not make the transfer incomplete.
            if (candidates.isEmpty()) continue;
            ItemStack placed = supply(candidates, all, provider);
            target.setItem(slot, placed);
            // One empty placed slot makes the result false, but the other slots are still filled.
            complete &= !placed.isEmpty();
        }
        // Recomputes the result from the final grid.
        target.setChanged();
        // EMC spent while buying is sent to the client only for a server player.
        if (provider != null && player instanceof ServerPlayer serverPlayer) provider.syncEmc(serverPlayer);
        // Sends the new slot contents right away.
        broadcastChanges();
        return complete;
    }

    /**
     * Takes the first candidate the inventory holds, topped up with EMC when it falls short;
     * otherwise buys the cheapest learned one. With all set it aims for a full stack, else for
     * one item.
     */
    private ItemStack supply(List<ItemStack> candidates, boolean all, @Nullable IKnowledgeProvider provider) {
        Inventory inventory = player.getInventory();
        for (ItemStack candidate : candidates) {
            // wanted is the full stack size, for example 64, when all is set, and 1 otherwise.
            int wanted = all ? candidate.getMaxStackSize() : 1;
            ItemStack taken = ItemStack.EMPTY;
            // Scans every inventory slot and takes from each match until wanted is reached; with
            // 10 and 60 held and 64 wanted, it takes 10 and then 54.
            for (int i = 0; i < inventory.getContainerSize() && taken.getCount() < wanted; i++) {
                ItemStack held = inventory.getItem(i);
                if (held.isEmpty() || !ItemStack.isSameItemSameComponents(held, candidate)) continue;
                int count = Math.min(wanted - taken.getCount(), held.getCount());
                // The first match's copy keeps its components; later matches only add to its
                // count.
                if (taken.isEmpty()) taken = held.copyWithCount(count);
                else taken.grow(count);
                held.shrink(count);
            }
            // A candidate that is not held is skipped; the first held one ends the search even
            // when it falls short.
            if (taken.isEmpty()) continue;
            // Only a stack that cleanStack leaves unchanged is topped up with EMC; with 10 held
            // and 64 wanted, up to 54 are bought.
            if (ItemStack.isSameItemSameComponents(taken, Util.cleanStack(taken))) taken.grow(buy(provider, taken, wanted - taken.getCount()));
            return taken;
        }
        // Without a provider nothing can be bought, so a slot with no held candidate stays empty.
        if (provider == null) return ItemStack.EMPTY;
        ItemStack cheapest = ItemStack.EMPTY;
        long cheapestValue = Long.MAX_VALUE;
        for (ItemStack candidate : candidates) {
            ItemStack clean = Util.cleanStack(candidate);
            long value = RecipeTransferUtil.learnedPrice(clean, provider);
            // Candidates whose learned price is not positive are skipped; among equal prices the
            // first one wins.
            if (value > 0 && value < cheapestValue) {
                cheapest = clean;
                cheapestValue = value;
            }
        }
        // The count bought may be below wanted or zero; copyWithCount(0) gives an empty stack,
        // which fill counts as missing.
        return cheapest.isEmpty() ? ItemStack.EMPTY : cheapest.copyWithCount(buy(provider, cheapest, all ? cheapest.getMaxStackSize() : 1));
    }

    /**
     * Charges for up to max of a learned item, as many as the EMC covers; the count bought.
     */
    private static int buy(@Nullable IKnowledgeProvider provider, ItemStack stack, int max) {
        // A max of zero or less buys nothing, and the price is not even looked up.
        long value = max <= 0 ? 0 : RecipeTransferUtil.learnedPrice(stack, provider);
        if (value <= 0) return 0;
        // count is EMC divided by the price, capped at max: 1000 EMC at a price of 64 with max 64
        // gives 15.
        int count = Util.safeIntValue(provider.getEmc().divide(BigInteger.valueOf(value)).min(BigInteger.valueOf(max)));
        // Charges exactly the price times the count, so 1000 drops to 40.
        provider.setEmc(provider.getEmc().subtract(BigInteger.valueOf(value).multiply(BigInteger.valueOf(count))));
        return count;
    }

    private void clear(Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            // removeItemNoUpdate empties each slot without signalling a change, so clearing does
            // not recompute results along the way; any non-empty stack goes back to the player.
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) Util.returnToInventory(player.getInventory(), player, stack, true);
        }
    }
}
