/*
 * Extends big-integer EMC storage with a method reporting generated EMC as BigInteger.
 */
package com.solratra.forge.projectexa.util;

import java.math.BigInteger;

public interface IGeneratesEMC extends IEmcStorageBigInteger {
    BigInteger getGeneratedEMC();
}
