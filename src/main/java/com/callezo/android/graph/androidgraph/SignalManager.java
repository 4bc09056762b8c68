/*
 * Signals are kept as entries in a copy-on-write list. Each entry pairs a SignalBuffer, which is
 * also handed back to the caller as the input listener, with its colour and optional horizontal
 * pointers. Every buffer has its own y ZoomDisplay, while all buffers share the graph's x view.
 * New buffers and zoom changes post redraws through the graph's redraw runnable. Drawing takes
 * three layers: first the x zero pointer, then every trace, and last each signal's pointers.
 * Pointer and picking positions are all in the 0..1 sample units, with silence at 0.5.
 */
package com.callezo.android.graph.androidgraph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.callezo.android.graph.androidgraph.AxisScale.AxisParameters;
import com.callezo.android.graph.graphbufferinput.InputListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the signals with their pointers and draws each signal's latest buffer as a trace.
 */
class SignalManager implements SignalManagerInterface
    {
    /**
     * Silence in the 0..1 sample units. Horizontal pointers start here, and signals are picked by
     * where this level is drawn.
     */
    private static final float SILENT_LEVEL = 0.5f;

    private final GraphManager graphManager;
    private final List<SignalEntry> signals = new CopyOnWriteArrayList<SignalEntry>();
    /**
     * Only one zero pointer is kept; each successful enable call replaces it.
     */
    private volatile LabelPointer xAxisZeroPointer = null;
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reset before each trace and reused across traces and frames.
     */
    private final Path tracePath = new Path();

    SignalManager(GraphManager graphManager)
        {
        this.graphManager = graphManager;
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(graphManager.dpToPixels(1.5f));
        pointerPaint.setStrokeWidth(graphManager.dpToPixels(1.0f));
        }

    // A second signal with the same id replaces the first.
    @Override
    public InputListener addSignal(int id, int size, AxisParameters xAxisParameters, int colour)
        {
        // Each signal's y view starts at the full range (zoom 1, offset 0), and any change to it
        // posts a redraw.
        ZoomDisplay yZoomDisplay = new ZoomDisplay(1.0f, 0.0f);
        yZoomDisplay.setChangeListener(graphManager.redrawRequest);
        SignalBuffer signalBuffer = new SignalBuffer(size, xAxisParameters, yZoomDisplay);
        signalBuffer.setUpdateListener(graphManager.redrawRequest);

        SignalEntry previous = find(id);
        if(previous != null)
            {
            // Clearing the old buffer's listener stops an input that still feeds it from posting
            // redraws.
            previous.signalBuffer.setUpdateListener(null);
            signals.remove(previous);
            }
        signals.add(new SignalEntry(id, colour, signalBuffer));
        graphManager.requestRedraw();
        return signalBuffer;
        }

    @Override
    public LabelPointer enableXAxisZeroIntersect(int colour)
        {
        if(signals.isEmpty())
            return null;
        // Uses the first signal's axis. Example: limits -10 and 30 place zero at 0.25. A
        // logarithmic or empty axis gives NaN, and the negated range test below rejects that as
        // well as a zero outside the limits.
        float location = AxisScale.fractionOf(signals.get(0).signalBuffer.getXAxisParameters(), 0.0f);
        if(!(location >= 0.0f && location <= 1.0f))
            return null;
        xAxisZeroPointer = new LabelPointer(graphManager, colour, location, false);
        graphManager.requestRedraw();
        return xAxisZeroPointer;
        }

    @Override
    public void enableYAxisIntercept(int id)
        {
        SignalEntry entry = find(id);
        if(entry == null)
            return;
        // Starts at silence, with its handle on the left and always visible; a repeat call
        // replaces it with a fresh pointer.
        entry.yAxisIntercept = new HorizontalLabelPointer
            (graphManager, entry.signalBuffer.getYZoomDisplay(), entry.colour, SILENT_LEVEL, true, true);
        graphManager.requestRedraw();
        }

    @Override
    public HorizontalLabelPointer enableTriggerLevelPointer(int id, int colour)
        {
        SignalEntry entry = find(id);
        if(entry == null)
            return null;
        // A repeat call keeps the existing pointer and its location and only recolours it. A new
        // one starts at silence with its handle on the right, shown only together with its line.
        if(entry.triggerLevelPointer == null)
            entry.triggerLevelPointer = new HorizontalLabelPointer
                (graphManager, entry.signalBuffer.getYZoomDisplay(), colour, SILENT_LEVEL, false, false);
        else
            entry.triggerLevelPointer.setColour(colour);
        return entry.triggerLevelPointer;
        }

    @Override
    public HorizontalLabelPointer getTriggerLevelPointer(int id)
        {
        SignalEntry entry = find(id);
        return entry == null ? null : entry.triggerLevelPointer;
        }

    @Override
    public SignalBufferInterface getSignalBufferInterface(int id)
        {
        return findSignalBuffer(id);
        }

    // Every signal spans the view's height, so any fraction in 0..1 is on one; of several, the
    // one whose silent level is drawn nearest wins.
    @Override
    public SignalBuffer signalWithinCatchmentArea(float fractionFromBottom)
        {
        // The negated test also rejects NaN.
        if(!(fractionFromBottom >= 0.0f && fractionFromBottom <= 1.0f))
            return null;
        SignalBuffer nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for(SignalEntry entry : signals)
            {
            ZoomDisplay yZoomDisplay = entry.signalBuffer.getYZoomDisplay();
            // Where silence is drawn, as a fraction from the bottom. Example: zoom 0.5 and offset
            // 0.25 give (0.5 - 0.25) / 0.5 = 0.5, the middle of the view.
            float silentFraction = (SILENT_LEVEL - yZoomDisplay.getDisplayOffsetPercentage()) / yZoomDisplay.getZoomLevelPercentage();
            float distance = Math.abs(silentFraction - fractionFromBottom);
            // Strict <, so on a tie the earlier signal in the list wins.
            if(distance < nearestDistance)
                {
                nearest = entry.signalBuffer;
                nearestDistance = distance;
                }
            }
        return nearest;
        }

    @Override
    public void showSignalBuffer(int id, SignalBufferInterface stored)
        {
        SignalBuffer signalBuffer = findSignalBuffer(id);
        // Nothing changes unless both the live signal and the stored samples exist.
        if(signalBuffer == null || stored == null || stored.getUnscaledBuffer() == null)
            return;
        if(stored.getXAxisParameters() != null)
            signalBuffer.setXAxisParameters(stored.getXAxisParameters());
        ZoomDisplay storedZoom = stored.getYZoomDisplay();
        if(storedZoom != null)
            {
            // Limits, zoom, offset: each is kept within the former.
            ZoomDisplay yZoomDisplay = signalBuffer.getYZoomDisplay();
            yZoomDisplay.setZoomLimits(storedZoom.getMinimumZoomLevel(), storedZoom.getMaximumZoomLevel());
            yZoomDisplay.setZoomLevelPercentage(storedZoom.getZoomLevelPercentage());
            yZoomDisplay.setDisplayOffsetPercentage(storedZoom.getDisplayOffsetPercentage());
            }
        // Going through bufferUpdate copies the samples and posts a redraw, the same as live input
        // does.
        signalBuffer.bufferUpdate(stored.getUnscaledBuffer());
        }

    SignalBuffer findSignalBuffer(int id)
        {
        SignalEntry entry = find(id);
        return entry == null ? null : entry.signalBuffer;
        }

    void draw(Canvas canvas)
        {
        // Read once into a local, because another thread may replace the field between the check
        // and the use.
        LabelPointer zeroPointer = xAxisZeroPointer;
        if(zeroPointer != null)
            zeroPointer.draw(canvas, pointerPaint);
        for(SignalEntry entry : signals)
            {
            tracePaint.setColor(entry.colour);
            drawTrace(canvas, entry.signalBuffer.getBufferForDrawing(), entry.signalBuffer.getSize(), entry.signalBuffer.getYZoomDisplay());
            }
        // A second pass, so the pointers lie over every trace.
        for(SignalEntry entry : signals)
            {
            if(entry.yAxisIntercept != null)
                entry.yAxisIntercept.draw(canvas, pointerPaint);
            if(entry.triggerLevelPointer != null)
                entry.triggerLevelPointer.draw(canvas, pointerPaint);
            }
        }

    // Sample i lies at x fraction i / span. Only visible samples are drawn; with more than two per
    // pixel column, each column gets just its minimum and maximum.
    private void drawTrace(Canvas canvas, float[] buffer, int span, ZoomDisplay yZoomDisplay)
        {
        int width = graphManager.getWidth();
        // At least two samples are needed to draw a line.
        int last = buffer.length - 1;
        if(last < 1 || width <= 0)
            return;
        ZoomDisplay xZoomDisplay = graphManager.getGraphXZoomDisplay();
        double xOffset = xZoomDisplay.getDisplayOffsetPercentage();
        double xZoom = xZoomDisplay.getZoomLevelPercentage();
        // floor and ceil keep the samples just past each edge, so the trace reaches the borders.
        // Example: span 1000, offset 0.2 and zoom 0.5 give about samples 200 to 700, clamped to
        // the buffer.
        int first = (int)Math.max(0, Math.floor(xOffset * span));
        int end = (int)Math.min(last, Math.ceil((xOffset + xZoom) * span));
        if(first >= end)
            return;

        tracePath.reset();
        // With at most two samples per pixel column, every sample is plotted. Example: a width of
        // 500 plots up to 1000 samples directly.
        if(end - first + 1 <= 2 * width)
            {
            for(int i = first; i <= end; i++)
                addPoint(graphManager.xFractionToPixel((float)i / span), buffer[i], yZoomDisplay, i == first);
            }
        else
            {
            int i = first;
            for(int column = 0; column < width && i <= end; column++)
                {
                // Last sample whose x lies before the next column.
                int columnEnd = (int)Math.min(end, Math.floor((xOffset + (column + 1) * xZoom / width) * span));
                // A column narrower than one sample may own none; it is skipped, and the sample
                // stays for the next column.
                if(columnEnd < i)
                    continue;
                int minimumIndex = i;
                int maximumIndex = i;
                for(int j = i; j <= columnEnd; j++)
                    {
                    if(buffer[j] < buffer[minimumIndex])
                        minimumIndex = j;
                    if(buffer[j] > buffer[maximumIndex])
                        maximumIndex = j;
                    }
                // In sample order, so the trace does not zigzag back.
                float firstValue = buffer[Math.min(minimumIndex, maximumIndex)];
                float secondValue = buffer[Math.max(minimumIndex, maximumIndex)];
                // Both points sit at the column centre and form a vertical stroke from minimum to
                // maximum. Only the first column drawn starts the path.
                addPoint(column + 0.5f, firstValue, yZoomDisplay, i == first);
                addPoint(column + 0.5f, secondValue, yZoomDisplay, false);
                // The next column starts after this column's last sample.
                i = columnEnd + 1;
                }
            }
        canvas.drawPath(tracePath, tracePaint);
        }

    private void addPoint(float x, float value, ZoomDisplay yZoomDisplay, boolean start)
        {
        float y = graphManager.yValueToPixel(yZoomDisplay, value);
        // The first point begins a new subpath, so this trace does not join the previous one drawn
        // with the same path.
        if(start)
            tracePath.moveTo(x, y);
        else
            tracePath.lineTo(x, y);
        }

    private SignalEntry find(int id)
        {
        for(SignalEntry entry : signals)
            if(entry.id == id)
                return entry;
        return null;
        }

    private static class SignalEntry
        {
        final int id;
        final int colour;
        final SignalBuffer signalBuffer;
        /**
         * Volatile, because pointers are set on caller threads while draw reads them.
         */
        volatile HorizontalLabelPointer yAxisIntercept = null;
        volatile HorizontalLabelPointer triggerLevelPointer = null;

        SignalEntry(int id, int colour, SignalBuffer signalBuffer)
            {
            this.id = id;
            this.colour = colour;
            this.signalBuffer = signalBuffer;
            }
        }
    }
