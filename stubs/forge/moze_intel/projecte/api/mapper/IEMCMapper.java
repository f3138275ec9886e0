// Stand-in for ProjectE's IEMCMapper: adds values and conversions to the EMC graph.
package moze_intel.projecte.api.mapper;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;

public interface IEMCMapper<T, V extends Comparable<V>> {
    String getName();
    String getDescription();
    default boolean isAvailable() { return true; }
    void addMappings(IMappingCollector<T, V> collector, CommentedFileConfig config, ReloadableServerResources serverResources, RegistryAccess registryAccess, ResourceManager resourceManager);
}
