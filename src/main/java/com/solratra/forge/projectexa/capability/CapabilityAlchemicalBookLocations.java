package com.solratra.forge.projectexa.capability;

import com.solratra.forge.projectexa.Main;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A player's Alchemical Book destinations, kept in the player capability
 * "projectexa:alchemical_book_locations": one compound per name with Index, Dim, X, Y and Z.
 * "@back" is the place of the last teleport and has Index -1. Every player gets the capability,
 * and a respawned player gets a copy of the old one's.
 */
@Mod.EventBusSubscriber(modid = "projectexa")
public final class CapabilityAlchemicalBookLocations implements ICapabilitySerializable<CompoundTag> {
    public static final Capability<CapabilityAlchemicalBookLocations> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
    private static final ResourceLocation KEY = Main.rl("alchemical_book_locations");
    public static final String BACK = "@back";

    private final LazyOptional<CapabilityAlchemicalBookLocations> self = LazyOptional.of(() -> this);
    private CompoundTag all = new CompoundTag();

    private CapabilityAlchemicalBookLocations() {
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(KEY, new CapabilityAlchemicalBookLocations());
        }
    }

    /** The old player's capabilities are invalidated by then, so they are revived for the copy. */
    @SubscribeEvent
    public static void copyOnRespawn(PlayerEvent.Clone event) {
        event.getOriginal().reviveCaps();
        CompoundTag locations = all(event.getOriginal()).m_6426_();
        event.getOriginal().invalidateCaps();
        event.getEntity().getCapability(CAPABILITY).resolve().ifPresent(capability -> capability.all = locations);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        return CAPABILITY.orEmpty(capability, self);
    }

    @Override
    public CompoundTag serializeNBT() {
        return all.m_6426_();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        all = nbt.m_6426_();
    }

    /** The player's destinations compound; a fresh one, kept nowhere, when it has no capability. */
    private static CompoundTag all(Player player) {
        return player.getCapability(CAPABILITY).resolve().map(capability -> capability.all).orElseGet(CompoundTag::new);
    }

    public record TeleportLocation(String name, ResourceLocation dimension, BlockPos pos, int index) {
        public void write(FriendlyByteBuf buffer) {
            buffer.m_130072_(name, 64);
            buffer.m_130085_(dimension);
            buffer.m_130064_(pos);
            buffer.m_130130_(index);
        }

        public static TeleportLocation read(FriendlyByteBuf buffer) {
            return new TeleportLocation(buffer.m_130136_(64), buffer.m_130281_(), buffer.m_130135_(), buffer.m_130242_());
        }
    }

    /** True when the item in that hand is one of the mod's Alchemical Books. */
    public static boolean holdsBook(Player player, InteractionHand hand) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(player.m_21120_(hand).m_41720_());
        return id != null && "projectexa".equals(id.m_135827_()) && id.m_135815_().endsWith("_alchemical_book");
    }

    /** The player's destinations ordered by Index, so "@back" comes first. */
    public static List<TeleportLocation> getLocations(Player player) {
        CompoundTag all = all(player);
        List<TeleportLocation> locations = new ArrayList<>();
        for (String name : all.m_128431_()) {
            CompoundTag tag = all.m_128469_(name);
            locations.add(new TeleportLocation(name, new ResourceLocation(tag.m_128461_("Dim")),
                    new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z")), tag.m_128451_("Index")));
        }
        locations.sort(Comparator.comparingInt(TeleportLocation::index).thenComparing(TeleportLocation::name));
        return locations;
    }

    /**
     * Stores the player's current place under name. A new name gets the next Index; an existing
     * one keeps its Index.
     */
    public static void setLocation(Player player, String name) {
        CompoundTag all = all(player);
        int index = all.m_128441_(name) ? all.m_128469_(name).m_128451_("Index")
                : name.equals(BACK) ? -1 : getLocations(player).stream().mapToInt(TeleportLocation::index).max().orElse(-1) + 1;
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Index", index);
        tag.m_128359_("Dim", player.m_9236_().m_46472_().m_135782_().toString());
        tag.m_128405_("X", player.m_20183_().m_123341_());
        tag.m_128405_("Y", player.m_20183_().m_123342_());
        tag.m_128405_("Z", player.m_20183_().m_123343_());
        all.m_128365_(name, tag);
    }

    public static void removeLocation(Player player, String name) {
        all(player).m_128473_(name);
    }
}
