/*
 * Turns EMC-bearing items into copies of a chosen item. lock holds the target, input holds items
 * to burn, output receives copies, and storedEmc carries value between ticks. Each tick empties
 * every input slot whose item has EMC, then walks the output slots in order, topping up empty
 * slots or ones holding the target until the buffer cannot pay for another copy. The containers
 * are public, so menus work on the same inventories this logic uses.
 */
package com.solratra.neoforge.projectexa.block.entity;

import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3Input;
import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3Output;
import com.solratra.neoforge.projectexa.util.IEmcStorageBigInteger;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Condenser MK3: while an item with EMC sits in its lock slot, each tick it burns every item with
 * EMC in its input into stored EMC, then fills its output with copies of the lock item as far as
 * the stored EMC pays.
 */
public class BlockEntityCondenserMK3 extends BlockEntityOwnable implements IEmcStorageBigInteger {
    public static final int SLOTS = 27;
    /**
     * Single slot; its item's EMC value is the price of one output copy.
     */
    public final SimpleContainer lock = new SimpleContainer(1);
    public final SimpleContainer input = new SimpleContainer(SLOTS);
    public final SimpleContainer output = new SimpleContainer(SLOTS);
    private BigInteger storedEmc = BigInteger.ZERO;

    public BlockEntityCondenserMK3(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public ItemStack getLock() {
        return lock.getItem(0);
    }

    public BigInteger getStoredEmc() {
        return storedEmc;
    }

    public void tick() {
        ItemStack target = getLock();
        long value = IEMCProxy.INSTANCE.getValue(target);
        // An empty lock or one without EMC ends the whole tick, input included, so input items
        // wait untouched.
        if (value <= 0) return;
        for (int i = 0; i < SLOTS; i++) {
            ItemStack stack = input.getItem(i);
            long each = IEMCProxy.INSTANCE.getValue(stack);
            if (each > 0) {
                // The whole stack burns at once: 10 items worth 32 each add 320.
                storedEmc = storedEmc.add(BigInteger.valueOf(each).multiply(BigInteger.valueOf(stack.getCount())));
                input.setItem(i, ItemStack.EMPTY);
            }
        }
        BigInteger unit = BigInteger.valueOf(value);
        // Stops as soon as the buffer cannot pay for one more copy.
        for (int i = 0; i < SLOTS && storedEmc.compareTo(unit) >= 0; i++) {
            ItemStack stack = output.getItem(i);
            // Slots holding a different item or different components are skipped, never replaced.
            if (!stack.isEmpty() && !ItemStack.isSameItemSameComponents(stack, target)) continue;
            // With a lock worth 64, 320 stored, an empty slot and a stack limit of 64, min(5, 64)
            // gives 5 copies and leaves 0; a slot already holding 62 takes at most 2.
            int count = Util.safeIntValue(storedEmc.divide(unit).min(BigInteger.valueOf(target.getMaxStackSize() - stack.getCount())));
            if (count <= 0) continue;
            output.setItem(i, target.copyWithCount(stack.getCount() + count));
            // Only what was spent is subtracted; a remainder smaller than one unit carries over to
            // later ticks.
            storedEmc = storedEmc.subtract(unit.multiply(BigInteger.valueOf(count)));
        }
    }

    /**
     * The input menu (with the lock slot) or the output menu; only the owner gets either.
     */
    public MenuProvider menu(boolean showOutput) {
        // The owner check runs when the menu is created, for each player who opens it.
        return new SimpleMenuProvider((id, inventory, player) -> !handleActivation(player, ActivationType.CHECK_OWNERSHIP) ? null
                : showOutput ? new ContainerCondenserMK3Output(id, inventory, this) : new ContainerCondenserMK3Input(id, inventory, this),
                Component.translatable("container.projectexa.condenser_mk3"));
    }
}
