// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;

import net.neoforged.neoforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    IItemHandlerModifiable getEquippedCurios();
    List<SlotResult> findCurios(String identifier);
}
