// Stand-in for Minecraft's TagKey: a tag id in a registry, with the values bound to it by loaded tag data.
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<TagKey<?>, List<Object>> BOUND = new HashMap<>();
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    public void bind(List<T> values) { BOUND.put(this, new ArrayList<>(values)); }
    @SuppressWarnings("unchecked") public List<T> items() { return (List<T>) BOUND.getOrDefault(this, List.of()); }
}
