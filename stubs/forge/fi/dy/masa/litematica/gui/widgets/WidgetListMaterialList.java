// Stand-in for Litematica's WidgetListMaterialList: the material list's rows; counts how often they are rebuilt.
package fi.dy.masa.litematica.gui.widgets;

public class WidgetListMaterialList {
    public int refreshes;
    public void refreshEntries() { refreshes++; }
}
