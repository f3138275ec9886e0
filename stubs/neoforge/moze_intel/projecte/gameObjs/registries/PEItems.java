// Stand-in for ProjectE's PEItems: the portable transmutation tablet and the repair talisman.
package moze_intel.projecte.gameObjs.registries;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class PEItems {
    public static final Supplier<Item> TRANSMUTATION_TABLET = Suppliers.memoize(() -> new Item(new Item.Properties()));
    public static final net.minecraft.core.Holder<Item> REPAIR_TALISMAN = net.minecraft.core.Holder.direct(new Item(new Item.Properties().stacksTo(1)));
}
