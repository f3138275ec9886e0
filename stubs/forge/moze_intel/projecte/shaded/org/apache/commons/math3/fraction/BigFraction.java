// Stand-in for the BigFraction ProjectE shades from Commons Math: an exact fraction.
package moze_intel.projecte.shaded.org.apache.commons.math3.fraction;

import java.math.BigInteger;

public record BigFraction(BigInteger numerator, BigInteger denominator) implements Comparable<BigFraction> {
    public BigFraction(long value) { this(BigInteger.valueOf(value), BigInteger.ONE); }
    public long longValue() { return numerator.divide(denominator).longValue(); }
    @Override public int compareTo(BigFraction other) { return numerator.multiply(other.denominator).compareTo(other.numerator.multiply(denominator)); }
}
