// Stand-in for AE2's VariantCounter: the stored amount of each key.
package appeng.api.stacks;

import java.util.HashMap;
import java.util.Map;

public class VariantCounter {
    private final Map<AEKey, Long> counts = new HashMap<>();
    public long get(AEKey key) { return counts.getOrDefault(key, 0L); }
    public void set(AEKey key, long amount) { counts.put(key, amount); }
    public void add(AEKey key, long amount) { set(key, get(key) + amount); }
}
