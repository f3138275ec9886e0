package com.solratra.neoforge.projectexa.util;

/**
 * 表示含有物质类型的接口
 */
public interface IHasMatter {
    /**
     * 获取物质类型
     */
    Matter getMatter();
}
