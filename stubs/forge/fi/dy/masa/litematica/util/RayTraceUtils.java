// Stand-in for Litematica's RayTraceUtils: follows the client's aim (Minecraft's hit result) to a world block there, else to a schematic block there.
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.world.SchematicWorldHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public final class RayTraceUtils {
    /**
     * Ignores the entity, range and flags and takes the client's current hit result, where
     * Litematica traces its own ray from the entity's eyes.
     */
    public static RayTraceWrapper getGenericTrace(Level world, Entity entity, double range, boolean respectRenderRange, boolean targetFluids, boolean includeVerifier) { return trace(world); }
    public static RayTraceWrapper getFurthestSchematicWorldTraceBeforeVanilla(Level world, Entity entity, double range) { return trace(world); }
    private static RayTraceWrapper trace(Level world) {
        if (!(Minecraft.m_91087_().f_91077_ instanceof BlockHitResult aim)) return null;
        BlockPos pos = aim.m_82425_();
        RayTraceWrapper.HitType type = world.blockStates.containsKey(pos) ? RayTraceWrapper.HitType.VANILLA_BLOCK
                : SchematicWorldHandler.getSchematicWorld().blockStates.containsKey(pos) ? RayTraceWrapper.HitType.SCHEMATIC_BLOCK : RayTraceWrapper.HitType.MISS;
        return new RayTraceWrapper(type, new BlockHitResult(pos, type == RayTraceWrapper.HitType.MISS));
    }
    public record RayTraceWrapper(HitType getHitType, BlockHitResult getBlockHitResult) {
        public enum HitType { MISS, VANILLA_BLOCK, SCHEMATIC_BLOCK }
    }
}
