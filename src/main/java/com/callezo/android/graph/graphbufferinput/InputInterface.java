package com.callezo.android.graph.graphbufferinput;

/**
 * A source of sample buffers that listeners subscribe to.
 */
public interface InputInterface
    {
    int getBufferSize();

    int getSampleRate();

    /**
     * Returns the key under which the listener is kept in getInputListeners().
     */
    int addInputListener(InputListener inputListener);

    void start();

    void stop();

    void destroy();

    boolean isPaused();

    void pause();

    void unpause();

    boolean hasTriggerDetection();

    TriggerDetection getTriggerDetection();
    }
