// Stand-in for Litematica's WidgetListMaterialList: the material list's rows, as high as the screen gives them; counts how often they are rebuilt.
package fi.dy.masa.litematica.gui.widgets;

public class WidgetListMaterialList {
    public final int height;
    public int refreshes;
    public WidgetListMaterialList(int height) { this.height = height; }
    public void refreshEntries() { refreshes++; }
}
