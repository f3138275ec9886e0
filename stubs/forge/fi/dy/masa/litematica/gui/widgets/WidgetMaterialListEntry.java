// Stand-in for Litematica's WidgetMaterialListEntry: one row of the material list.
package fi.dy.masa.litematica.gui.widgets;

public class WidgetMaterialListEntry {
}
