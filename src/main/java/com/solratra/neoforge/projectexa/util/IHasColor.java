package com.solratra.neoforge.projectexa.util;

import net.minecraft.world.item.DyeColor;

/**
 * 表示有颜色的接口
 */
public interface IHasColor {

    /**
     * 获取颜色
     */
    DyeColor getColor();
}
