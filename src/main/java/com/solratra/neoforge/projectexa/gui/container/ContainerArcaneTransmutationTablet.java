package com.solratra.neoforge.projectexa.gui.container;

import com.solratra.neoforge.projectexa.registries.MenuTypes;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;

/**
 * The arcane transmutation tablet menu: a 3x3 crafting grid, three smithing slots and an anvil
 * station. Recipe transfers fill the grid from the inventory first and buy the rest with EMC.
 */
public class ContainerArcaneTransmutationTablet extends AbstractContainerMenu {
    private final Player player;
    private final SimpleContainer crafting = new SimpleContainer(9);
    private final SimpleContainer smithing = new SimpleContainer(3);
    private final AnvilMenu anvil;
    /**
     * The side station that is open; 0 is none and 3 the anvil.
     */
    private int station;

    public ContainerArcaneTransmutationTablet(int containerId, Inventory playerInventory) {
        super(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get(), containerId);
        this.player = playerInventory.player;
        this.anvil = new AnvilMenu(containerId, playerInventory);
        for (int i = 0; i < 9; i++) addSlot(new Slot(crafting, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        for (int i = 0; i < 3; i++) addSlot(new Slot(smithing, i, -60 + i * 18, 30));
        for (int i = 0; i < 36; i++) addSlot(new Slot(playerInventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
    }

    public Player getPlayer() {
        return player;
    }

    @Nullable
    public IKnowledgeProvider getProvider() {
        return Util.getKnowledgeProvider(player);
    }

    public Iterable<ItemStack> getCraftingInputs() {
        List<ItemStack> inputs = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) inputs.add(crafting.getItem(i));
        return inputs;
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
        this.station = this.station == station ? 0 : station;
    }

    @Override
    public boolean stillValid(Player player) {
        return ArcaneTabletAccess.hasTablet(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clear(crafting);
        clear(smithing);
    }

    /**
     * Fills the grid with one candidate per slot; false when a slot with candidates stays empty.
     */
    public boolean onRecipeTransfer(ResourceLocation recipeId, List<List<ItemStack>> grid, boolean transferAll) {
        return grid.size() == 9 && fill(crafting, grid, List.of(), transferAll);
    }

    public boolean transferSmithingRecipe(SmithingRecipe recipe, List<List<ItemStack>> choices, boolean transferAll) {
        return choices.size() == 3 && fill(smithing, choices,
                List.of(recipe::isTemplateIngredient, recipe::isBaseIngredient, recipe::isAdditionIngredient), transferAll);
    }

    private boolean fill(SimpleContainer target, List<List<ItemStack>> choices, List<Predicate<ItemStack>> valid, boolean all) {
        clear(target);
        IKnowledgeProvider provider = getProvider();
        boolean complete = true;
        for (int slot = 0; slot < choices.size(); slot++) {
            List<ItemStack> candidates = new ArrayList<>();
            for (ItemStack candidate : choices.get(slot)) {
                if (!candidate.isEmpty() && (valid.isEmpty() || valid.get(slot).test(candidate))) candidates.add(candidate);
            }
            if (candidates.isEmpty()) continue;
            ItemStack placed = supply(candidates, all, provider);
            target.setItem(slot, placed);
            complete &= !placed.isEmpty();
        }
        if (provider != null && player instanceof ServerPlayer serverPlayer) provider.syncEmc(serverPlayer);
        broadcastChanges();
        return complete;
    }

    /**
     * Takes the first candidate the inventory holds; otherwise buys the cheapest learned one.
     * With all set it aims for a full stack, else for one item.
     */
    private ItemStack supply(List<ItemStack> candidates, boolean all, @Nullable IKnowledgeProvider provider) {
        Inventory inventory = player.getInventory();
        for (ItemStack candidate : candidates) {
            int wanted = all ? candidate.getMaxStackSize() : 1;
            ItemStack taken = ItemStack.EMPTY;
            for (int i = 0; i < inventory.getContainerSize() && taken.getCount() < wanted; i++) {
                ItemStack held = inventory.getItem(i);
                if (held.isEmpty() || !ItemStack.isSameItemSameComponents(held, candidate)) continue;
                int count = Math.min(wanted - taken.getCount(), held.getCount());
                if (taken.isEmpty()) taken = held.copyWithCount(count);
                else taken.grow(count);
                held.shrink(count);
            }
            if (!taken.isEmpty()) return taken;
        }
        if (provider == null) return ItemStack.EMPTY;
        ItemStack cheapest = ItemStack.EMPTY;
        long cheapestValue = Long.MAX_VALUE;
        for (ItemStack candidate : candidates) {
            ItemStack clean = Util.cleanStack(candidate);
            long value = clean.isEmpty() || !provider.hasKnowledge(clean) ? 0 : IEMCProxy.INSTANCE.getValue(clean);
            if (value > 0 && value < cheapestValue) {
                cheapest = clean;
                cheapestValue = value;
            }
        }
        if (cheapest.isEmpty()) return ItemStack.EMPTY;
        BigInteger value = BigInteger.valueOf(cheapestValue);
        int count = Util.safeIntValue(provider.getEmc().divide(value).min(BigInteger.valueOf(all ? cheapest.getMaxStackSize() : 1)));
        if (count <= 0) return ItemStack.EMPTY;
        provider.setEmc(provider.getEmc().subtract(value.multiply(BigInteger.valueOf(count))));
        return cheapest.copyWithCount(count);
    }

    private void clear(SimpleContainer container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty()) Util.returnToInventory(player.getInventory(), player, stack, true);
        }
    }
}
