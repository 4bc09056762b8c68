package com.callezo.android.graph.androidgraph;

import com.callezo.android.graph.androidgraph.AxisScale.AxisParameters;
import com.callezo.android.graph.graphbufferinput.InputListener;

public interface SignalManagerInterface
    {
    // Creates the signal and returns the listener that fills it.
    InputListener addSignal(int id, int size, AxisParameters xAxisParameters, int colour);

    // A vertical pointer where the x axis value is 0, or null when there is none.
    LabelPointer enableXAxisZeroIntersect(int colour);

    void enableYAxisIntercept(int id);

    // Creates or returns the signal's trigger level pointer; its line shows after setShowLine(true).
    HorizontalLabelPointer enableTriggerLevelPointer(int id, int colour);

    HorizontalLabelPointer getTriggerLevelPointer(int id);

    SignalBufferInterface getSignalBufferInterface(int id);

    // The signal shown at that fraction of the view height (0 = bottom), or null.
    SignalBuffer signalWithinCatchmentArea(float fractionFromBottom);

    // The signal takes the stored samples, x axis and y zoom, and keeps listening to its input.
    void showSignalBuffer(int id, SignalBufferInterface stored);
    }
