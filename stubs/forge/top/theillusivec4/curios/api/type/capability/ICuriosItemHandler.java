// Stand-in for Curios' ICuriosItemHandler: an entity's curios slots, grouped by slot type.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.SlotResult;

public class ICuriosItemHandler {
    public final Map<String, ItemStackHandler> slots = new LinkedHashMap<>();
    public ItemStackHandler getEquippedCurios() {
        List<ItemStack> all = new ArrayList<>();
        slots.values().forEach(handler -> { for (int i = 0; i < handler.getSlots(); i++) all.add(handler.getStackInSlot(i)); });
        ItemStackHandler combined = new ItemStackHandler(all.size());
        for (int i = 0; i < all.size(); i++) combined.setStackInSlot(i, all.get(i));
        return combined;
    }
    public List<SlotResult> findCurios(String... identifiers) {
        List<SlotResult> found = new ArrayList<>();
        for (String id : identifiers) {
            ItemStackHandler handler = slots.get(id);
            for (int i = 0; handler != null && i < handler.getSlots(); i++) if (!handler.getStackInSlot(i).isEmpty()) found.add(new SlotResult(id, i, handler.getStackInSlot(i)));
        }
        return found;
    }
}
