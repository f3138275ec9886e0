// Stand-in for Curios' CuriosApi: gives each living entity one "transmutation_tablet" curio slot.
package top.theillusivec4.curios.api;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler() {
            private final ItemStackHandler slots = new ItemStackHandler(1);
            @Override public IItemHandlerModifiable getEquippedCurios() { return slots; }
            @Override public List<SlotResult> findCurios(String id) {
                return "transmutation_tablet".equals(id) && !slots.getStackInSlot(0).isEmpty() ? List.of(new SlotResult(id, slots.getStackInSlot(0))) : List.of();
            }
        }));
    }
}
