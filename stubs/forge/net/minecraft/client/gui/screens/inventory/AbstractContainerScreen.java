// Stand-in for Minecraft's AbstractContainerScreen: a screen over a menu that centres its image, sends clicks on active slots to the server's menu and takes back its slots; its tick is the container tick; closing it closes the menu; draws nothing.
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
import net.minecraftforge.server.ServerLifecycleHooks;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97735_;
    protected int f_97736_;
    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) { super(title); this.f_97732_ = menu; }
    public T m_6262_() { return f_97732_; }
    public int getGuiLeft() { return f_97735_; }
    public int getGuiTop() { return f_97736_; }
    @Override protected void m_7856_() { f_97735_ = (f_96543_ - f_97726_) / 2; f_97736_ = (f_96544_ - f_97727_) / 2; }
    @Override public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { m_7286_(graphics, partialTick, mouseX, mouseY); super.m_88315_(graphics, mouseX, mouseY, partialTick); for (Slot slot : f_97732_.f_38839_) if (slot.m_6659_()) m_280092_(graphics, slot); m_280003_(graphics, mouseX, mouseY); }
    @Override public void m_86600_() { m_181908_(); }
    protected void m_181908_() {}
    protected void m_280092_(GuiGraphics graphics, Slot slot) {}
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
    @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        double x = mouseX - f_97735_, y = mouseY - f_97736_;
        // Any press on an active slot is one pickup click, or quick move with shift; Minecraft
        // also handles drags, double clicks and clicks outside.
        for (Slot slot : f_97732_.f_38839_) if (slot.m_6659_() && x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17) { m_6597_(slot, slot.f_40219_, button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP); return true; }
        return false;
    }
    /**
     * Runs the click directly on the current server's open menu when its container id matches,
     * then copies back changed slots and the carried stack; Minecraft sends a packet instead.
     */
    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) {
        ServerPlayer server = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(f_96541_.f_91074_.getUUID());
        AbstractContainerMenu open = server == null ? null : server.f_36096_;
        if (open == null || open.f_38840_ != f_97732_.f_38840_) return;
        open.m_150399_(slotId, button, type, server);
        for (int i = 0; i < open.f_38839_.size(); i++) if (!ItemStack.m_41728_(open.f_38839_.get(i).getItem(), f_97732_.f_38839_.get(i).getItem())) f_97732_.f_38839_.get(i).set(open.f_38839_.get(i).getItem().copy());
        f_97732_.m_142503_(open.m_142621_().copy());
    }
    @Override public void m_7379_() { f_96541_.f_91074_.m_6915_(); super.m_7379_(); }
    protected final Component f_169604_ = Component.translatable("container.inventory");
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {}
    protected java.util.List<Component> m_280553_(ItemStack stack) { return java.util.List.of(stack.m_41786_()); }
    protected boolean m_6774_(int x, int y, int width, int height, double mouseX, double mouseY) { mouseX -= f_97735_; mouseY -= f_97736_; return mouseX >= x - 1 && mouseX < x + width + 1 && mouseY >= y - 1 && mouseY < y + height + 1; }
}
