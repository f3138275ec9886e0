/*
 * Builds the condenser MK3 output menu: one grid that refuses inserted stacks, then the player's
 * inventory at the same height as in the input menu. On the client, without a block entity, an
 * empty SimpleContainer of BlockEntityCondenserMK3.SLOTS slots backs the grid, so the layout
 * matches the server's.
 */
package com.solratra.neoforge.projectexa.gui.container;

import com.solratra.neoforge.projectexa.block.entity.BlockEntityCondenserMK3;
import com.solratra.neoforge.projectexa.registries.MenuTypes;

import javax.annotation.Nullable;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/**
 * The condenser MK3's output grid; nothing can be put into it.
 */
public class ContainerCondenserMK3Output extends ContainerCondenserMK3 {
    public ContainerCondenserMK3Output(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, null);
    }

    public ContainerCondenserMK3Output(int containerId, Inventory playerInventory, @Nullable BlockEntityCondenserMK3 condenser) {
        super(MenuTypes.CONDENSER_MK3_OUTPUT.get(), containerId, playerInventory, condenser);
        addGrid(condenser == null ? new SimpleContainer(BlockEntityCondenserMK3.SLOTS) : condenser.output, 0, 28, false);
        addPlayerInventory(playerInventory, 92);
    }
}
