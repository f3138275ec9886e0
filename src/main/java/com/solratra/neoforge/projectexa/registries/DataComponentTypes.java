/*
 * Registers the mod's item stack data component types, each with a persistent codec for saving and
 * a stream codec for syncing to clients. OwnerData wraps a UUID so the owner component has its own
 * type; its codecs map to and from the UUID codecs.
 */
package com.solratra.neoforge.projectexa.registries;

import com.mojang.serialization.Codec;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Data components that the mod stores on item stacks.
 */
public class DataComponentTypes {
    public static final DeferredRegister.DataComponents Registry =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "projectexa");

    /**
     * The player an item is bound to.
     */
    public record OwnerData(UUID uuid) {
        /**
         * xmap converts both ways, so the saved form is just the UUID as UUIDUtil.CODEC encodes
         * it.
         */
        public static final Codec<OwnerData> CODEC = UUIDUtil.CODEC.xmap(OwnerData::new, OwnerData::uuid);
        public static final StreamCodec<ByteBuf, OwnerData> STREAM_CODEC = UUIDUtil.STREAM_CODEC.map(OwnerData::new, OwnerData::uuid);
    }

    /**
     * persistent stores the component when the stack is saved; networkSynchronized sends it to
     * clients along with the stack.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<OwnerData>> OWNER =
            Registry.registerComponentType("owner",
                    builder -> builder.persistent(OwnerData.CODEC).networkSynchronized(OwnerData.STREAM_CODEC));

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CapabilityAlchemicalBookLocations.AlchemicalBookLocationData>> ALCHEMICAL_BOOK_LOCATIONS =
            Registry.registerComponentType("alchemical_book_locations",
                    builder -> builder.persistent(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData.CODEC)
                            .networkSynchronized(CapabilityAlchemicalBookLocations.AlchemicalBookLocationData.STREAM_CODEC));
}
