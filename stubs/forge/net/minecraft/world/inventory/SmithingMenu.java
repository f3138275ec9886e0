// Stand-in for Minecraft's SmithingMenu: the smithing table menu (no slots of its own here).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class SmithingMenu extends AbstractContainerMenu {
    public SmithingMenu(int containerId, Inventory inventory) { super(null, containerId); }
    @Override public boolean m_6875_(Player player) { return true; }
}
