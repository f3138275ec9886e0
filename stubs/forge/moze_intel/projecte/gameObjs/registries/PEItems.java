// Stand-in for ProjectE's PEItems: ProjectE's items, registered under projecte on first use.
package moze_intel.projecte.gameObjs.registries;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class PEItems {
    public static final Supplier<Item> TRANSMUTATION_TABLET = Suppliers.memoize(() -> Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("projecte", "transmutation_tablet"), new Item(new Item.Properties())));
}
