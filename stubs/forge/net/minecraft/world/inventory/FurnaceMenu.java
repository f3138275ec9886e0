// Stand-in for Minecraft's FurnaceMenu: the furnace menu (no slots of its own here).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class FurnaceMenu extends AbstractContainerMenu {
    public FurnaceMenu(int containerId, Inventory inventory) { super(null, containerId); }
    @Override public boolean m_6875_(Player player) { return true; }
}
