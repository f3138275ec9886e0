// Stand-in for ProjectE's PEItems: the portable transmutation tablet item.
package moze_intel.projecte.gameObjs.registries;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class PEItems {
    public static final Supplier<Item> TRANSMUTATION_TABLET = Suppliers.memoize(() -> new Item(new Item.Properties()));
}
