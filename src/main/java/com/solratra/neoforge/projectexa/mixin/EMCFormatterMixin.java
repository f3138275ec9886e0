package com.solratra.neoforge.projectexa.mixin;

import com.solratra.neoforge.projectexa.util.EMCFormat;

import java.text.NumberFormat;

import moze_intel.projecte.utils.EMCHelper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * 覆盖ProjectE的EMC格式化器
 * <p>
 * Override ProjectE's EMC formatter
 */
@Mixin(value = EMCHelper.class, remap = false)
public class EMCFormatterMixin {

    /**
     * 替换EMC_FORMATTER字段为自定义的EMCFormat实例
     * <p>
     * Replace EMC_FORMATTER field with custom EMCFormat instance
     */
    @Final
    @Shadow
    private static final NumberFormat EMC_FORMATTER = EMCFormat.INSTANCE;
}
