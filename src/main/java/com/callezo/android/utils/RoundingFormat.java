/*
 * Scales a value by powers of 1000 to a metric prefix from nano to kilo, then rounds it to three
 * significant digits.
 */
package com.callezo.android.utils;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Writes a value with a unit prefix and at most three significant digits: 0.2 V is "200 mV",
 * 0.0005 s is "500 µs".
 */
public class RoundingFormat
    {
    private static final String[] PREFIXES = {"n", "µ", "m", "", "k"};
    private static final int NO_PREFIX_INDEX = 3;

    public static String voltsToString(float volts)
        {
        return withPrefix(volts, "V");
        }

    public static String secondsToString(double seconds)
        {
        return withPrefix(seconds, "s");
        }

    private static String withPrefix(double value, String unit)
        {
        int index = NO_PREFIX_INDEX;
        double magnitude = Math.abs(value);
        // Zero skips scaling and prints with no prefix, as "0 V".
        if(magnitude > 0)
            {
            // Outside the table the prefix is clamped: 1e-10 s ends at index 0 and prints as "0.1
            // ns".
            while(magnitude < 1 && index > 0)
                {
                magnitude *= 1000;
                index--;
                }
            while(magnitude >= 1000 && index < PREFIXES.length - 1)
                {
                magnitude /= 1000;
                index++;
                }
            }
        // The sign is put back after scaling the magnitude: -0.0123 V scales to 12.3 at index 2
        // and prints "-12.3 mV".
        BigDecimal rounded = new BigDecimal(Math.signum(value) * magnitude).round(new MathContext(3)).stripTrailingZeros();
        return rounded.toPlainString() + " " + PREFIXES[index] + unit;
        }
    }
