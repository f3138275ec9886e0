package com.solratra.neoforge.projectexa.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * The EMC number format that replaces ProjectE's: values below one million keep grouped digits
 * (1,234.5), larger ones are shortened to a short-scale suffix with two decimals (1.23M, 4.5B),
 * and values past the last suffix use scientific notation. BigInteger and BigDecimal values are
 * formatted without going through double.
 */
public final class EMCFormat extends NumberFormat {
    public static final EMCFormat INSTANCE = new EMCFormat();

    private static final String[] SUFFIXES = {"M", "B", "T", "Qa", "Qi", "Sx", "Sp", "Oc", "No", "Dc"};
    private static final BigDecimal MILLION = BigDecimal.valueOf(1_000_000);
    private static final BigDecimal THOUSAND = BigDecimal.valueOf(1000);

    private EMCFormat() {
    }

    private static DecimalFormat pattern(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    private static String format(BigDecimal value) {
        BigDecimal abs = value.abs();
        if (abs.compareTo(MILLION) < 0)
            return pattern("#,##0.##").format(value);
        // Divide by 1000 per step from one million, so 1.5e6 -> 1.5M and 2e9 -> 2B.
        BigDecimal scaled = value.divide(MILLION);
        for (String suffix : SUFFIXES) {
            // Rounding 999.999 up to 1000.00 moves on to the next suffix.
            if (scaled.abs().setScale(2, RoundingMode.HALF_EVEN).compareTo(THOUSAND) < 0)
                return pattern("0.##").format(scaled) + suffix;
            scaled = scaled.divide(THOUSAND);
        }
        return pattern("0.##E0").format(value);
    }

    @Override
    public StringBuffer format(Object number, StringBuffer toAppendTo, FieldPosition pos) {
        if (number instanceof BigInteger big)
            return toAppendTo.append(format(new BigDecimal(big)));
        if (number instanceof BigDecimal big)
            return toAppendTo.append(format(big));
        return super.format(number, toAppendTo, pos);
    }

    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
        if (Double.isNaN(number) || Double.isInfinite(number))
            return pattern("0").format(number, toAppendTo, pos);
        return toAppendTo.append(format(BigDecimal.valueOf(number)));
    }

    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        return toAppendTo.append(format(BigDecimal.valueOf(number)));
    }

    /**
     * Reads plain grouped numbers back; suffixed text is not parsed.
     */
    @Override
    public Number parse(String source, ParsePosition parsePosition) {
        return pattern("#,##0.##").parse(source, parsePosition);
    }
}
