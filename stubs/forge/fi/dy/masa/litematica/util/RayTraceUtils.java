// Stand-in for Litematica's RayTraceUtils: traces into the schematic world; the stand-in has no schematic, so nothing is hit.
package fi.dy.masa.litematica.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public final class RayTraceUtils {
    public static RayTraceWrapper getGenericTrace(Level world, Entity entity, double range, boolean respectRenderRange, boolean targetFluids, boolean includeVerifier) { return null; }
    public static RayTraceWrapper getFurthestSchematicWorldTraceBeforeVanilla(Level world, Entity entity, double range) { return null; }
    public record RayTraceWrapper(HitType getHitType, BlockHitResult getBlockHitResult) {
        public enum HitType { MISS, VANILLA_BLOCK, SCHEMATIC_BLOCK }
    }
}
