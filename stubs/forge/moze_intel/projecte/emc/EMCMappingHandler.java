// Stand-in for ProjectE's EMCMappingHandler: loads the discovered recipe mappers and NBT processors, runs the mappers, holds the mapped EMC value of each item and then loads the fuels.
package moze_intel.projecte.emc;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import moze_intel.projecte.config.ProjectEConfig;
import moze_intel.projecte.emc.arithmetic.HiddenBigFractionArithmetic;
import moze_intel.projecte.emc.collector.LongToBigFractionCollector;
import moze_intel.projecte.emc.generator.BigFractionToLongGenerator;
import moze_intel.projecte.emc.mappers.CustomEMCMapper;
import moze_intel.projecte.emc.mappers.recipe.CraftingMapper;
import moze_intel.projecte.emc.nbt.NBTManager;
import moze_intel.projecte.shaded.org.apache.commons.math3.fraction.BigFraction;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;

public final class EMCMappingHandler {
    /**
     * ProjectE discovers its mappers by annotation; this list holds only these two.
     */
    private static final List<IEMCMapper<NormalizedSimpleStack, Long>> mappers = new ArrayList<>(List.of(new CustomEMCMapper(), new CraftingMapper()));
    public static final Map<ItemInfo, Long> emc = new HashMap<>();
    public static long getStoredEmcValue(ItemInfo info) { return emc.getOrDefault(info, 0L); }
    public static boolean hasEmcValue(ItemInfo info) { return emc.containsKey(info); }
    public static Set<ItemInfo> getMappedItems() { return emc.keySet(); }
    public static <T> T getOrSetDefault(CommentedFileConfig config, String key, String comment, T defaultValue) {
        if (!config.contains(key)) { config.set(key, defaultValue); config.setComment(key, comment); }
        return config.get(key);
    }
    public static void map(ReloadableServerResources serverResources, RegistryAccess registryAccess, ResourceManager resourceManager) {
        CraftingMapper.loadMappers();
        NBTManager.loadProcessors();
        // The config is never loaded or saved here, so entries already in mapping.toml are not
        // read and new defaults stay in memory only; ProjectE loads and saves this file.
        try (CommentedFileConfig config = CommentedFileConfig.builder(ProjectEConfig.CONFIG_DIR.resolve("mapping.toml")).build()) {
            SimpleGraphMapper<NormalizedSimpleStack, BigFraction, HiddenBigFractionArithmetic> graph = new SimpleGraphMapper<>(new HiddenBigFractionArithmetic());
            LongToBigFractionCollector<NormalizedSimpleStack, HiddenBigFractionArithmetic> collector = new LongToBigFractionCollector<>(graph);
            for (IEMCMapper<NormalizedSimpleStack, Long> mapper : mappers) {
                if (getOrSetDefault(config, "enabledMappers." + mapper.getName(), mapper.getDescription(), mapper.isAvailable())) mapper.addMappings(collector, config, serverResources, registryAccess, resourceManager);
            }
            collector.finishCollection();
            emc.clear();
            new BigFractionToLongGenerator<>(graph).generateValues().forEach((nss, value) -> {
                ItemInfo info = nss instanceof NSSItem item ? ItemInfo.fromNSS(item) : null;
                if (info != null && value > 0) emc.put(info, value);
            });
            FuelMapper.loadMap();
        }
    }
}
