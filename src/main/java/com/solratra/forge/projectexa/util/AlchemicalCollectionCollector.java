package com.solratra.forge.projectexa.util;

/**
 * Per-tick work of Alchemical Collection, run by Main at the end of every server tick. The hook
 * that would hand it collected drops is not part of this tree, so nothing is ever pending.
 */
public final class AlchemicalCollectionCollector {
    private AlchemicalCollectionCollector() {
    }

    public static void process() {
    }
}
