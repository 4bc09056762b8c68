package com.callezo.android.graph.androidgraph;

/**
 * The graph view: drawing runs only between start and stop.
 */
public interface GraphViewInterface
    {
    void start();

    void stop();

    // The x view shared by all signals.
    ZoomDisplay getGraphXZoomDisplay();
    }
