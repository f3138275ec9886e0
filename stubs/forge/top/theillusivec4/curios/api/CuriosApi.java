// Stand-in for Curios' CuriosApi: each entity's curios inventory, kept per entity.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) { return LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler())); }
}
