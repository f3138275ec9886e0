// Stand-in for ProjectE's IMappingCollector: receives the fixed values and the conversions of the EMC graph.
package moze_intel.projecte.api.mapper.collector;

import java.util.Map;

public interface IMappingCollector<T, V extends Comparable<V>> {
    void setValueBefore(T thing, V value);
    void addConversion(int outnumber, T output, Map<T, Integer> ingredientsWithAmount);
    void finishCollection();
}
