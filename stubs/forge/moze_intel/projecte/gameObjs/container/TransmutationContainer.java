// Stand-in for ProjectE's TransmutationContainer: the portable tablet's menu over the player's transmutation inventory.
package moze_intel.projecte.gameObjs.container;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike ProjectE's menu, this one adds no slots, has a null menu type, and shift-click moves
 * nothing.
 */
public class TransmutationContainer extends AbstractContainerMenu {
    public final TransmutationInventory transmutationInventory;
    public TransmutationContainer(int windowId, Inventory playerInv) { super(null, windowId); this.transmutationInventory = new TransmutationInventory(playerInv.player); }
    @Override public boolean m_6875_(Player player) { return true; }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.EMPTY; }
}
