// Stand-in for ProjectE's PETags: ProjectE's item tags.
package moze_intel.projecte.gameObjs;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class PETags {
    public static final class Items {
        public static final TagKey<Item> NBT_WHITELIST = TagKey.create(Registries.ITEM, new ResourceLocation("projecte", "nbt_whitelist"));
        public static final TagKey<Item> COLLECTOR_FUEL = TagKey.create(Registries.ITEM, new ResourceLocation("projecte", "collector_fuel"));
    }
}
