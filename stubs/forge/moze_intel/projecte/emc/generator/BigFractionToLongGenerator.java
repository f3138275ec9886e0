// Stand-in for ProjectE's BigFractionToLongGenerator: turns the graph's fractions into whole EMC values.
package moze_intel.projecte.emc.generator;

import java.util.LinkedHashMap;
import java.util.Map;

import moze_intel.projecte.emc.SimpleGraphMapper;
import moze_intel.projecte.shaded.org.apache.commons.math3.fraction.BigFraction;

public class BigFractionToLongGenerator<T, A> {
    private final SimpleGraphMapper<T, BigFraction, A> graph;
    public BigFractionToLongGenerator(SimpleGraphMapper<T, BigFraction, A> graph) { this.graph = graph; }
    public Map<T, Long> generateValues() { Map<T, Long> values = new LinkedHashMap<>(); graph.fixedValues.forEach((key, value) -> values.put(key, value.longValue())); return values; }
}
