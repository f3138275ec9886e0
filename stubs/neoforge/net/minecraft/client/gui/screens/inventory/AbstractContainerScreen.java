// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu that centres its image, sends clicks on active slots to the server's menu and takes back its slots; closing it closes the menu; draws nothing.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) { super(title); this.menu = menu; }
    public T getMenu() { return menu; }
    public int getGuiLeft() { return leftPos; }
    public int getGuiTop() { return topPos; }
    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { renderBg(graphics, partialTick, mouseX, mouseY); super.render(graphics, mouseX, mouseY, partialTick); for (Slot slot : menu.slots) if (slot.isActive()) renderSlot(graphics, slot); }
    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
    /**
     * Draws nothing in this stub, while Minecraft's screen draws the slot's item and its count.
     */
    protected void renderSlot(GuiGraphics graphics, Slot slot) {}
    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        double x = mouseX - leftPos, y = mouseY - topPos;
        for (Slot slot : menu.slots) if (slot.isActive() && x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17) { slotClicked(slot, slot.index, button, hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP); return true; }
        return false;
    }
    /**
     * This stub does not send the click to the server through the game mode as Minecraft does. It
     * runs the click on the integrated server's open menu directly, then copies that menu's slots
     * and carried stack back. It does nothing when there is no server player or when a different
     * menu is open there.
     */
    protected void slotClicked(Slot slot, int slotId, int button, ClickType type) {
        ServerPlayer server = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(minecraft.player.getUUID());
        AbstractContainerMenu open = server == null ? null : server.containerMenu;
        if (open == null || open.containerId != menu.containerId) return;
        open.clicked(slotId, button, type, server);
        for (int i = 0; i < open.slots.size(); i++) if (!ItemStack.matches(open.getSlot(i).getItem(), menu.getSlot(i).getItem())) menu.getSlot(i).set(open.getSlot(i).getItem().copy());
        menu.setCarried(open.getCarried().copy());
    }
    @Override public void onClose() { minecraft.player.closeContainer(); super.onClose(); }
}
