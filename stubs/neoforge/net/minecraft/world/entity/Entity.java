// Stand-in for Minecraft's Entity: an id and attachments.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.capabilities.EntityCapability;

public abstract class Entity extends AttachmentHolder {
    protected UUID uuid = UUID.randomUUID();
    public int tickCount;

    public UUID getUUID() { return uuid; }
    protected Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    public Level level() { return level; }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { this.x = x; this.y = y; this.z = z; this.yRot = yRot; this.xRot = xRot; }
    private boolean shiftKeyDown;
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public <T> T getCapability(EntityCapability<T, Void> capability) { return capability.getCapability(this, null); }
    /**
     * Steps along the view ray every 0.05 blocks from a fixed 1.62 eye height and hits any
     * non-empty block. Minecraft traces block shapes, and its miss lies at the ray's end, not at
     * the entity's own block.
     */
    public HitResult pick(double range, float partialTick, boolean includeFluids) {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        double dx = -Math.sin(yaw) * Math.cos(pitch), dy = -Math.sin(pitch), dz = Math.cos(yaw) * Math.cos(pitch);
        for (double d = 0; d <= range; d += 0.05) {
            BlockPos pos = new BlockPos((int) Math.floor(x + dx * d), (int) Math.floor(y + 1.62 + dy * d), (int) Math.floor(z + dz * d));
            if (!level.isEmptyBlock(pos)) return new BlockHitResult(pos, false);
        }
        return new BlockHitResult(blockPosition(), true);
    }
}
