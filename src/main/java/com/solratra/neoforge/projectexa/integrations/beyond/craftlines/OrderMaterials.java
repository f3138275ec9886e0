/*
 * Divides each required amount between stored stock and approved purchases and returns both shares
 * as unmodifiable maps.
 */
package com.solratra.neoforge.projectexa.integrations.beyond.craftlines;

import java.util.LinkedHashMap;
import java.util.Map;

public record OrderMaterials<K>(Map<K, Long> physical, Map<K, Long> purchased) {
    public static <K> OrderMaterials<K> split(
            Map<K, Long> required,
            Map<K, Long> stored,
            Map<K, Long> approved
    ) {
        LinkedHashMap<K, Long> physical = new LinkedHashMap<>();
        LinkedHashMap<K, Long> purchased = new LinkedHashMap<>();
        required.forEach((key, needed) -> {
            // Stock is used first: needing 5 with 2 stored takes 2 and buys 3, which must not
            // exceed the approved amount; negative stock or a need below 1 is rejected.
            long take = Math.min(needed, stored.getOrDefault(key, 0L));
            if (take < 0 || needed < 1) throw new IllegalArgumentException("invalid reservation");
            if (take > 0) physical.put(key, take);
            long buy = needed - take;
            if (buy > approved.getOrDefault(key, 0L)) throw new IllegalStateException("refresh the preview");
            if (buy > 0) purchased.put(key, buy);
        });
        return new OrderMaterials<>(Map.copyOf(physical), Map.copyOf(purchased));
    }
}
