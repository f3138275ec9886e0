// Stand-in for ProjectE's IMappingCollector: collects fixed values and conversions for the EMC solver.
package moze_intel.projecte.api.mapper.collector;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

public interface IMappingCollector<T, V> {
    void setValueBefore(T something, V value);
    void addConversion(int outnumber, T output, Object2IntMap<T> ingredientsWithAmount);
}
