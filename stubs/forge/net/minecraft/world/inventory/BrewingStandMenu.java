// Stand-in for Minecraft's BrewingStandMenu: the brewing stand menu (no slots of its own here).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class BrewingStandMenu extends AbstractContainerMenu {
    public BrewingStandMenu(int containerId, Inventory inventory) { super(null, containerId); }
    @Override public boolean m_6875_(Player player) { return true; }
}
