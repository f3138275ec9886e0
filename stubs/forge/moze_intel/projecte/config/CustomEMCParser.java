// Stand-in for ProjectE's CustomEMCParser: the custom EMC entries, changed by key and kept in memory.
package moze_intel.projecte.config;

import java.util.ArrayList;
import java.util.List;

import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NSSTag;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;

import net.minecraft.resources.ResourceLocation;

public final class CustomEMCParser {
    public static CustomEMCFile currentEntries = new CustomEMCFile(new ArrayList<>());
    public static class CustomEMCFile {
        public final List<CustomEMCEntry> entries;
        public CustomEMCFile(List<CustomEMCEntry> entries) { this.entries = entries; }
    }
    public static class CustomEMCEntry {
        public final NormalizedSimpleStack item;
        public final long emc;
        public CustomEMCEntry(NormalizedSimpleStack item, long emc) { this.item = item; this.emc = emc; }
    }
    private static NormalizedSimpleStack parse(String key) { return key.startsWith("#") ? new NSSTag(new ResourceLocation(key.substring(1)), List.of()) : NSSItem.fromJson(key); }
    public static boolean addToFile(String key, long emc) { NormalizedSimpleStack nss = parse(key); removeFromFile(key); currentEntries.entries.add(new CustomEMCEntry(nss, emc)); return true; }
    public static boolean removeFromFile(String key) { return currentEntries.entries.removeIf(entry -> entry.item.json().equals(key)); }
}
