package com.callezo.android.graph.androidgraph;

import com.callezo.android.graph.androidgraph.AxisScale.AxisParameters;

public interface SignalBufferInterface
    {
    AxisParameters getXAxisParameters();

    ZoomDisplay getYZoomDisplay();

    /**
     * The latest samples as received, in 0..1 units with 0.5 for silence.
     */
    float[] getUnscaledBuffer();
    }
