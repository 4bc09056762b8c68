package com.callezo.android.graph.androidgraph;

public interface MarkerManagerInterface
    {
    void representXAsFloat();

    void representYAsFloat();

    // Each call adds one more cursor for the signal, inside the visible x range.
    void addMarker(int signalId, int colour);

    void removeMarkers(int signalId);

    // The marker drawn within catchmentPixels of xPixels, or null.
    Marker markerWithinCatchmentArea(float xPixels, float catchmentPixels);
    }
