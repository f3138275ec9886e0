// Stand-in for ProjectE's FuelMapper: the items registered as fuels.
package moze_intel.projecte.emc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class FuelMapper {
    private static final List<Item> FUELS = new ArrayList<>();
    public static List<Item> getFuelMap() { return FUELS; }
    public static boolean isStackFuel(ItemStack stack) { return FUELS.contains(stack.getItem()); }
}
