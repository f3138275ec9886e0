// Stand-in for Beyond Dimensions' UnifiedStorage: a network's combined storage.
package com.wintercogs.beyonddimensions.api.dimensionnet;

public class UnifiedStorage {
}
