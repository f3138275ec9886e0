// Stand-in for malilib's ButtonBase: a clickable button that calls its listener; draws nothing.
package fi.dy.masa.malilib.gui.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public abstract class ButtonBase {
    protected final Minecraft mc = Minecraft.m_91087_();
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected boolean visible = true;
    protected boolean hovered;
    private IButtonActionListener actionListener;
    public ButtonBase(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }
    public void setActionListener(IButtonActionListener listener) { actionListener = listener; }
    public boolean isMouseOver(int mouseX, int mouseY) { return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height; }
    public boolean onMouseClicked(int mouseX, int mouseY, int mouseButton) {
        if (!visible || !isMouseOver(mouseX, mouseY)) return false;
        if (actionListener != null) actionListener.actionPerformedWithButton(this, mouseButton);
        return true;
    }
    /**
     * Only updates hovered here, where malilib's button also draws itself.
     */
    public void render(int mouseX, int mouseY, boolean selected, GuiGraphics graphics) { hovered = isMouseOver(mouseX, mouseY); }
    /**
     * Draws no text here, unlike malilib.
     */
    public void drawStringWithShadow(int x, int y, int color, String text, GuiGraphics graphics) {}
}
