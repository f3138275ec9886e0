// Stand-in for Litematica's MaterialListBase: a schematic's materials and the shown (filtered) part, and how many times over it is wanted (1 unless set).
package fi.dy.masa.litematica.materials;

import java.util.ArrayList;
import java.util.List;

public class MaterialListBase {
    private final List<MaterialListEntry> materialsAll = new ArrayList<>();
    private final List<MaterialListEntry> materialsFiltered = new ArrayList<>();
    private int multiplier = 1;
    public List<MaterialListEntry> getMaterialsAll() { return materialsAll; }
    public List<MaterialListEntry> getMaterialsFiltered(boolean refresh) { return materialsFiltered; }
    public void refreshPreFilteredList() { materialsFiltered.clear(); materialsFiltered.addAll(materialsAll); }
    public int getMultiplier() { return multiplier; }
    public void setMultiplier(int multiplier) { this.multiplier = multiplier; }
}
