// Stand-in for ProjectE's CustomEMCParser: the custom EMC entries, read from custom_emc.json in ProjectE's config folder (made where missing), changed by key and kept in memory.
package moze_intel.projecte.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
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
    public static void init() {
        Path file = ProjectEConfig.CONFIG_DIR.resolve("custom_emc.json");
        currentEntries = new CustomEMCFile(new ArrayList<>());
        try {
            // Only the folder is made here; ProjectE also writes a default custom_emc.json when
            // none exists.
            Files.createDirectories(ProjectEConfig.CONFIG_DIR);
            if (Files.exists(file)) for (JsonElement entry : JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("entries")) addToFile(entry.getAsJsonObject().get("item").getAsString(), entry.getAsJsonObject().get("emc").getAsLong());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    private static NormalizedSimpleStack parse(String key) { return key.startsWith("#") ? new NSSTag(new ResourceLocation(key.substring(1))) : NSSItem.fromJson(key); }
    public static void addToFile(String key, long emc) { NormalizedSimpleStack nss = parse(key); removeFromFile(key); currentEntries.entries.add(new CustomEMCEntry(nss, emc)); }
    public static void removeFromFile(String key) { currentEntries.entries.removeIf(entry -> entry.item.json().equals(key)); }
}
