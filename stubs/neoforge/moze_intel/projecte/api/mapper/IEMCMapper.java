// Stand-in for ProjectE's IEMCMapper: adds values and conversions to an EMC mapping run.
package moze_intel.projecte.api.mapper;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;

public interface IEMCMapper<S, T> {
    String getName();
    String getDescription();
    String getTranslationKey();
    void addMappings(IMappingCollector<S, T> mapper, ReloadableServerResources serverResources, RegistryAccess registryAccess, ResourceManager resourceManager);
}
