// Stand-in for Minecraft's TransientCraftingContainer: a menu's crafting grid that tells the menu when it changes.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) { super(width * height); this.menu = menu; }
    @Override public void setItem(int slot, ItemStack stack) { super.setItem(slot, stack); menu.m_6199_(this); }
}
