// Stand-in for Beyond Dimensions' DimensionsNet: a storage network and its unified storage.
package com.wintercogs.beyonddimensions.api.dimensionnet;

public class DimensionsNet {
    private final UnifiedStorage storage = new UnifiedStorage();
    public UnifiedStorage getUnifiedStorage() { return storage; }
}
