// Stand-in for Litematica's WorldUtils: Easy Place puts the aimed schematic block into the client world from the player's hand; it is not re-entered while it runs.
package fi.dy.masa.litematica.util;

import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.world.SchematicWorldHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class WorldUtils {
    private static boolean handling;
    public static void handleEasyPlace(Minecraft mc) {
        if (handling) return;
        handling = true;
        try { doEasyPlaceAction(mc); } finally { handling = false; }
    }
    public static InteractionResult doEasyPlaceAction(Minecraft mc) {
        double range = Configs.Generic.EASY_PLACE_VANILLA_REACH.getBooleanValue() ? 4.5 : 6;
        RayTraceUtils.RayTraceWrapper trace = Configs.Generic.EASY_PLACE_FIRST.getBooleanValue()
                ? RayTraceUtils.getGenericTrace(mc.f_91073_, mc.f_91074_, range, true, Configs.InfoOverlays.INFO_OVERLAYS_TARGET_FLUIDS.getBooleanValue(), false)
                : RayTraceUtils.getFurthestSchematicWorldTraceBeforeVanilla(mc.f_91073_, mc.f_91074_, range);
        if (trace == null || trace.getHitType() != RayTraceUtils.RayTraceWrapper.HitType.SCHEMATIC_BLOCK) return InteractionResult.PASS;
        BlockPos pos = trace.getBlockHitResult().m_82425_();
        Level world = SchematicWorldHandler.getSchematicWorld();
        ItemStack stack = world.m_8055_(pos).cloneItem();
        InventoryUtils.schematicWorldPickBlock(stack, pos, world, mc);
        InteractionHand hand = EntityUtils.getUsedHandForItem(mc.f_91074_, stack);
        if (hand == null) return InteractionResult.FAIL;
        // Shrinks the stack and writes the block straight into the client world here, where
        // Litematica places it by a use-item click on the block.
        mc.f_91074_.m_21120_(hand).shrink(1);
        mc.f_91073_.blockStates.put(pos, world.m_8055_(pos));
        return InteractionResult.SUCCESS;
    }
}
