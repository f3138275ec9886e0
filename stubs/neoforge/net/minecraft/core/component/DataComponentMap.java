// Stand-in for Minecraft's DataComponentMap: a set of component values, iterated as typed components.
package net.minecraft.core.component;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DataComponentMap implements Iterable<TypedDataComponent<?>> {
    private final List<TypedDataComponent<?>> components = new ArrayList<>();
    @SuppressWarnings({"unchecked", "rawtypes"})
    DataComponentMap(Map<DataComponentType<?>, Object> values) { values.forEach((type, value) -> components.add(new TypedDataComponent(type, value))); }
    @Override public Iterator<TypedDataComponent<?>> iterator() { return components.iterator(); }
}
