package com.callezo.android.graph.androidgraph;

/**
 * A vertical cursor on a signal at an x axis fraction (0..1, the units of the x ZoomDisplay).
 */
public class Marker
    {
    private final GraphManager graphManager;
    final int signalId;
    final int colour;
    private volatile float markerPosition;

    Marker(GraphManager graphManager, int signalId, int colour, float markerPosition)
        {
        this.graphManager = graphManager;
        this.signalId = signalId;
        this.colour = colour;
        this.markerPosition = markerPosition;
        }

    public GraphViewInterface getGraphViewInterface()
        {
        return graphManager;
        }

    public float getMarkerPosition()
        {
        return markerPosition;
        }

    // Kept within the axis, 0..1.
    public void setMarkerPosition(float markerPosition)
        {
        if(Float.isNaN(markerPosition))
            return;
        this.markerPosition = Math.max(0.0f, Math.min(1.0f, markerPosition));
        graphManager.requestRedraw();
        }
    }
