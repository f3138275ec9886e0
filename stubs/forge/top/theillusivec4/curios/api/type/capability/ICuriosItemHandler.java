// Stand-in for Curios' ICuriosItemHandler: an entity's curios slots, grouped by slot type; the equipped curios are one live view over them.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.SlotResult;

/**
 * A class with a public slot map here, whereas Curios declares ICuriosItemHandler as an interface.
 */
public class ICuriosItemHandler {
    public final Map<String, ItemStackHandler> slots = new LinkedHashMap<>();
    public ItemStackHandler getEquippedCurios() {
        List<Map.Entry<ItemStackHandler, Integer>> all = new ArrayList<>();
        slots.values().forEach(handler -> { for (int i = 0; i < handler.getSlots(); i++) all.add(Map.entry(handler, i)); });
        return new ItemStackHandler(0) {
            @Override public int getSlots() { return all.size(); }
            @Override public ItemStack getStackInSlot(int slot) { return all.get(slot).getKey().getStackInSlot(all.get(slot).getValue()); }
            @Override public void setStackInSlot(int slot, ItemStack stack) { all.get(slot).getKey().setStackInSlot(all.get(slot).getValue(), stack); }
        };
    }
    /**
     * Curios' SlotResult holds a SlotContext, not this id and index.
     */
    public List<SlotResult> findCurios(String... identifiers) {
        List<SlotResult> found = new ArrayList<>();
        for (String id : identifiers) {
            ItemStackHandler handler = slots.get(id);
            for (int i = 0; handler != null && i < handler.getSlots(); i++) if (!handler.getStackInSlot(i).isEmpty()) found.add(new SlotResult(id, i, handler.getStackInSlot(i)));
        }
        return found;
    }
}
