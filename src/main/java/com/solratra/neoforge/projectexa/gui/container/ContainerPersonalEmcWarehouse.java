package com.solratra.neoforge.projectexa.gui.container;

import com.solratra.neoforge.projectexa.item.ItemPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.item.PersonalEmcWarehouseHandler;
import com.solratra.neoforge.projectexa.registries.MenuTypes;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The held warehouse's menu: what the warehouse's owner can get, one entry per learned item with
 * as many as the owner's EMC pays for. It stays open while the warehouse is in hand.
 */
public class ContainerPersonalEmcWarehouse extends AbstractContainerMenu {
    private final ItemStack warehouse;
    private final IItemHandler items;

    /**
     * The client's side: the warehouse in the main hand, else the one in the off hand.
     */
    public ContainerPersonalEmcWarehouse(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, playerInventory.player.getMainHandItem().getItem() instanceof ItemPersonalEmcWarehouse
                ? playerInventory.player.getMainHandItem() : playerInventory.player.getItemInHand(InteractionHand.OFF_HAND));
    }

    public ContainerPersonalEmcWarehouse(int containerId, Inventory playerInventory, ItemStack warehouse) {
        super(MenuTypes.PERSONAL_EMC_WAREHOUSE.get(), containerId);
        this.warehouse = warehouse;
        this.items = new PersonalEmcWarehouseHandler(warehouse, playerInventory.player);
    }

    public IItemHandler getItems() {
        return items;
    }

    @Override
    public boolean stillValid(Player player) {
        return player.getMainHandItem() == warehouse || player.getItemInHand(InteractionHand.OFF_HAND) == warehouse;
    }
}
