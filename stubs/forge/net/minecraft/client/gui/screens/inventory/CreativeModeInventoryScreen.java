// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory, a screen over its item picker menu, which becomes the player's open menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    public CreativeModeInventoryScreen(Player player) { super(new ItemPickerMenu(), player.getInventory(), Component.m_237119_()); player.f_36096_ = f_97732_; }
    @Override protected void m_7286_(net.minecraft.client.gui.GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {}
    public static class ItemPickerMenu extends AbstractContainerMenu {
        public ItemPickerMenu() { super(null, 0); }
        @Override public boolean m_6875_(Player player) { return true; }
    }
}
