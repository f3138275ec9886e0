// Stand-in for Minecraft's DataComponentPatch: components set (present value) or removed (empty) against an item's defaults.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * This stub offers only building, entry iteration, equality and splitting, unlike Minecraft's
 * DataComponentPatch, which also has lookups such as get, isEmpty and size, and its codecs.
 */
public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    private final Map<DataComponentType<?>, Optional<?>> map;
    private DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) { this.map = map; }
    public static Builder builder() { return new Builder(); }
    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return map.entrySet(); }
    @Override public boolean equals(Object o) { return o instanceof DataComponentPatch other && map.equals(other.map); }
    @Override public int hashCode() { return map.hashCode(); }
    public SplitResult split() {
        Map<DataComponentType<?>, Object> added = new LinkedHashMap<>();
        Set<DataComponentType<?>> removed = new LinkedHashSet<>();
        map.forEach((type, value) -> { if (value.isPresent()) added.put(type, value.get()); else removed.add(type); });
        return new SplitResult(new DataComponentMap(added), removed);
    }

    public record SplitResult(DataComponentMap added, Set<DataComponentType<?>> removed) {
    }

    public static class Builder {
        private final Map<DataComponentType<?>, Optional<?>> map = new LinkedHashMap<>();
        public <T> Builder set(DataComponentType<T> type, T value) { map.put(type, Optional.of(value)); return this; }
        public <T> void set(TypedDataComponent<T> component) { set(component.type(), component.value()); }
        public Builder remove(DataComponentType<?> type) { map.put(type, Optional.empty()); return this; }
        public DataComponentPatch build() { return map.isEmpty() ? EMPTY : new DataComponentPatch(new LinkedHashMap<>(map)); }
    }
}
