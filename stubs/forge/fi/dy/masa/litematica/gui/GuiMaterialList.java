// Stand-in for Litematica's GuiMaterialList: the material list screen; its top row holds the list's buttons and the multiplier label, the list gets the height left below.
package fi.dy.masa.litematica.gui;

import fi.dy.masa.litematica.gui.widgets.WidgetListMaterialList;
import fi.dy.masa.litematica.gui.widgets.WidgetMaterialListEntry;
import fi.dy.masa.litematica.materials.MaterialListBase;
import fi.dy.masa.litematica.materials.MaterialListEntry;
import fi.dy.masa.malilib.gui.GuiListBase;
import fi.dy.masa.malilib.gui.button.ButtonGeneric;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiMaterialList extends GuiListBase<MaterialListEntry, WidgetMaterialListEntry, WidgetListMaterialList> {
    private static final List<String> ROW = List.of("refresh_list", "list_type", "hide_available", "write_to_file");
    private final MaterialListBase materialList;
    public GuiMaterialList(MaterialListBase materialList) { super(10, 44); this.materialList = materialList; }
    public MaterialListBase getMaterialList() { return materialList; }
    @Override public void initGui() {
        super.initGui();
        int x = 12;
        for (String type : ROW) {
            String label = Component.m_237115_("litematica.gui.button.material_list." + type).getString();
            // Each button gets a null listener here, so clicks do nothing, unlike Litematica's,
            // whose buttons act on the list.
            addButton(new ButtonGeneric(x, 24, getStringWidth(label) + 10, 20, label), null);
            x += getStringWidth(label) + 14;
        }
    }
    private int getElementTotalWidth() {
        int width = getStringWidth(Component.m_237115_("litematica.gui.label.material_list.multiplier").getString()) + 56;
        for (String type : ROW) width += getStringWidth(Component.m_237115_("litematica.gui.button.material_list." + type).getString()) + 14;
        return width;
    }
    protected int getBrowserHeight() { return f_96544_ - 80; }
    @Override protected WidgetListMaterialList createListWidget(int listX, int listY) { return new WidgetListMaterialList(getBrowserHeight()); }
}
