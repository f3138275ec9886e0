// Stand-in for Minecraft's AnvilMenu: the anvil with the name typed for its result.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends AbstractContainerMenu {
    public String itemName;
    public AnvilMenu(int containerId, Inventory inventory) { super(null, containerId); }
    public boolean m_39020_(String name) { itemName = name; return true; }
    @Override public boolean m_6875_(Player player) { return true; }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.EMPTY; }
}
