// Stand-in for Minecraft's ItemStack: an item, a count and its data components; CODEC saves and loads it through the registries.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

/**
 * An empty stack here has a null item, so getItem gives null rather than air, and is(Items.AIR) is
 * false for it. A stack holds only components set on it, with no item defaults, so getMaxDamage is
 * 0 unless MAX_DAMAGE is set. For the same reason getComponentsPatch lists every set component.
 * getHoverName always uses an item. key, even for block items, which Minecraft names with block.
 * keys. isItemEnabled always gives true. setDamageValue clamps only at zero, where Minecraft also
 * caps it at the max damage. getCapability gives the item itself when it is of the capability's
 * class, while NeoForge asks registered providers. CODEC builds nested maps, and
 * OPTIONAL_STREAM_CODEC writes the item and its components by resource location.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        out.put("count", stack.count);
        Map<String, Object> components = new LinkedHashMap<>();
        stack.components.forEach((type, value) -> { if (type.codec() != null) components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec) type.codec()).encode(value)); });
        out.put("components", components);
        return out;
    }, tree -> {
        Map<?, ?> map = (Map<?, ?>) tree;
        Item item = Objects.requireNonNull(BuiltInRegistries.ITEM.get(ResourceLocation.parse((String) map.get("id"))), "unknown item " + map.get("id"));
        ItemStack stack = new ItemStack(item, ((Number) map.get("count")).intValue());
        ((Map<?, ?>) map.get("components")).forEach((id, value) -> {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse((String) id));
            if (type != null) stack.components.put(type, type.codec().decode(value));
        });
        return stack;
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public Item getItem() { return isEmpty() ? null : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public boolean is(Item other) { return getItem() == other; }
    public int getMaxStackSize() { return isEmpty() ? 64 : item.getDefaultMaxStackSize(); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T value = get(type); return value == null ? fallback : value; }
    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public DataComponentPatch getComponentsPatch() { DataComponentPatch.Builder builder = DataComponentPatch.builder(); components.forEach((type, value) -> builder.set((DataComponentType) type, value)); return builder.build(); }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }
    public <T> T get(java.util.function.Supplier<? extends DataComponentType<? extends T>> type) { return get(type.get()); }
    public <T> T getOrDefault(java.util.function.Supplier<? extends DataComponentType<? extends T>> type, T fallback) { return getOrDefault(type.get(), fallback); }
    public boolean has(java.util.function.Supplier<? extends DataComponentType<?>> type) { return has(type.get()); }
    public <T> T set(java.util.function.Supplier<? extends DataComponentType<? super T>> type, T value) { return set(type.get(), value); }
    public <T> T remove(java.util.function.Supplier<? extends DataComponentType<? extends T>> type) { return remove(type.get()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components)); }
    @Override public String toString() { return getCount() + " " + (isEmpty() ? "air" : item) + (components.isEmpty() ? "" : " " + components); }
    public ItemStack copyWithCount(int count) { ItemStack copy = copy(); if (!copy.isEmpty()) copy.setCount(count); return copy; }
    public void grow(int increment) { setCount(count + increment); }
    public boolean hasFoil() { return !isEmpty() && item.isFoil(this); }
    public boolean hasCraftingRemainingItem() { return !isEmpty() && item.getCraftingRemainingItem() != null; }
    public ItemStack getCraftingRemainingItem() { return hasCraftingRemainingItem() ? new ItemStack(item.getCraftingRemainingItem()) : EMPTY; }
    public void shrink(int decrement) { grow(-decrement); }
    public ItemStack split(int count) { int taken = Math.min(count, getCount()); ItemStack part = copyWithCount(taken); shrink(taken); return part; }
    public Component getHoverName() { if (has(net.minecraft.core.component.DataComponents.CUSTOM_NAME)) return get(net.minecraft.core.component.DataComponents.CUSTOM_NAME); ResourceLocation id = isEmpty() ? null : BuiltInRegistries.ITEM.getKey(item); return Component.translatable(id == null ? "block.minecraft.air" : "item." + id.getNamespace() + "." + id.getPath()); }
    public boolean isItemEnabled(FeatureFlagSet enabledFeatures) { return true; }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    public static boolean listMatches(List<ItemStack> a, List<ItemStack> b) { if (a.size() != b.size()) return false; for (int i = 0; i < a.size(); i++) if (!matches(a.get(i), b.get(i))) return false; return true; }
    public static int hashItemAndComponents(ItemStack stack) { return stack.isEmpty() ? 0 : 31 * stack.item.hashCode() + stack.components.hashCode(); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        ByteBufCodecs.VAR_INT.encode(buf, stack.getCount());
        if (stack.isEmpty()) return;
        ResourceLocation.STREAM_CODEC.encode(buf, BuiltInRegistries.ITEM.getKey(stack.item));
        Map<DataComponentType<?>, Object> synced = new LinkedHashMap<>(stack.components);
        synced.keySet().removeIf(type -> type.streamCodec() == null);
        ByteBufCodecs.VAR_INT.encode(buf, synced.size());
        synced.forEach((type, value) -> { ResourceLocation.STREAM_CODEC.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type)); ((StreamCodec) type.streamCodec()).encode(buf, value); });
    }, buf -> {
        int count = ByteBufCodecs.VAR_INT.decode(buf);
        if (count <= 0) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.STREAM_CODEC.decode(buf)), count);
        for (int i = ByteBufCodecs.VAR_INT.decode(buf); i > 0; i--) {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.STREAM_CODEC.decode(buf));
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    });
    public boolean is(net.minecraft.core.Holder<Item> holder) { return getItem() == holder.value(); }
    public int getMaxDamage() { return getOrDefault(net.minecraft.core.component.DataComponents.MAX_DAMAGE, 0); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(net.minecraft.core.component.DataComponents.DAMAGE, 0), getMaxDamage())); }
    public void setDamageValue(int damage) { set(net.minecraft.core.component.DataComponents.DAMAGE, Math.max(0, damage)); }
    public <T> T getCapability(net.neoforged.neoforge.capabilities.ItemCapability<T, Void> capability) { return capability.typeClass().isInstance(getItem()) ? capability.typeClass().cast(getItem()) : null; }
}
