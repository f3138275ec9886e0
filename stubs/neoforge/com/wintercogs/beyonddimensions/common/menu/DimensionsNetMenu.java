// Stand-in for Beyond Dimensions' DimensionsNetMenu: the storage terminal menu with its crafting workbench; shift-clicks on the workbench go to its slot interactions.
package com.wintercogs.beyonddimensions.common.menu;

import com.mojang.blaze3d.platform.InputConstants;
import com.wintercogs.beyonddimensions.api.menu.interaction.SlotClick;
import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.common.menu.interaction.BuiltinSlotInteractions;
import com.wintercogs.beyonddimensions.common.menu.widget.CraftingWidget;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import org.lwjgl.glfw.GLFW;

public class DimensionsNetMenu extends BDBaseMenu {
    private final CraftingWidget crafting;
    /**
     * Vanilla getType() throws on a menu built with a null type, so it throws on this stub, unlike
     * the real terminal menu, which a server can only open for a client through a registered menu
     * type.
     */
    public DimensionsNetMenu(int id, CraftingWidget crafting) { super(null, id); this.crafting = crafting; }
    public Object workbenchWidget(ResourceLocation type) { return StorageWorkbenchTypes.CRAFTING.equals(type) ? crafting : null; }
    public CraftingWidget crafting() { return crafting; }
    public MenuSync menuSync() { return () -> true; }
    public QuickMoveRoutes quickMoveRoutes() { return slot -> java.util.List.of(); }
    public interface MenuSync { boolean hasSnapshot(); }
    public interface QuickMoveRoutes { java.util.List<Integer> targets(int slot); }
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clicked(int slotId, int button, ClickType type, Player player) {
        Slot slot = slotId < 0 || slotId >= slots.size() ? null : getSlot(slotId);
        SlotClick click = new SlotClick(this, player, slot, button == 0, InputConstants.isKeyDown(0, GLFW.GLFW_KEY_SPACE));
        if (type == ClickType.QUICK_MOVE && crafting.isResultSlot(slotId)) { if (click.space()) BuiltinSlotInteractions.craftAll(click); else BuiltinSlotInteractions.craftStack(click); }
        else if (type == ClickType.QUICK_MOVE && crafting.inputSlots().contains(slot)) BuiltinSlotInteractions.clearCraftInputs(click);
        else super.clicked(slotId, button, type, player);
    }
}
