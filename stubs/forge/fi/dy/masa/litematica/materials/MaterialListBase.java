// Stand-in for Litematica's MaterialListBase: a schematic's materials and the shown (filtered) part; the multiplier stays 1.
package fi.dy.masa.litematica.materials;

import java.util.ArrayList;
import java.util.List;

public class MaterialListBase {
    private final List<MaterialListEntry> materialsAll = new ArrayList<>();
    private final List<MaterialListEntry> materialsFiltered = new ArrayList<>();
    public List<MaterialListEntry> getMaterialsAll() { return materialsAll; }
    public List<MaterialListEntry> getMaterialsFiltered(boolean refresh) { return materialsFiltered; }
    public void refreshPreFilteredList() { materialsFiltered.clear(); materialsFiltered.addAll(materialsAll); }
    public int getMultiplier() { return 1; }
}
