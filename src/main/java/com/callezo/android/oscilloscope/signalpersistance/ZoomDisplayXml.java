/*
 * Stores a zoom display's two zoom limits, its zoom level and its offset as four float XML
 * attributes. It copies them from a live display and later rebuilds a new display from them.
 */
package com.callezo.android.oscilloscope.signalpersistance;

import com.callezo.android.graph.androidgraph.ZoomDisplay;

import org.simpleframework.xml.Attribute;

// a package private class to hold the signal buffer's Zoom Display
class ZoomDisplayXml
{
    @Attribute
    private float maximumZoomLevel;
    @Attribute
    private float minimumZoomLevel;
    @Attribute
    private float zoomLevelPercentage;
    @Attribute
    private float displayOffsetPercentage;

    // simple framework requires an empty constructor for use during serialisation
    public ZoomDisplayXml()
    {

    }

    ZoomDisplayXml(ZoomDisplay zoomDisplay)
    {
        this.maximumZoomLevel = zoomDisplay.getMaximumZoomLevel();
        this.minimumZoomLevel = zoomDisplay.getMinimumZoomLevel();
        this.zoomLevelPercentage = zoomDisplay.getZoomLevelPercentage();
        this.displayOffsetPercentage = zoomDisplay.getDisplayOffsetPercentage();
    }

    ZoomDisplay getZoomDisplay()
    {
        ZoomDisplay zoomDisplay = new ZoomDisplay(zoomLevelPercentage, displayOffsetPercentage);
        // The limits are applied after construction because the constructor takes only the zoom
        // level and the offset.
        zoomDisplay.setZoomLimits(minimumZoomLevel, maximumZoomLevel);

        return zoomDisplay;
    }
}
