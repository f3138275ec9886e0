// Stand-in for Litematica's MaterialListSorter: orders entries by total count, largest first.
package fi.dy.masa.litematica.materials;

import java.util.Comparator;

public class MaterialListSorter implements Comparator<MaterialListEntry> {
    public MaterialListSorter(MaterialListBase materialList) {}
    @Override public int compare(MaterialListEntry a, MaterialListEntry b) { return Long.compare(b.getCountTotal(), a.getCountTotal()); }
}
