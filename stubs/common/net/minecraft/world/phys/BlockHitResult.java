// Stand-in for Minecraft's BlockHitResult: a ray trace that hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final boolean miss;
    public BlockHitResult(BlockPos pos, boolean miss) { this.pos = pos; this.miss = miss; }
    public BlockPos m_82425_() { return getBlockPos(); }
    @Override public Type m_6662_() { return getType(); }
    public BlockPos getBlockPos() { return pos; }
    @Override public Type getType() { return miss ? Type.MISS : Type.BLOCK; }
}
