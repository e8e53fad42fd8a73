/*
 * Compares decimal amounts by numeric value through signum and compareTo, which ignore scale, so
 * 0.00 counts as zero and 1.0 is not greater than 1.00.
 */
package org.norsator.pos.util;

import java.math.BigDecimal;

/**
 * Comparisons of decimal amounts by value, whatever their scale.
 */
public final class NumberUtils {

    private NumberUtils() {}

    public static boolean isZero(BigDecimal value) {
        return value.signum() == 0;
    }

    public static boolean isNegative(BigDecimal value) {
        return value.signum() < 0;
    }

    public static boolean isPositive(BigDecimal value) {
        return value.signum() > 0;
    }

    /**
     * A null value or other throws NullPointerException instead of giving false.
     */
    public static boolean isLessThanOrEqual(BigDecimal value, BigDecimal other) {
        return value.compareTo(other) <= 0;
    }

    public static boolean isGreaterThan(BigDecimal value, BigDecimal other) {
        return value.compareTo(other) > 0;
    }
}
