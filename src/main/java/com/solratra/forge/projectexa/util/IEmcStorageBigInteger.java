package com.solratra.forge.projectexa.util;

/**
 * Marks a block entity whose EMC storage is kept as a {@link java.math.BigInteger}, so it can hold
 * more than a long.
 */
public interface IEmcStorageBigInteger {
}
