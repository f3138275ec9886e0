// Stand-in for malilib's GuiBase: a screen holding malilib buttons, rebuilt by initGui when the screen opens, and passing clicks to them; text is measured by the game's font.
package fi.dy.masa.malilib.gui;

import fi.dy.masa.malilib.gui.button.ButtonBase;
import fi.dy.masa.malilib.gui.button.IButtonActionListener;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class GuiBase extends Screen {
    protected final Minecraft mc = Minecraft.m_91087_();
    protected final List<ButtonBase> buttons = new ArrayList<>();
    protected GuiBase() { super(Component.m_237119_()); }
    @Override protected void init() { initGui(); }
    public void initGui() { buttons.clear(); }
    @Override public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        for (ButtonBase button : buttons) if (button.onMouseClicked((int) mouseX, (int) mouseY, mouseButton)) return true;
        return super.m_6375_(mouseX, mouseY, mouseButton);
    }
    public int getStringWidth(String text) { return mc.f_91062_.m_92895_(text); }
    public <T extends ButtonBase> T addButton(T button, IButtonActionListener listener) { button.setActionListener(listener); buttons.add(button); return button; }
}
