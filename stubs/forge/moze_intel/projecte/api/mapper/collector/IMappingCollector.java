// Stand-in for ProjectE's IMappingCollector: receives the fixed values of the EMC graph.
package moze_intel.projecte.api.mapper.collector;

public interface IMappingCollector<T, V extends Comparable<V>> {
    void setValueBefore(T thing, V value);
    void finishCollection();
}
