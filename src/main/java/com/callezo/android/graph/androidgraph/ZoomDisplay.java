package com.callezo.android.graph.androidgraph;

/**
 * The shown part of an axis as fractions of its full range: the zoom level is the shown width,
 * the offset where it starts. Both are kept in range here, so callers may set anything.
 */
public class ZoomDisplay
    {
    private float minimumZoomLevel = 0.0001f;
    private float maximumZoomLevel = 1.0f;
    private float zoomLevelPercentage = 1.0f;
    private float displayOffsetPercentage = 0.0f;
    // Told of every change, so the view can redraw.
    private volatile Runnable changeListener;

    public ZoomDisplay(float zoomLevelPercentage, float displayOffsetPercentage)
        {
        update(zoomLevelPercentage, displayOffsetPercentage);
        }

    public synchronized float getZoomLevelPercentage()
        {
        return zoomLevelPercentage;
        }

    public void setZoomLevelPercentage(float zoomLevelPercentage)
        {
        update(zoomLevelPercentage, Float.NaN);
        }

    public synchronized float getDisplayOffsetPercentage()
        {
        return displayOffsetPercentage;
        }

    public void setDisplayOffsetPercentage(float displayOffsetPercentage)
        {
        update(Float.NaN, displayOffsetPercentage);
        }

    public synchronized float getFarSideOffsetPercentage()
        {
        return displayOffsetPercentage + zoomLevelPercentage;
        }

    /**
     * Limits are kept in order within (0, 1]; the zoom and offset are brought back into range.
     */
    public void setZoomLimits(float minimumZoomLevel, float maximumZoomLevel)
        {
        if(Float.isNaN(minimumZoomLevel) || Float.isNaN(maximumZoomLevel))
            return;
        synchronized(this)
            {
            this.minimumZoomLevel = clamp(Math.min(minimumZoomLevel, maximumZoomLevel), 1e-7f, 1.0f);
            this.maximumZoomLevel = clamp(Math.max(minimumZoomLevel, maximumZoomLevel), this.minimumZoomLevel, 1.0f);
            }
        update(Float.NaN, Float.NaN);
        }

    public synchronized float getMinimumZoomLevel()
        {
        return minimumZoomLevel;
        }

    public synchronized float getMaximumZoomLevel()
        {
        return maximumZoomLevel;
        }

    void setChangeListener(Runnable changeListener)
        {
        this.changeListener = changeListener;
        }

    // NaN keeps the current value; either way both are clamped again.
    private void update(float zoom, float offset)
        {
        synchronized(this)
            {
            if(!Float.isNaN(zoom))
                zoomLevelPercentage = zoom;
            if(!Float.isNaN(offset))
                displayOffsetPercentage = offset;
            zoomLevelPercentage = clamp(zoomLevelPercentage, minimumZoomLevel, maximumZoomLevel);
            displayOffsetPercentage = clamp(displayOffsetPercentage, 0.0f, 1.0f - zoomLevelPercentage);
            }
        Runnable listener = changeListener;
        if(listener != null)
            listener.run();
        }

    private static float clamp(float value, float minimum, float maximum)
        {
        return Math.max(minimum, Math.min(maximum, value));
        }
    }
