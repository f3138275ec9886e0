// Stand-in for Minecraft's InventoryMenu: the player's own inventory menu (container id 0).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        for (int i = 0; i < inventory.getContainerSize(); i++) m_38897_(new Slot(inventory, i, 0, 0));
    }
    @Override public boolean m_6875_(Player player) { return true; }
}
