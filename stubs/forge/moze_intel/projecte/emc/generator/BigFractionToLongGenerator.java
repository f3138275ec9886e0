// Stand-in for ProjectE's BigFractionToLongGenerator: solves the graph (fixed values stay, otherwise the cheapest conversion whose ingredients all have values) and floors to whole EMC values.
package moze_intel.projecte.emc.generator;

import java.util.LinkedHashMap;
import java.util.Map;

import moze_intel.projecte.emc.SimpleGraphMapper;
import moze_intel.projecte.shaded.org.apache.commons.math3.fraction.BigFraction;

public class BigFractionToLongGenerator<T, A> {
    private final SimpleGraphMapper<T, BigFraction, A> graph;
    public BigFractionToLongGenerator(SimpleGraphMapper<T, BigFraction, A> graph) { this.graph = graph; }
    /**
     * In ProjectE the graph mapper solves the graph and this generator only turns fractions into
     * longs; here a simple repeated pass stands in, keeping each output's cheapest conversion.
     */
    public Map<T, Long> generateValues() {
        Map<T, BigFraction> solved = new LinkedHashMap<>(graph.fixedValues);
        boolean changed = true;
        for (int pass = 0; changed && pass <= graph.conversions.size(); pass++) {
            changed = false;
            for (SimpleGraphMapper.Conversion<T> conversion : graph.conversions) {
                if (graph.fixedValues.containsKey(conversion.output()) || conversion.outnumber() <= 0) continue;
                BigFraction sum = new BigFraction(0);
                for (Map.Entry<T, Integer> ingredient : conversion.ingredients().entrySet()) {
                    BigFraction value = solved.get(ingredient.getKey());
                    if (value == null) { sum = null; break; }
                    sum = sum.add(value.multiply(ingredient.getValue()));
                }
                if (sum == null) continue;
                BigFraction value = sum.divide(conversion.outnumber()), old = solved.get(conversion.output());
                if (old == null || value.compareTo(old) < 0) { solved.put(conversion.output(), value); changed = true; }
            }
        }
        Map<T, Long> values = new LinkedHashMap<>();
        solved.forEach((key, value) -> values.put(key, value.longValue()));
        return values;
    }
}
