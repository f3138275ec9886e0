// Stand-in for Minecraft's TagKey: a tag id in a registry; its values come from the data/<namespace>/tags/ files on the class path, looked up in the live registry.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    @SuppressWarnings("unchecked")
    public List<T> items() {
        Map<String, T> byId = new HashMap<>();
        Registry<T> live = (Registry<T>) BuiltInRegistries.REGISTRY.get(registry.location());
        if (live != null) for (ResourceLocation id : live.keySet()) byId.put(id.toString(), live.get(id));
        Set<T> values = new LinkedHashSet<>();
        collect(location.toString(), byId, values, new HashSet<>());
        return new ArrayList<>(values);
    }

    private void collect(String tag, Map<String, T> byId, Set<T> values, Set<String> seen) {
        // Each tag is read once, so cycles end quietly here; Minecraft's tag loader reports them
        // as errors.
        if (!seen.add(tag)) return;
        String file = tag.substring(tag.indexOf(':') + 1) + ".json", dir = "data/" + tag.substring(0, tag.indexOf(':')) + "/tags/" + registry.location().getPath();
        try {
            for (String name : List.of(dir + "/" + file, dir + "s/" + file)) for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(name))) try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement value : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                    String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                    boolean isTag = id.startsWith("#");
                    id = id.substring(isTag ? 1 : 0);
                    id = id.contains(":") ? id : "minecraft:" + id;
                    // Unknown ids are skipped, and every file found is merged, with the replace
                    // and required flags ignored, unlike Minecraft's tag loader, which honors
                    // replace and reports missing required entries.
                    if (isTag) collect(id, byId, values, seen); else if (byId.containsKey(id)) values.add(byId.get(id));
                }
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
