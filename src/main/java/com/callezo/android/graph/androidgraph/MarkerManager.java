/*
 * Markers live in a copy-on-write list, so the UI thread can draw them while other threads add or
 * remove them. A new marker is placed inside the visible part of the x axis by reading the shared
 * x ZoomDisplay. Each draw turns every marker position into a pixel column and builds a two-line
 * label. The label takes its x value from the signal's axis parameters and its y value from the
 * sample at that position in SignalManager's current buffer. The two format strings are volatile
 * and are read on every draw.
 */
package com.callezo.android.graph.androidgraph;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the markers and draws each as a vertical line labelled with its x value and its
 * signal's value there.
 */
class MarkerManager implements MarkerManagerInterface
    {
    /**
     * Three decimals for both labels; the representXAsFloat and representYAsFloat calls restore
     * this format.
     */
    private static final String FLOAT_FORMAT = "%.3f";
    // Where a signal's new markers go in turn, as fractions of the visible x range.
    private static final float[] NEW_MARKER_FRACTIONS = {1.0f / 3, 2.0f / 3, 1.0f / 6, 5.0f / 6, 1.0f / 2};

    private final GraphManager graphManager;
    private final SignalManager signalManager;
    private final List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volatile, so a format set on another thread shows at the next redraw.
     */
    private volatile String xFormat = FLOAT_FORMAT;
    private volatile String yFormat = FLOAT_FORMAT;

    MarkerManager(GraphManager graphManager, SignalManager signalManager)
        {
        this.graphManager = graphManager;
        this.signalManager = signalManager;
        linePaint.setStrokeWidth(graphManager.dpToPixels(1.0f));
        textPaint.setTextSize(graphManager.textSize);
        }

    @Override
    public void representXAsFloat()
        {
        xFormat = FLOAT_FORMAT;
        graphManager.requestRedraw();
        }

    @Override
    public void representYAsFloat()
        {
        yFormat = FLOAT_FORMAT;
        graphManager.requestRedraw();
        }

    @Override
    public void addMarker(int signalId, int colour)
        {
        // The count of this signal's markers picks the next slot, so one signal's markers spread
        // out instead of stacking.
        int signalMarkers = 0;
        for(Marker marker : markers)
            if(marker.signalId == signalId)
                signalMarkers++;
        ZoomDisplay xZoomDisplay = graphManager.getGraphXZoomDisplay();
        // The slots wrap, so a sixth marker (count 5, 5 % 5 = 0) lands on 1/3 again, over the
        // first.
        float fraction = NEW_MARKER_FRACTIONS[signalMarkers % NEW_MARKER_FRACTIONS.length];
        // Maps a fraction of the visible window to the full x range. Example: offset 0.2 and zoom
        // 0.5 put the first marker at 0.2 + 1/3 * 0.5, about 0.367.
        float position = xZoomDisplay.getDisplayOffsetPercentage() + fraction * xZoomDisplay.getZoomLevelPercentage();
        markers.add(new Marker(graphManager, signalId, colour, position));
        graphManager.requestRedraw();
        }

    @Override
    public void removeMarkers(int signalId)
        {
        // A copy-on-write list may be changed while iterated.
        for(Marker marker : markers)
            if(marker.signalId == signalId)
                markers.remove(marker);
        graphManager.requestRedraw();
        }

    @Override
    public Marker markerWithinCatchmentArea(float xPixels, float catchmentPixels)
        {
        Marker nearest = null;
        // Starting at the catchment distance means only markers within it can match. The <= lets a
        // later marker at an equal distance win, which is the one drawn on top.
        float nearestDistance = catchmentPixels;
        for(Marker marker : markers)
            {
            float distance = Math.abs(graphManager.xFractionToPixel(marker.getMarkerPosition()) - xPixels);
            if(distance <= nearestDistance)
                {
                nearest = marker;
                nearestDistance = distance;
                }
            }
        return nearest;
        }

    void draw(Canvas canvas)
        {
        float textSize = textPaint.getTextSize();
        float gap = graphManager.dpToPixels(4.0f);
        // The first label line sits below the handle area at the top of the view.
        float labelTop = graphManager.handleRadius * 2 + textSize;
        for(Marker marker : markers)
            {
            float position = marker.getMarkerPosition();
            float x = graphManager.xFractionToPixel(position);
            linePaint.setColor(marker.colour);
            textPaint.setColor(marker.colour);
            canvas.drawLine(x, 0, x, graphManager.getHeight(), linePaint);

            String[] label = label(marker.signalId, position);
            // The width of the wider line decides the side, so both lines flip together.
            float labelWidth = Math.max(textPaint.measureText(label[0]), textPaint.measureText(label[1]));
            // Right of the line, or left of it near the right edge.
            float labelX = x + gap + labelWidth > graphManager.getWidth() ? x - gap - labelWidth : x + gap;
            canvas.drawText(label[0], labelX, labelTop, textPaint);
            canvas.drawText(label[1], labelX, labelTop + textSize * 1.2f, textPaint);
            // The next label goes below this one.
            labelTop += textSize * 2.6f;
            }
        }

    private String[] label(int signalId, float position)
        {
        // Without a signal for the id, the x label shows the raw fraction and the y label shows a
        // dash.
        SignalBuffer signalBuffer = signalManager.findSignalBuffer(signalId);
        float xValue = position;
        String yText = "-";
        if(signalBuffer != null)
            {
            xValue = AxisScale.valueAt(signalBuffer.getXAxisParameters(), position);
            // The array is read once, so the index check and the read use the same array even if a
            // new buffer is swapped in meanwhile.
            float[] buffer = signalBuffer.getBufferForDrawing();
            // Sample i sits at fraction i / size, so rounding picks the nearest sample. Example:
            // size 100 at 0.337 gives index 34.
            int index = Math.round(position * signalBuffer.getSize());
            // A buffer shorter than size covers only part of the axis; a marker past its end shows
            // a dash.
            if(index < buffer.length)
                yText = String.format(Locale.US, yFormat, buffer[index]);
            }
        return new String[] {"x: " + String.format(Locale.US, xFormat, xValue), "y: " + yText};
        }
    }
