// Stand-in for ProjectE's CustomEMCMapper: puts the custom EMC entries into the graph, a tag's value on each of its items too.
package moze_intel.projecte.emc.mappers;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.nss.NSSTag;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import moze_intel.projecte.config.CustomEMCParser;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.server.packs.resources.ResourceManager;

public class CustomEMCMapper implements IEMCMapper<NormalizedSimpleStack, Long> {
    @Override public String getName() { return "CustomEMCMapper"; }
    @Override public String getDescription() { return "Uses the values set in custom_emc.json"; }
    @Override public void addMappings(IMappingCollector<NormalizedSimpleStack, Long> collector, CommentedFileConfig config, ReloadableServerResources serverResources, RegistryAccess registryAccess, ResourceManager resourceManager) {
        for (CustomEMCParser.CustomEMCEntry entry : CustomEMCParser.currentEntries.entries) {
            collector.setValueBefore(entry.item, entry.emc);
            if (entry.item instanceof NSSTag tag) tag.forEachElement(element -> collector.setValueBefore(element, entry.emc));
        }
    }
}
