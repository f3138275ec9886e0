// Stand-in for Minecraft's AnvilMenu: an anvil with the name to give its output.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class AnvilMenu extends AbstractContainerMenu {
    public String itemName;
    public AnvilMenu(int containerId, Inventory playerInventory) { super(null, containerId); }
    public boolean setItemName(String name) { if (name == null || name.equals(itemName)) return false; itemName = name; return true; }
    @Override public boolean stillValid(Player player) { return true; }
}
