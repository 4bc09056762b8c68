/*
 * Turns the marker and average-frequency overlays on or off for the signal stored under the
 * integer resource microphone_input. Each show method takes a boolean. When it is true, the method
 * adds items with colours resolved through the context. When it is false, it removes everything
 * stored under that key. The constructor only stores its collaborators, so the managers and the
 * input manager must already be usable before either method runs.
 */
package com.callezo.android.oscilloscope.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.dependancyinjection.InputModule;

/**
 * Driver for turning control stuff on and off
 */

public class SignalPreferencesDriver {

    private static final String TAG = SignalPreferencesDriver.class.getCanonicalName();
    private Context context;
    private Resources resources;
    private MarkerManagerInterface markerManagerInterface;
    private AverageFrequencyManagerInterface averageFrequencyManagerInterface;
    private InputModule.InputManager inputManager;

    public SignalPreferencesDriver(Context context, Resources resources, InputModule.InputManager inputManager, AverageFrequencyManagerInterface averageFrequencyManagerInterface, MarkerManagerInterface markerManagerInterface) {
        this.context = context;
        this.resources = resources;
        this.inputManager = inputManager;
        this.markerManagerInterface = markerManagerInterface;
        this.averageFrequencyManagerInterface = averageFrequencyManagerInterface;
    }

    /**
     * Both markers are added under the same microphone_input key, one with the marker1 colour and
     * one with the marker2 colour. No check is made for markers that are already present, so what
     * a repeated true call does rests with the marker manager.
     */
    public void showMarkers(boolean show) {
        if(show) {
            markerManagerInterface.addMarker(resources.getInteger(R.integer.microphone_input), ContextCompat.getColor(context, R.color.marker1));
            markerManagerInterface.addMarker(resources.getInteger(R.integer.microphone_input), ContextCompat.getColor(context, R.color.marker2));
        } else {
            // removeMarkers takes only the key, so one call clears both markers added above.
            markerManagerInterface.removeMarkers(resources.getInteger(R.integer.microphone_input));
        }
    }

    public void showAverageFrequency(boolean show) {
        if(show) {
            // The input interface is read at the moment of the call, so the listener is tied to
            // whichever input the manager holds right then.
            averageFrequencyManagerInterface.addAverageFrequencyListener(resources.getInteger(R.integer.microphone_input), ContextCompat.getColor(context, R.color.signal), inputManager.getInputInterface());
        } else {
            averageFrequencyManagerInterface.removeAverageFrequencyListener(resources.getInteger(R.integer.microphone_input));
        }
    }

}
