/*
 * Root XML document for a saved signal. It holds the x-axis parameters, the y zoom display, a
 * version attribute, and the raw samples written as repeated value entries. The capturing
 * constructor fills every field from a live signal buffer interface. getSignalBuffer reverses this
 * by building a new SignalBuffer sized to the stored array, with the restored axis and zoom, and
 * then loading the samples into it.
 */
package com.callezo.android.oscilloscope.signalpersistance;

import com.callezo.android.graph.androidgraph.SignalBuffer;
import com.callezo.android.graph.androidgraph.SignalBufferInterface;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root
public class SignalBufferXml
{
    @Element
    private AxisParametersXml axisParameters;

    @Element
    private ZoomDisplayXml zoomDisplay;

    @Attribute
    String fileVersion;

    @ElementArray(entry = "value")
    private float [] buffer;

    public static final String FILE_VERSION = "1.0";

    // simple framework requires an empty constructor for use during serialisation
    public SignalBufferXml()
    {

    }

    public SignalBufferXml(SignalBufferInterface signalBufferInterface)
    {
        this.axisParameters = new AxisParametersXml(signalBufferInterface.getXAxisParameters());
        this.zoomDisplay = new ZoomDisplayXml(signalBufferInterface.getYZoomDisplay());
        this.buffer = signalBufferInterface.getUnscaledBuffer();
        // Every document built from a live buffer is stamped with FILE_VERSION, and getFileVersion
        // returns whatever text was read back.
        this.fileVersion = FILE_VERSION;
    }

    public SignalBuffer getSignalBuffer()
    {
        // A document without a sample array yields null rather than an empty buffer, so callers
        // must check the result.
        if (buffer != null)
        {
            SignalBuffer signalBuffer = new SignalBuffer(buffer.length, axisParameters.getAxisParameters(), zoomDisplay.getZoomDisplay());
            signalBuffer.bufferUpdate(buffer);
            return signalBuffer;
        }
        else
        {
            return null;
        }
    }

    public String getFileVersion()
    {
        return fileVersion;
    }
}
