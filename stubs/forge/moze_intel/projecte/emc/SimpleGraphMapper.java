// Stand-in for ProjectE's SimpleGraphMapper: the EMC graph: the fixed values and the conversions it was given.
package moze_intel.projecte.emc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleGraphMapper<T, V extends Comparable<V>, A> {
    public final Map<T, V> fixedValues = new LinkedHashMap<>();
    public final List<Conversion<T>> conversions = new ArrayList<>();
    public SimpleGraphMapper(A arithmetic) {}
    public record Conversion<T>(int outnumber, T output, Map<T, Integer> ingredients) {}
}
