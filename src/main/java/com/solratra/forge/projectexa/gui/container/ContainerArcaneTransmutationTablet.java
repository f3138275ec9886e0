package com.solratra.forge.projectexa.gui.container;

import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.registries.MenuTypes;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipe;

/**
 * The Arcane Transmutation Tablet menu: ProjectE's transmutation over the player's knowledge plus
 * work stations (0 crafting, 2 smithing, 3 anvil) whose inputs can be filled from the inventory or
 * bought with EMC. The screen and the stations' slots come with the tablet screen.
 */
public class ContainerArcaneTransmutationTablet extends ContainerBase {
    private static final int CRAFTING = 0;
    private static final int SMITHING = 2;

    public final ArcaneTransmutationInventory transmutationInventory;
    private final SimpleContainer craftingGrid = new SimpleContainer(9);
    private final SimpleContainer smithingInputs = new SimpleContainer(3);
    private final AnvilMenu anvil;
    /** The selected station; -1 when no station panel is open. */
    private int station = -1;

    public ContainerArcaneTransmutationTablet(int containerId, Inventory playerInventory) {
        super(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get(), containerId, playerInventory);
        this.transmutationInventory = new ArcaneTransmutationInventory(playerInventory.f_35978_);
        this.anvil = new AnvilMenu(containerId, playerInventory);
        addPlayerInventory(8, 140);
    }

    public Player getPlayer() {
        return playerInv.f_35978_;
    }

    public IKnowledgeProvider getProvider() {
        return transmutationInventory.provider;
    }

    public AnvilMenu getAnvil() {
        return anvil;
    }

    public boolean isStation(int station) {
        return this.station == station;
    }

    /** Selects a station, or closes the panel when the same station is selected again. */
    public void selectStation(int station) {
        this.station = this.station == station ? -1 : station;
    }

    @Override
    public boolean m_6875_(Player player) {
        return player == getPlayer() && PacketOpenArcaneTransmutationTablet.hasTablet(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    /** The station inputs go back to the player when the menu closes. */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        returnInputs(craftingGrid);
        returnInputs(smithingInputs);
    }

    /**
     * Fills the crafting grid, one list of accepted items per slot. True when every slot that
     * asks for an item got one.
     */
    public boolean onRecipeTransfer(List<List<ItemStack>> recipe, boolean transferAll) {
        station = CRAFTING;
        return fill(craftingGrid, recipe, transferAll);
    }

    /** Fills template, base and addition from the choices, as onRecipeTransfer does. */
    public boolean transferSmithingRecipe(SmithingRecipe recipe, List<List<ItemStack>> choices, boolean transferAll) {
        station = SMITHING;
        return fill(smithingInputs, choices, transferAll);
    }

    private boolean fill(SimpleContainer target, List<List<ItemStack>> choices, boolean transferAll) {
        returnInputs(target);
        boolean complete = true;
        for (int slot = 0; slot < Math.min(choices.size(), target.m_6643_()); slot++) {
            List<ItemStack> options = choices.get(slot);
            if (options.stream().allMatch(ItemStack::m_41619_)) {
                continue;
            }
            ItemStack taken = take(options, transferAll);
            if (taken.m_41619_()) {
                complete = false;
            } else {
                target.m_6836_(slot, taken);
            }
        }
        m_38946_();
        return complete;
    }

    /**
     * One item, or up to a stack with transferAll: taken from the inventory when an option is
     * there, otherwise bought with EMC as the first known, affordable option.
     */
    private ItemStack take(List<ItemStack> options, boolean transferAll) {
        for (ItemStack option : options) {
            for (int i = 0; !option.m_41619_() && i < playerInv.m_6643_(); i++) {
                ItemStack held = playerInv.m_8020_(i);
                if (ItemStack.m_150942_(held, option)) {
                    return playerInv.m_7407_(i, transferAll ? held.m_41613_() : 1);
                }
            }
        }
        for (ItemStack option : options) {
            ItemStack clean = Util.cleanStack(option);
            long value = clean.m_41619_() || !getProvider().hasKnowledge(clean) ? 0 : IEMCProxy.INSTANCE.getValue(clean);
            if (value <= 0) {
                continue;
            }
            BigInteger unit = BigInteger.valueOf(value);
            int count = Util.safeIntValue(transmutationInventory.getAvailableEmc().divide(unit)
                    .min(BigInteger.valueOf(transferAll ? clean.m_41741_() : 1)));
            if (count > 0) {
                transmutationInventory.removeEmc(unit.multiply(BigInteger.valueOf(count)));
                return clean.m_255036_(count);
            }
        }
        return ItemStack.f_41583_;
    }

    private void returnInputs(SimpleContainer inputs) {
        for (int slot = 0; slot < inputs.m_6643_(); slot++) {
            ItemStack stack = inputs.m_8016_(slot);
            if (!stack.m_41619_()) {
                Util.returnToInventory(playerInv, getPlayer(), stack, true);
            }
        }
    }
}
