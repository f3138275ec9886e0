// Stand-in for ProjectE's NSSTag: an item tag as an EMC graph key, standing for each item its tag data names.
package moze_intel.projecte.api.nss;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public record NSSTag(ResourceLocation tag) implements NormalizedSimpleStack {
    public void forEachElement(Consumer<NormalizedSimpleStack> consumer) { for (Item item : TagKey.create(Registries.ITEM, tag).items()) consumer.accept(NSSItem.createItem(item, null)); }
    @Override public String json() { return "#" + tag; }
}
