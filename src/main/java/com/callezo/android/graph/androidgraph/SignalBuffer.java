package com.callezo.android.graph.androidgraph;

import com.callezo.android.graph.androidgraph.AxisScale.AxisParameters;
import com.callezo.android.graph.graphbufferinput.InputListener;

import java.util.Arrays;

/**
 * Keeps a signal's latest buffer. Buffers arrive on an input thread while the UI thread draws,
 * so each update swaps in a fresh copy and the drawn array is never written.
 */
public class SignalBuffer implements SignalBufferInterface, InputListener
    {
    private volatile float[] buffer;
    // The number of samples that spans the x axis range: a shorter buffer covers part of it, the
    // samples of a longer one past the range are not shown.
    private final int size;
    private volatile AxisParameters xAxisParameters;
    private final ZoomDisplay yZoomDisplay;
    // Told of each new buffer, so the view can redraw.
    private volatile Runnable updateListener;

    public SignalBuffer(int size, AxisParameters xAxisParameters, ZoomDisplay yZoomDisplay)
        {
        this.size = Math.max(1, size);
        buffer = new float[Math.max(0, size)];
        Arrays.fill(buffer, 0.5f);
        this.xAxisParameters = xAxisParameters;
        this.yZoomDisplay = yZoomDisplay;
        }

    /**
     * Takes any length: the buffer becomes as long as the latest one, and sample i stays at x
     * fraction i / size.
     */
    @Override
    public void bufferUpdate(float[] buffer)
        {
        if(buffer == null)
            return;
        this.buffer = buffer.clone();
        Runnable listener = updateListener;
        if(listener != null)
            listener.run();
        }

    // Nothing to do: the next buffer brings its own length.
    @Override
    public void inputBlockSizeUpdate(int inputBlockSize)
        {
        }

    @Override
    public AxisParameters getXAxisParameters()
        {
        return xAxisParameters;
        }

    @Override
    public ZoomDisplay getYZoomDisplay()
        {
        return yZoomDisplay;
        }

    @Override
    public float[] getUnscaledBuffer()
        {
        return buffer.clone();
        }

    int getSize()
        {
        return size;
        }

    // The drawn array, without a copy.
    float[] getBufferForDrawing()
        {
        return buffer;
        }

    void setXAxisParameters(AxisParameters xAxisParameters)
        {
        this.xAxisParameters = xAxisParameters;
        }

    void setUpdateListener(Runnable updateListener)
        {
        this.updateListener = updateListener;
        }
    }
