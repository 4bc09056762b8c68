package com.callezo.android.graph.androidgraph;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A horizontal line across the view at a location of a signal's y axis, following that
 * signal's y zoom; its handle sits at the left or the right edge.
 */
public class HorizontalLabelPointer extends LabelPointer
    {
    private final ZoomDisplay yZoomDisplay;
    private final boolean handleOnLeft;

    HorizontalLabelPointer(GraphManager graphManager, ZoomDisplay yZoomDisplay, int colour, float location,
                           boolean handleOnLeft, boolean alwaysShowHandle)
        {
        super(graphManager, colour, location, alwaysShowHandle);
        this.yZoomDisplay = yZoomDisplay;
        this.handleOnLeft = handleOnLeft;
        }

    @Override
    public float getXPositionOfPointer()
        {
        float radius = graphManager.handleRadius;
        return handleOnLeft ? radius : graphManager.getWidth() - radius;
        }

    @Override
    public float getYPositionOfPointer()
        {
        return graphManager.yValueToPixel(yZoomDisplay, getLocation());
        }

    @Override
    void drawLine(Canvas canvas, Paint paint)
        {
        float y = getYPositionOfPointer();
        canvas.drawLine(0, y, graphManager.getWidth(), y, paint);
        }
    }
