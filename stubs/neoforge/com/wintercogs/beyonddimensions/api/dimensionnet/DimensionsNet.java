// Stand-in for Beyond Dimensions' DimensionsNet: a storage network, found by its id, and its unified storage.
package com.wintercogs.beyonddimensions.api.dimensionnet;

import java.util.HashMap;
import java.util.Map;

public class DimensionsNet {
    private static final Map<Integer, DimensionsNet> NETS = new HashMap<>();
    private final int id;
    private final UnifiedStorage storage = new UnifiedStorage();
    public DimensionsNet(int id) { this.id = id; NETS.put(id, this); }
    public static DimensionsNet getNetFromId(int id) { return NETS.get(id); }
    public int getId() { return id; }
    public UnifiedStorage getUnifiedStorage() { return storage; }
}
