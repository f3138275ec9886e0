// Stand-in for malilib's GuiListBase: a screen with one list widget.
package fi.dy.masa.malilib.gui;

public abstract class GuiListBase<TYPE, WIDGET, WIDGETLIST> extends GuiBase {
    private final int listX;
    private final int listY;
    private WIDGETLIST widget;
    protected GuiListBase(int listX, int listY) { this.listX = listX; this.listY = listY; }
    protected abstract WIDGETLIST createListWidget(int listX, int listY);
    protected WIDGETLIST getListWidget() { if (widget == null) widget = createListWidget(listX, listY); return widget; }
}
