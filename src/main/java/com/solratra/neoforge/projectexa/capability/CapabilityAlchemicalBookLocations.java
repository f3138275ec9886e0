package com.solratra.neoforge.projectexa.capability;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

/**
 * The teleport locations of the alchemical books: kept on players as an attachment and on book
 * stacks as a data component.
 */
public final class CapabilityAlchemicalBookLocations {
    private CapabilityAlchemicalBookLocations() {
    }

    /**
     * One saved location. The entry named "@back" is where the last teleport started; it does not
     * count in the numbering of the others.
     */
    public record TeleportLocation(String name, ResourceLocation dimension, BlockPos pos, int index) {
        public static final String BACK = "@back";

        public static final Codec<TeleportLocation> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("name").forGetter(TeleportLocation::name),
                ResourceLocation.CODEC.fieldOf("dimension").forGetter(TeleportLocation::dimension),
                BlockPos.CODEC.fieldOf("pos").forGetter(TeleportLocation::pos),
                Codec.INT.fieldOf("index").forGetter(TeleportLocation::index)
        ).apply(instance, TeleportLocation::new));

        public static final StreamCodec<ByteBuf, TeleportLocation> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, TeleportLocation::name,
                ResourceLocation.STREAM_CODEC, TeleportLocation::dimension,
                BlockPos.STREAM_CODEC, TeleportLocation::pos,
                ByteBufCodecs.VAR_INT, TeleportLocation::index,
                TeleportLocation::new);

        public boolean isBack() {
            return BACK.equals(name);
        }

        public TeleportLocation setIndex(int index) {
            return new TeleportLocation(name, dimension, pos, index);
        }
    }

    /**
     * The locations of one player or book. Only a no-argument constructor, so it can serve as the
     * attachment's default supplier.
     */
    public static final class AlchemicalBookLocationData {
        public static final Codec<AlchemicalBookLocationData> CODEC = TeleportLocation.CODEC.listOf()
                .xmap(list -> new AlchemicalBookLocationData().setLocations(list), AlchemicalBookLocationData::getLocations);
        public static final StreamCodec<ByteBuf, AlchemicalBookLocationData> STREAM_CODEC =
                ByteBufCodecs.<ByteBuf, TeleportLocation, List<TeleportLocation>>collection(ArrayList::new, TeleportLocation.STREAM_CODEC)
                        .map(list -> new AlchemicalBookLocationData().setLocations(list), AlchemicalBookLocationData::getLocations);

        private List<TeleportLocation> locations = List.of();

        public AlchemicalBookLocationData() {
        }

        public List<TeleportLocation> getLocations() {
            return locations;
        }

        public AlchemicalBookLocationData setLocations(List<TeleportLocation> locations) {
            this.locations = List.copyOf(locations);
            return this;
        }

        /**
         * Copies the data when the player is cloned (death or return from the End).
         */
        public AlchemicalBookLocationData copy(IAttachmentHolder holder, HolderLookup.Provider provider) {
            return new AlchemicalBookLocationData().setLocations(locations);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof AlchemicalBookLocationData other && other.locations.equals(locations);
        }

        @Override
        public int hashCode() {
            return locations.hashCode();
        }
    }
}
