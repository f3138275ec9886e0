package com.solratra.neoforge.projectexa.util;

import java.math.BigInteger;

/**
 * 使用 {@link BigInteger} 的生成器 EMC 存储
 */
public interface IGeneratesEMC extends IEmcStorageBigInteger {

    /**
     * 获取生成的 EMC 量
     */
    BigInteger getGeneratedEMC();
}
