// Stand-in for ProjectE's EMCMappingHandler: holds the mapped EMC value of each item; a mapping run fills it from the custom values in custom_emc.json (its folder made where missing), the annotated mappers and the recipe type mappers.
package moze_intel.projecte.emc;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.mapper.recipe.INSSFakeGroupManager;
import moze_intel.projecte.api.mapper.recipe.IRecipeTypeMapper;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import moze_intel.projecte.config.ProjectEConfig;
import moze_intel.projecte.emc.components.DataComponentManager;
import moze_intel.projecte.utils.AnnotationHelper;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class EMCMappingHandler {
    public static final Map<ItemInfo, Long> emc = new HashMap<>();
    public static long getStoredEmcValue(ItemInfo info) { return emc.getOrDefault(info, 0L); }

    public static void map(ReloadableServerResources serverResources, RegistryAccess registryAccess, ResourceManager resourceManager) {
        DataComponentManager.updateCachedProcessors();
        Collector collector = new Collector();
        Path custom = ProjectEConfig.CONFIG_DIR.resolve("custom_emc.json");
        try {
            Files.createDirectories(ProjectEConfig.CONFIG_DIR);
            if (Files.exists(custom)) for (JsonElement entry : JsonParser.parseString(Files.readString(custom)).getAsJsonObject().getAsJsonArray("entries"))
                collector.setValueBefore(NSSItem.createItem(ResourceLocation.parse(entry.getAsJsonObject().get("item").getAsString())), entry.getAsJsonObject().get("emc").getAsLong());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Every mapper found runs here, while ProjectE first checks an enable flag for each mapper
        // in its mapping config.
        for (IEMCMapper<NormalizedSimpleStack, Long> mapper : AnnotationHelper.getEMCMappers()) mapper.addMappings(collector, serverResources, registryAccess, resourceManager);
        List<IRecipeTypeMapper> recipeMappers = AnnotationHelper.getRecipeTypeMappers();
        for (RecipeHolder<?> holder : serverResources.getRecipeManager().getRecipes())
            for (IRecipeTypeMapper mapper : recipeMappers)
                if (mapper.canHandle(holder.value().getType()) && mapper.handleRecipe(collector, holder, registryAccess, collector)) break;
        emc.clear();
        collector.solve().forEach((stack, value) -> { if (stack instanceof NSSItem item) emc.put(item.info(), value); });
    }

    private static final class Collector implements IMappingCollector<NormalizedSimpleStack, Long>, INSSFakeGroupManager {
        private final Map<NormalizedSimpleStack, Long> fixed = new HashMap<>();
        private final List<Conversion> conversions = new ArrayList<>();
        private final Map<Set<NormalizedSimpleStack>, NormalizedSimpleStack> groups = new HashMap<>();

        private record Conversion(int count, NormalizedSimpleStack output, Map<NormalizedSimpleStack, Integer> ingredients) {
        }

        @Override public void setValueBefore(NormalizedSimpleStack something, Long value) { fixed.put(something, value); }
        @Override public void addConversion(int outnumber, NormalizedSimpleStack output, Object2IntMap<NormalizedSimpleStack> ingredientsWithAmount) { conversions.add(new Conversion(outnumber, output, new HashMap<>(ingredientsWithAmount))); }

        @Override
        public FakeGroupData getOrCreateFakeGroup(Set<NormalizedSimpleStack> normalizedSimpleStacks) {
            NormalizedSimpleStack known = groups.get(normalizedSimpleStacks);
            if (known != null) return new FakeGroupData(known, false);
            NormalizedSimpleStack dummy = new NormalizedSimpleStack() { };
            groups.put(Set.copyOf(normalizedSimpleStacks), dummy);
            return new FakeGroupData(dummy, true);
        }

        Map<NormalizedSimpleStack, Long> solve() {
            Map<NormalizedSimpleStack, Long> values = new HashMap<>(fixed);
            for (boolean changed = true; changed; ) {
                changed = false;
                for (Conversion conversion : conversions) {
                    if (fixed.containsKey(conversion.output) || conversion.count <= 0) continue;
                    long total = 0;
                    boolean known = true;
                    try {
                        for (Map.Entry<NormalizedSimpleStack, Integer> entry : conversion.ingredients.entrySet()) {
                            Long value = values.get(entry.getKey());
                            if (value == null) { known = false; break; }
                            total = Math.addExact(total, Math.multiplyExact(value, entry.getValue()));
                        }
                    } catch (ArithmeticException e) {
                        known = false;
                    }
                    long value = total / conversion.count;
                    Long old = values.get(conversion.output);
                    if (known && value > 0 && (old == null || value < old)) {
                        values.put(conversion.output, value);
                        changed = true;
                    }
                }
            }
            return values;
        }
    }
}
