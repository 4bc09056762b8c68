package com.callezo.android.graph.androidgraph;

import com.callezo.android.graph.graphbufferinput.InputInterface;

public interface AverageFrequencyManagerInterface
    {
    // One listener per signal id: a second call only updates the colour and shows it again.
    void addAverageFrequencyListener(int signalId, int colour, InputInterface input);

    // Hides the text and stops computing; the listener stays with the input but idles.
    void removeAverageFrequencyListener(int signalId);
    }
