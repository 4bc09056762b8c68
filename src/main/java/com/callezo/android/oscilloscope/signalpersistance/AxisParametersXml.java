/*
 * Converts axis parameters to and from an XML form with three attributes: the scale stored as
 * text, and the minimum and maximum stored as floats. The package-private constructor captures an
 * existing object, and getAxisParameters builds a new one from the stored values.
 */
package com.callezo.android.oscilloscope.signalpersistance;

import com.callezo.android.graph.androidgraph.AxisScale.AxisParameters;
import com.callezo.android.graph.androidgraph.Scale;

import org.simpleframework.xml.Attribute;

class AxisParametersXml
{
    @Attribute
    private String axisScale;
    @Attribute
    private float minimumValue;
    @Attribute
    private float maximumValue;

    // simple framework requires an empty constructor for use during serialisation
    public AxisParametersXml()
    {

    }

    AxisParametersXml(AxisParameters axisParameters)
    {
        this.axisScale = axisParameters.getAxisScale() == Scale.logarithmic ? "logarithmic" : "linear";
        this.minimumValue = axisParameters.getMinimumValue();
        this.maximumValue = axisParameters.getMaximumValue();
    }

    AxisParameters getAxisParameters()
    {
        // Any attribute text other than exactly logarithmic reads back as linear, including a
        // differently cased spelling.
        return new AxisParameters(minimumValue, maximumValue, this.axisScale.equals("logarithmic") ? Scale.logarithmic : Scale.linear);
    }
}
