// Stand-in for Minecraft's Entity: something in a level with a UUID and the capabilities Forge attaches, saved under ForgeCaps.
package net.minecraft.world.entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraft.server.MinecraftServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import java.util.UUID;
import net.minecraft.world.level.Level;

public abstract class Entity implements ICapabilityProvider {
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private final CapabilityDispatcher capabilities;
    private boolean capsValid = true;
    protected Entity(Level level) {
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities().isEmpty() ? null : new CapabilityDispatcher(event.getCapabilities());
    }
    public UUID getUUID() { return uuid; }
    public UUID m_20148_() { return getUUID(); }
    public Level level() { return level; }
    public Level m_9236_() { return level(); }
    /**
     * Position starts at (0, 64, 0) here, where Minecraft's entities start at the origin.
     */
    private BlockPos blockPos = new BlockPos(0, 64, 0);
    public BlockPos m_20183_() { return blockPos; }
    public void m_6021_(double x, double y, double z) { blockPos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public boolean m_6084_() { return true; }
    public MinecraftServer m_20194_() { return level.m_7654_(); }
    @Override public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) { return capsValid && capabilities != null ? capabilities.getCapability(capability, side) : LazyOptional.empty(); }
    public void invalidateCaps() { capsValid = false; }
    public void reviveCaps() { capsValid = true; }
    /**
     * Only the capabilities are written; Minecraft also saves position, motion, UUID and other
     * entity data.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) { if (capabilities != null) tag.put("ForgeCaps", capabilities.serializeNBT()); return tag; }
    public void load(CompoundTag tag) { if (capabilities != null && tag.contains("ForgeCaps", Tag.TAG_COMPOUND)) capabilities.deserializeNBT(tag.getCompound("ForgeCaps")); }
    /**
     * No ray is traced: the hit is the entity's own block position, unlike Minecraft.
     */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) { return new BlockHitResult(blockPos, true); }
}
