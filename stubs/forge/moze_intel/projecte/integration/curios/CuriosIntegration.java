// Stand-in for ProjectE's CuriosIntegration: all curios slots of an entity as one item handler, or null without Curios.
package moze_intel.projecte.integration.curios;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.items.IItemHandler;

import top.theillusivec4.curios.api.CuriosApi;

public final class CuriosIntegration {
    public static IItemHandler getAll(LivingEntity entity) { return CuriosApi.getCuriosInventory(entity).map(curios -> curios.getEquippedCurios()).orElse(null); }
}
