// Stand-in for Minecraft's DataComponents: the vanilla component types, registered under their ids.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    /**
     * Built with no codecs, so codec() and streamCodec() give null for all four types, unlike
     * Minecraft's, which carry both.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace("custom_data"), DataComponentType.<CustomData>builder().build());
    public static final DataComponentType<Integer> MAX_DAMAGE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace("max_damage"), DataComponentType.<Integer>builder().build());
    public static final DataComponentType<Component> CUSTOM_NAME = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace("custom_name"), DataComponentType.<Component>builder().build());
    public static final DataComponentType<Integer> DAMAGE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace("damage"), DataComponentType.<Integer>builder().build());
}
