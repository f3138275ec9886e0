// Stand-in for ProjectE's SimpleGraphMapper: the EMC graph; here it holds the fixed values it was given.
package moze_intel.projecte.emc;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleGraphMapper<T, V extends Comparable<V>, A> {
    public final Map<T, V> fixedValues = new LinkedHashMap<>();
    public SimpleGraphMapper(A arithmetic) {}
}
