package com.solratra.neoforge.projectexa.util;

import java.math.BigInteger;

import moze_intel.projecte.api.block_entity.IRelay;

/**
 * 使用 {@link BigInteger} 的中继接口
 *
 * 支持使用 {@link BigInteger} 类型来处理巨大的 EMC 值，
 * 同时通过 {@link #getBonusToAdd()} 提供基于 double 类型的值。
 */
public interface IRelayBigInteger extends IRelay {

    /**
     * ProjectE reads a double, so the value goes through Util.safeLongValue. Only
     * getBonusToAddBigInteger gives the full value.
     */
    @Override
    default double getBonusToAdd() {
        return Util.safeLongValue(getBonusToAddBigInteger());
    }

    BigInteger getBonusToAddBigInteger();
}
