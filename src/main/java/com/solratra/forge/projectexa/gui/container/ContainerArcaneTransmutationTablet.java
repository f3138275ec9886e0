package com.solratra.forge.projectexa.gui.container;

import com.solratra.forge.projectexa.gui.container.slots.PXCraftingSlot;
import com.solratra.forge.projectexa.integrations.polymorph.PolymorphIntegration;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_client.PacketUpdateWindowInt;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.registries.MenuTypes;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.List;
import java.util.Optional;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotConsume;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotInput;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotLock;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotOutput;
import moze_intel.projecte.gameObjs.container.slots.transmutation.SlotUnlearn;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;

/**
 * The Arcane Transmutation Tablet menu: ProjectE's transmutation over the player's knowledge plus
 * work stations (0 crafting, 2 smithing, 3 anvil) whose inputs can be filled from the inventory or
 * bought with EMC. ProjectE's transmutation slots come first, so menu indices match its table:
 * inputs and lock 0-8, learn and unlearn 9-10, outputs 11-26, then the player inventory 27-62. The
 * station slots follow at negative x, in the screen's side panel: crafting grid 63-71 and its
 * result 72, smithing template, base and addition 73-75 and their result 76, the anvil's two
 * inputs and result 77-79.
 */
public class ContainerArcaneTransmutationTablet extends ContainerBase {
    private static final int CRAFTING = 0;
    private static final int SMITHING = 2;
    private static final int ANVIL = 3;
    /** Menu index of the first of the 16 output slots. */
    public static final int FIRST_OUTPUT = 11;
    /** ProjectE's input circle and lock slot, x and y for each. */
    private static final int[] INPUTS = {43, 23, 34, 41, 52, 41, 16, 50, 70, 50, 34, 59, 52, 59, 43, 77, 206, 50};

    public final ArcaneTransmutationInventory transmutationInventory;
    private final CraftingContainer craftingGrid = new TransientCraftingContainer(this, 3, 3);
    private final ResultContainer craftingResult = new ResultContainer();
    /** Tells the menu when it changes, as the crafting grid does, so the result follows. */
    private final Container smithingInputs = new TransientCraftingContainer(this, 3, 1);
    private final ResultContainer smithingResult = new ResultContainer();
    private final AnvilMenu anvil;
    /** The selected station; -1 when no station panel is open. */
    private int station = -1;

    public ContainerArcaneTransmutationTablet(int containerId, Inventory playerInventory) {
        super(MenuTypes.ARCANE_TRANSMUTATION_TABLET.get(), containerId, playerInventory);
        this.transmutationInventory = new ArcaneTransmutationInventory(playerInventory.f_35978_);
        this.anvil = new AnvilMenu(containerId, playerInventory);
        for (int i = 0; i < 9; i++) {
            m_38897_(i < 8 ? new SlotInput(transmutationInventory, i, INPUTS[i * 2], INPUTS[i * 2 + 1])
                    : new SlotLock(transmutationInventory, i, INPUTS[i * 2], INPUTS[i * 2 + 1]));
        }
        m_38897_(new SlotConsume(transmutationInventory, 9, 107, 97));
        m_38897_(new SlotUnlearn(transmutationInventory, 10, 89, 97));
        for (int i = 0; i < 16; i++) {
            m_38897_(new SlotOutput(transmutationInventory, FIRST_OUTPUT + i, 112 + i % 4 * 18, 9 + i / 4 * 18));
        }
        addPlayerInventory(35, 117);
        for (int i = 0; i < 9; i++) {
            m_38897_(new PXCraftingSlot(craftingGrid, i, -94 + i % 3 * 18, 20 + i / 3 * 18) {
                @Override
                public boolean m_6659_() {
                    return isStation(CRAFTING);
                }
            });
        }
        m_38897_(resultSlot(craftingResult, craftingGrid, CRAFTING, -28, 38));
        for (int i = 0; i < 3; i++) {
            m_38897_(new Slot(smithingInputs, i, -78 + i * 18, 30) {
                @Override
                public boolean m_6659_() {
                    return isStation(SMITHING);
                }
            });
        }
        m_38897_(resultSlot(smithingResult, smithingInputs, SMITHING, -20, 30));
        // The anvil's own slots, shown in the panel: its inputs and its renamed result.
        for (int i = 0; i < 3; i++) {
            Slot slot = anvil.f_38839_.get(i);
            m_38897_(new Slot(slot.f_40218_, i < 2 ? i : 0, i < 2 ? -78 + i * 22 : -22, 30) {
                @Override
                public boolean m_6659_() {
                    return isStation(ANVIL);
                }

                @Override
                public boolean m_5857_(ItemStack stack) {
                    return slot.m_5857_(stack);
                }

                @Override
                public boolean m_8010_(Player player) {
                    return slot.m_8010_(player);
                }

                @Override
                public void m_142406_(Player player, ItemStack stack) {
                    slot.m_142406_(player, stack);
                }
            });
        }
    }

    /** A station's result slot: taking the result uses up one of each input. */
    private Slot resultSlot(ResultContainer result, Container inputs, int station, int x, int y) {
        return new Slot(result, 0, x, y) {
            @Override
            public boolean m_6659_() {
                return isStation(station);
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                for (int i = 0; i < inputs.m_6643_(); i++) {
                    inputs.m_7407_(i, 1);
                }
                super.m_142406_(player, stack);
            }
        };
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

    public int getStation() {
        return station;
    }

    /** Opens a station, or closes the panel with -1; the server tells the player's client. */
    public void selectStation(int station) {
        this.station = station;
        if (getPlayer() instanceof ServerPlayer player) {
            PacketHandler.sendTo(new PacketUpdateWindowInt(f_38840_, 0, station), player);
        }
    }

    /** The station the server opened. */
    @Override
    public void m_7511_(int id, int value) {
        station = value;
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
        returnInputs(anvil.f_38839_.get(0).f_40218_);
        Util.returnToInventory(playerInv, player, transmutationInventory.extractItem(10, 1, false), true);
    }

    /**
     * The crafting and smithing results follow their inputs on the server. With Polymorph loaded
     * the crafting result is the recipe the player picked among those that match.
     */
    @Override
    public void m_6199_(Container container) {
        if (container == craftingGrid && getPlayer() instanceof ServerPlayer player) {
            Level level = player.m_9236_();
            Optional<CraftingRecipe> recipe = ModList.get().isLoaded("polymorph")
                    ? PolymorphIntegration.getRecipe(this, level, player, craftingGrid)
                    : level.m_7465_().m_44015_(RecipeType.f_44107_, craftingGrid, level);
            craftingResult.m_6836_(0, recipe.map(r -> r.m_5874_(craftingGrid, level.m_9598_())).orElse(ItemStack.f_41583_));
        } else if (container == smithingInputs && getPlayer() instanceof ServerPlayer player) {
            Level level = player.m_9236_();
            smithingResult.m_6836_(0, level.m_7465_().m_44015_(RecipeType.f_44113_, smithingInputs, level)
                    .map(r -> r.m_5874_(smithingInputs, level.m_9598_())).orElse(ItemStack.f_41583_));
        }
    }

    /**
     * Fills the crafting grid, one list of accepted items per slot. True when every slot that
     * asks for an item got one.
     */
    public boolean onRecipeTransfer(List<List<ItemStack>> recipe, boolean transferAll) {
        selectStation(CRAFTING);
        return fill(craftingGrid, recipe, transferAll);
    }

    /** Fills template, base and addition from the choices, as onRecipeTransfer does. */
    public boolean transferSmithingRecipe(SmithingRecipe recipe, List<List<ItemStack>> choices, boolean transferAll) {
        selectStation(SMITHING);
        return fill(smithingInputs, choices, transferAll);
    }

    private boolean fill(Container target, List<List<ItemStack>> choices, boolean transferAll) {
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

    private void returnInputs(Container inputs) {
        for (int slot = 0; slot < inputs.m_6643_(); slot++) {
            ItemStack stack = inputs.m_8016_(slot);
            if (!stack.m_41619_()) {
                Util.returnToInventory(playerInv, getPlayer(), stack, true);
            }
        }
    }
}
