// Stand-in for ProjectE's NSSTag: an item tag as an EMC graph key, standing for each of its items.
package moze_intel.projecte.api.nss;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

public record NSSTag(ResourceLocation tag, List<NormalizedSimpleStack> elements) implements NormalizedSimpleStack {
    public void forEachElement(Consumer<NormalizedSimpleStack> consumer) { elements.forEach(consumer); }
    @Override public String json() { return "#" + tag; }
}
