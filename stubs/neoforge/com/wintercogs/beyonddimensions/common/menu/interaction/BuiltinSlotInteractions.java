// Stand-in for Beyond Dimensions' BuiltinSlotInteractions: the terminal's slot click behaviours: a shift-click on the crafting result crafts a stack (with space, all it can) into the inventory and the slot's quick-move targets; a shift-click on a grid input clears the grid.
package com.wintercogs.beyonddimensions.common.menu.interaction;

import com.wintercogs.beyonddimensions.api.menu.interaction.SlotClick;
import com.wintercogs.beyonddimensions.api.menu.workbench.PlayerWorkbenches;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.wintercogs.beyonddimensions.common.menu.widget.CraftingWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class BuiltinSlotInteractions {
    public static boolean craftStack(SlotClick c) { return !c.clicked().isEmpty() && craft(c, c.slot().getItem().getMaxStackSize()); }
    public static boolean craftAll(SlotClick c) { return !c.clicked().isEmpty() && craft(c, Integer.MAX_VALUE); }
    private static boolean craft(SlotClick c, int remaining) {
        DimensionsNetMenu menu = (DimensionsNetMenu) c.menu();
        Slot result = c.slot();
        ItemStack template = result.getItem().copy();
        List<Integer> route = new ArrayList<>(inventorySlots(c));
        if (!c.space() || !c.isLeft()) route.addAll(menu.quickMoveRoutes().targets(result.index));
        menu.crafting().consumeIngredients(() -> lambda$craft$33(remaining, result, template, c, route));
        return true;
    }
    private static void lambda$craft$33(int remaining, Slot result, ItemStack template, SlotClick c, List<Integer> route) {
        while (remaining > 0) {
            ItemStack made = result.getItem().copy();
            if (!ItemStack.isSameItemSameComponents(made, template) || !insertInto(c, made, route, true).isEmpty()) return;
            result.onTake(c.player(), made);
            putAway(c, made, route);
            remaining -= made.getCount();
        }
    }
    private static List<Integer> inventorySlots(SlotClick c) { return IntStream.range(0, c.menu().slots.size()).filter(i -> c.menu().getSlot(i).container == c.player().getInventory()).boxed().toList(); }
    private static ItemStack insertInto(SlotClick c, ItemStack stack, List<Integer> targets, boolean simulate) {
        ItemStack rest = stack.copy();
        for (boolean empty : new boolean[] {false, true}) for (int index : targets) {
            Slot slot = c.menu().getSlot(index);
            ItemStack in = slot.getItem();
            if (rest.isEmpty() || in.isEmpty() != empty || !empty && !ItemStack.isSameItemSameComponents(in, rest) || !slot.mayPlace(rest)) continue;
            int moved = Math.min(rest.getCount(), rest.getMaxStackSize() - in.getCount());
            if (!simulate) slot.set(rest.copyWithCount(in.getCount() + moved));
            rest.shrink(moved);
        }
        return rest;
    }
    private static void putAway(SlotClick c, ItemStack item, List<Integer> route) { ItemStack rest = insertInto(c, item, route, false); if (!rest.isEmpty()) c.player().getInventory().placeItemBackInInventory(rest); }
    public static boolean clearCraftInputs(SlotClick c) {
        CraftingWidget crafting = ((DimensionsNetMenu) c.menu()).crafting();
        boolean cleared = false;
        for (Slot input : crafting.inputSlots()) if (input.hasItem()) { CraftingWidget.returnStack(c.player(), crafting.storage(), input.getItem(), PlayerWorkbenches.of(c.player()).returnToStorage()); input.set(ItemStack.EMPTY); cleared = true; }
        return cleared;
    }
}
