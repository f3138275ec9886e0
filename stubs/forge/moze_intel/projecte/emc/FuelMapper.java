// Stand-in for ProjectE's FuelMapper: the items of ProjectE's collector fuel tag that have EMC, cheapest first, loaded after each mapping.
package moze_intel.projecte.emc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.gameObjs.PETags;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class FuelMapper {
    private static final List<Item> FUELS = new ArrayList<>();
    public static void loadMap() { FUELS.clear(); PETags.Items.COLLECTOR_FUEL.items().stream().filter(item -> value(item) > 0).sorted(Comparator.comparingLong(FuelMapper::value)).forEach(FUELS::add); }
    private static long value(Item item) { return EMCHelper.getEmcValue(ItemInfo.fromItem(item, null)); }
    public static List<Item> getFuelMap() { return FUELS; }
    public static boolean isStackFuel(ItemStack stack) { return FUELS.contains(stack.getItem()); }
}
