package com.callezo.android.graph.androidgraph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The graph view. It holds the x view shared by all signals and the grid, owns the signal,
 * marker and average frequency managers, and draws everything between start() and stop().
 */
public class GraphManager extends View implements GraphViewInterface, BackgroundManagerInterface
    {
    private static final int BACKGROUND_COLOUR = 0xFF101418;
    private static final int GRID_COLOUR = 0xFF4A5058;
    private static final float TEXT_SIZE_DP = 14.0f;
    private static final float HANDLE_RADIUS_DP = 8.0f;

    // Buffers arrive on input threads, so redraws are posted.
    final Runnable redrawRequest = this::requestRedraw;

    private final float density;
    // In pixels, scaled by the display density.
    final float textSize;
    final float handleRadius;
    private final ZoomDisplay xZoomDisplay = new ZoomDisplay(1.0f, 0.0f);
    private final GridLines xGridLines = new GridLines(6, redrawRequest);
    private final Paint gridPaint = new Paint();
    private final SignalManager signalManager;
    private final MarkerManager markerManager;
    private final AverageFrequencyManager averageFrequencyManager;
    private volatile boolean started = false;

    public GraphManager(Context context)
        {
        this(context, null);
        }

    public GraphManager(Context context, AttributeSet attributeSet)
        {
        super(context, attributeSet);
        density = context.getResources().getDisplayMetrics().density;
        textSize = dpToPixels(TEXT_SIZE_DP);
        handleRadius = dpToPixels(HANDLE_RADIUS_DP);
        xZoomDisplay.setChangeListener(redrawRequest);
        gridPaint.setColor(GRID_COLOUR);
        gridPaint.setStrokeWidth(dpToPixels(1.0f));
        signalManager = new SignalManager(this);
        markerManager = new MarkerManager(this, signalManager);
        averageFrequencyManager = new AverageFrequencyManager(this);
        }

    public GraphViewInterface getGraphViewInterface()
        {
        return this;
        }

    public SignalManagerInterface getSignalManagerInterface()
        {
        return signalManager;
        }

    public MarkerManagerInterface getMarkerManagerInterface()
        {
        return markerManager;
        }

    public AverageFrequencyManagerInterface getAverageFrequencyManager()
        {
        return averageFrequencyManager;
        }

    public BackgroundManagerInterface getBackgroundManagerInterface()
        {
        return this;
        }

    @Override
    public void start()
        {
        started = true;
        postInvalidate();
        }

    @Override
    public void stop()
        {
        started = false;
        postInvalidate();
        }

    @Override
    public ZoomDisplay getGraphXZoomDisplay()
        {
        return xZoomDisplay;
        }

    // Sets the vertical lines and is reused for the horizontal ones, as both axes' scales use it.
    @Override
    public GridLines getXGridLines()
        {
        return xGridLines;
        }

    @Override
    protected void onDraw(Canvas canvas)
        {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND_COLOUR);
        if(!started)
            return;
        drawGrid(canvas);
        signalManager.draw(canvas);
        markerManager.draw(canvas);
        averageFrequencyManager.draw(canvas);
        }

    private void drawGrid(Canvas canvas)
        {
        int divisions = xGridLines.getNumberOfGridLines() - 1;
        float right = getWidth() - 1;
        float bottom = getHeight() - 1;
        for(int line = 0; line <= divisions; line++)
            {
            float x = right * line / divisions;
            float y = bottom * line / divisions;
            canvas.drawLine(x, 0, x, bottom, gridPaint);
            canvas.drawLine(0, y, right, y, gridPaint);
            }
        }

    void requestRedraw()
        {
        if(started)
            postInvalidate();
        }

    // Pixel x of a fraction of the full x range, through the shared x view.
    float xFractionToPixel(float fraction)
        {
        return (fraction - xZoomDisplay.getDisplayOffsetPercentage()) / xZoomDisplay.getZoomLevelPercentage() * getWidth();
        }

    // Pixel y of a value in 0..1 units, through a signal's y view.
    float yValueToPixel(ZoomDisplay yZoomDisplay, float value)
        {
        return getHeight() * (1.0f - (value - yZoomDisplay.getDisplayOffsetPercentage()) / yZoomDisplay.getZoomLevelPercentage());
        }

    float dpToPixels(float dp)
        {
        return dp * density;
        }
    }
