// Stand-in for Minecraft's AnvilMenu: an anvil whose result is its first input renamed to the typed name; taking the result uses up the input.
package net.minecraft.world.inventory;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends AbstractContainerMenu {
    public String itemName;
    private final ResultContainer result = new ResultContainer();
    private final SimpleContainer inputs = new SimpleContainer(2) { @Override public void setChanged() { createResult(); } };
    public AnvilMenu(int containerId, Inventory inventory) {
        super(MenuType.f_39964_, containerId);
        m_38897_(new Slot(inputs, 0, 27, 47));
        m_38897_(new Slot(inputs, 1, 76, 47));
        m_38897_(new Slot(result, 0, 134, 47) {
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            @Override public void m_142406_(Player player, ItemStack stack) { inputs.setItem(0, ItemStack.EMPTY); inputs.setChanged(); }
        });
    }
    public boolean m_39020_(String name) { if (name == null || name.equals(itemName)) return false; itemName = name; createResult(); return true; }
    /**
     * The second input is ignored and no level cost is set, unlike Minecraft's anvil, which uses
     * it to repair or merge and charges experience levels.
     */
    private void createResult() {
        ItemStack input = inputs.getItem(0), out = input.copy();
        boolean blank = itemName == null || itemName.isBlank();
        if (!blank && !itemName.equals(input.m_41786_().getString())) {
            CompoundTag display = out.getOrCreateTag().getCompound("display");
            display.putString("Name", itemName);
            out.getTag().put("display", display);
        } else if (blank && input.m_41788_()) out.getTag().getCompound("display").m_128473_("Name");
        else out = ItemStack.EMPTY;
        result.setItem(0, out);
    }
    @Override public boolean m_6875_(Player player) { return true; }
}
