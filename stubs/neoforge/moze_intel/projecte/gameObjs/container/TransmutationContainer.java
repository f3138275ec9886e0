// Stand-in for ProjectE's TransmutationContainer: the portable transmutation menu with its inventory.
package moze_intel.projecte.gameObjs.container;

import moze_intel.projecte.gameObjs.container.inventory.TransmutationInventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Adds no slots and gives a null menu type, unlike ProjectE's menu.
 */
public class TransmutationContainer extends AbstractContainerMenu {
    public final TransmutationInventory transmutationInventory;
    public TransmutationContainer(int windowId, Inventory playerInv) { super(null, windowId); this.transmutationInventory = new TransmutationInventory(playerInv.player); }
    @Override public boolean stillValid(Player player) { return true; }
}
