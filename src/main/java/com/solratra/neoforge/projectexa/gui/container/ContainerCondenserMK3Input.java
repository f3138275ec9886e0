/*
 * Builds the condenser MK3 input menu: one lock slot at the top, a three-row input grid under it,
 * then the player's inventory. On the client no block entity is given, so new SimpleContainers of
 * the same sizes back the slots. This keeps the slot count and order equal to the server's menu.
 */
package com.solratra.neoforge.projectexa.gui.container;

import com.solratra.neoforge.projectexa.block.entity.BlockEntityCondenserMK3;
import com.solratra.neoforge.projectexa.registries.MenuTypes;

import javax.annotation.Nullable;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The condenser MK3's lock slot and input grid.
 */
public class ContainerCondenserMK3Input extends ContainerCondenserMK3 {
    public ContainerCondenserMK3Input(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, null);
    }

    public ContainerCondenserMK3Input(int containerId, Inventory playerInventory, @Nullable BlockEntityCondenserMK3 condenser) {
        super(MenuTypes.CONDENSER_MK3_INPUT.get(), containerId, playerInventory, condenser);
        // The lock is menu slot 0, so the input grid begins at menu index 1.
        addSlot(new Slot(condenser == null ? new SimpleContainer(1) : condenser.lock, 0, 80, 6));
        addGrid(condenser == null ? new SimpleContainer(BlockEntityCondenserMK3.SLOTS) : condenser.input, 0, 28, true);
        addPlayerInventory(playerInventory, 92);
    }
}
