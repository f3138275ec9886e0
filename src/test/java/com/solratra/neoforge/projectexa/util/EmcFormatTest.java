package com.solratra.neoforge.projectexa.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class EmcFormatTest {
    @Test
    void groupsSmallValuesAndShortensLargeOnes() {
        assertEquals("1,234.5", EMCFormat.INSTANCE.format(1234.5));
        assertEquals("999,999", EMCFormat.INSTANCE.format(999_999L));
        assertEquals("1.5M", EMCFormat.INSTANCE.format(1_500_000L));
        assertEquals("9.22Qi", EMCFormat.INSTANCE.format(Long.MAX_VALUE));
        assertEquals("1B", EMCFormat.INSTANCE.format(999_999_999L));
        assertEquals("1E36", EMCFormat.INSTANCE.format(BigInteger.TEN.pow(36)));
        assertEquals("12.35Dc", EMCFormat.INSTANCE.format(new BigInteger("12345678901234567890123456789012345")));
    }
}
