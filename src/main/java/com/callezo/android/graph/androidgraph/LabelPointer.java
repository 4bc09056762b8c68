package com.callezo.android.graph.androidgraph;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A pointer at a fraction (0..1) of an axis' full range. This one is vertical: a line at an x
 * location following the x zoom, with its handle at the top.
 */
public class LabelPointer
    {
    final GraphManager graphManager;
    private volatile int colour;
    private volatile float location;
    private volatile boolean showLine = false;
    // Otherwise the handle shows only with the line.
    private final boolean alwaysShowHandle;

    LabelPointer(GraphManager graphManager, int colour, float location, boolean alwaysShowHandle)
        {
        this.graphManager = graphManager;
        this.colour = colour;
        this.location = location;
        this.alwaysShowHandle = alwaysShowHandle;
        }

    public void setShowLine(boolean showLine)
        {
        this.showLine = showLine;
        graphManager.requestRedraw();
        }

    public float getLocation()
        {
        return location;
        }

    public void setLocation(float location)
        {
        if(Float.isNaN(location))
            return;
        this.location = location;
        graphManager.requestRedraw();
        }

    // Pixel position of the handle in the view.
    public float getXPositionOfPointer()
        {
        return graphManager.xFractionToPixel(location);
        }

    public float getYPositionOfPointer()
        {
        return graphManager.handleRadius;
        }

    void setColour(int colour)
        {
        this.colour = colour;
        graphManager.requestRedraw();
        }

    void draw(Canvas canvas, Paint paint)
        {
        paint.setColor(colour);
        if(showLine)
            drawLine(canvas, paint);
        if(showLine || alwaysShowHandle)
            canvas.drawCircle(getXPositionOfPointer(), getYPositionOfPointer(), graphManager.handleRadius, paint);
        }

    void drawLine(Canvas canvas, Paint paint)
        {
        float x = getXPositionOfPointer();
        canvas.drawLine(x, 0, x, graphManager.getHeight(), paint);
        }
    }
