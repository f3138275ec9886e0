package com.solratra.neoforge.projectexa.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import moze_intel.projecte.utils.EMCHelper;

import org.junit.jupiter.api.Test;

/** EMCFormatterMixin's initializer runs in EMCHelper's static initializer, so ProjectE formats EMC with EMCFormat. */
class EMCFormatterTest {
    @Test
    void projectEsEmcFormatterIsReplacedWhenItsClassLoads() throws ReflectiveOperationException {
        Field formatter = EMCHelper.class.getDeclaredField("EMC_FORMATTER");
        formatter.setAccessible(true);
        assertSame(EMCFormat.INSTANCE, formatter.get(null));
    }
}
