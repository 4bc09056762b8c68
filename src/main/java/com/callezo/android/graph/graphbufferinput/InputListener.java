package com.callezo.android.graph.graphbufferinput;

/**
 * Receives what an Input publishes: every buffer, and every change of the buffer length it
 * publishes.
 */
public interface InputListener
    {
    void bufferUpdate(float[] buffer);

    void inputBlockSizeUpdate(int inputBlockSize);
    }
