// Stand-in for the BigFraction ProjectE shades from Commons Math: an exact fraction.
package moze_intel.projecte.shaded.org.apache.commons.math3.fraction;

import java.math.BigInteger;

/**
 * The canonical constructor does not reduce, does not normalise the sign and does not reject a
 * zero denominator, unlike Commons Math, which does all three.
 */
public record BigFraction(BigInteger numerator, BigInteger denominator) implements Comparable<BigFraction> {
    public BigFraction(long value) { this(BigInteger.valueOf(value), BigInteger.ONE); }
    public BigFraction add(BigFraction o) { return reduce(numerator.multiply(o.denominator).add(o.numerator.multiply(denominator)), denominator.multiply(o.denominator)); }
    public BigFraction multiply(int i) { return reduce(numerator.multiply(BigInteger.valueOf(i)), denominator); }
    public BigFraction divide(int i) { return reduce(numerator, denominator.multiply(BigInteger.valueOf(i))); }
    private static BigFraction reduce(BigInteger n, BigInteger d) { BigInteger g = n.gcd(d); return g.signum() == 0 ? new BigFraction(n, d) : new BigFraction(n.divide(g), d.divide(g)); }
    public long longValue() { return numerator.divide(denominator).longValue(); }
    @Override public int compareTo(BigFraction other) { return numerator.multiply(other.denominator).compareTo(other.numerator.multiply(denominator)); }
}
