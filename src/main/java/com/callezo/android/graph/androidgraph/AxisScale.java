/*
 * Both conversions read only an AxisParameters, whose fields are final, so markers can label x
 * values and the zero pointer can place itself without any locking.
 */
package com.callezo.android.graph.androidgraph;

/**
 * Maps fractions of an axis (0..1 of its full range) to axis values and back.
 */
public class AxisScale
    {
    static float valueAt(AxisParameters parameters, float fraction)
        {
        float minimum = parameters.getMinimumValue();
        float maximum = parameters.getMaximumValue();
        // A logarithmic axis with a limit at or below zero is mapped linearly instead. Example:
        // limits 10 and 1000 at fraction 0.5 give 10 * 100^0.5 = 100.
        if(parameters.getAxisScale() == Scale.logarithmic && minimum > 0 && maximum > 0)
            return (float)(minimum * Math.pow(maximum / minimum, fraction));
        // Example: limits -1 and 1 at fraction 0.25 give -1 + 0.25 * 2 = -0.5.
        return minimum + fraction * (maximum - minimum);
        }

    /**
     * Fraction at which a linear axis has the value; NaN for a logarithmic or empty axis.
     */
    static float fractionOf(AxisParameters parameters, float value)
        {
        float range = parameters.getMaximumValue() - parameters.getMinimumValue();
        if(parameters.getAxisScale() == Scale.logarithmic || range == 0)
            return Float.NaN;
        // Example: limits -1 and 1 put value 0 at 1 / 2 = 0.5; values outside the limits give
        // fractions outside 0..1.
        return (value - parameters.getMinimumValue()) / range;
        }

    public static class AxisParameters
        {
        private final float minimumValue;
        private final float maximumValue;
        private final Scale axisScale;

        public AxisParameters(float minimumValue, float maximumValue, Scale axisScale)
            {
            this.minimumValue = minimumValue;
            this.maximumValue = maximumValue;
            // A null scale becomes linear, so getAxisScale never returns null.
            this.axisScale = axisScale == null ? Scale.linear : axisScale;
            }

        public Scale getAxisScale()
            {
            return axisScale;
            }

        public float getMinimumValue()
            {
            return minimumValue;
            }

        public float getMaximumValue()
            {
            return maximumValue;
            }
        }
    }
