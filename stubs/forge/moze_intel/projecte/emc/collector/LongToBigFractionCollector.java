// Stand-in for ProjectE's LongToBigFractionCollector: feeds long values into the fraction graph.
package moze_intel.projecte.emc.collector;

import java.util.LinkedHashMap;
import java.util.Map;

import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.emc.SimpleGraphMapper;
import moze_intel.projecte.shaded.org.apache.commons.math3.fraction.BigFraction;

public class LongToBigFractionCollector<T, A> implements IMappingCollector<T, Long> {
    private final SimpleGraphMapper<T, BigFraction, A> graph;
    public LongToBigFractionCollector(SimpleGraphMapper<T, BigFraction, A> graph) { this.graph = graph; }
    @Override public void setValueBefore(T thing, Long value) { graph.fixedValues.put(thing, new BigFraction(value)); }
    @Override public void addConversion(int outnumber, T output, Map<T, Integer> ingredients) { graph.conversions.add(new SimpleGraphMapper.Conversion<>(outnumber, output, new LinkedHashMap<>(ingredients))); }
    @Override public void finishCollection() {}
}
