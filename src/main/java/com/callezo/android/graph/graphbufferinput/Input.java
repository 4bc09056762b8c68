/*
 * Stores listeners under increasing integer keys and holds the running, paused and buffer-size
 * flags that subclasses and callers share. Subclasses publish through the two protected notify
 * methods. The buffer notice is gated on paused, but the block-size notice always goes out, so
 * listeners learn of a new length even while paused. Each notice loops over a copy of the listener
 * map taken under its lock, so a listener added during a notification does not disturb the loop
 * and only receives later notices.
 */
package com.callezo.android.graph.graphbufferinput;

import android.util.SparseArray;

/**
 * Keeps the listeners of an input and hands them what it publishes. While paused no buffer
 * reaches them, so whatever they show stays as it was.
 */
public abstract class Input implements InputInterface
    {
    private final SparseArray<InputListener> inputListeners = new SparseArray<>();
    /**
     * Only ever incremented, so listeners get distinct keys 0, 1, 2 and so on in the order they
     * were added.
     */
    private int nextListenerKey = 0;
    private int bufferSize = 0;
    /**
     * Volatile, so a flag written on one thread is seen by another thread without locking.
     */
    private volatile boolean running = false;
    private volatile boolean paused = false;

    @Override
    public int addInputListener(InputListener inputListener)
        {
        synchronized(inputListeners)
            {
            int key = nextListenerKey++;
            inputListeners.put(key, inputListener);
            return key;
            }
        }

    public SparseArray<InputListener> getInputListeners()
        {
        synchronized(inputListeners)
            {
            return inputListeners.clone();
            }
        }

    /**
     * Readies an input that replaces another one: it starts unpaused.
     */
    public void initialise()
        {
        // Only paused is reset; running, the buffer size and the registered listeners stay as they
        // were.
        paused = false;
        }

    @Override
    public void start()
        {
        running = true;
        }

    @Override
    public void stop()
        {
        running = false;
        }

    @Override
    public void destroy()
        {
        stop();
        }

    public boolean isRunning()
        {
        return running;
        }

    @Override
    public boolean isPaused()
        {
        return paused;
        }

    @Override
    public void pause()
        {
        paused = true;
        }

    @Override
    public void unpause()
        {
        paused = false;
        }

    @Override
    public int getBufferSize()
        {
        return bufferSize;
        }

    public void setBufferSize(int bufferSize)
        {
        this.bufferSize = bufferSize;
        }

    protected void notifyListenersOfBufferChange(float[] buffer)
        {
        // Checked before the listener copy is made, so a paused input does no per-buffer work; the
        // buffer is discarded, not queued for later.
        if(paused)
            return;
        SparseArray<InputListener> listeners = getInputListeners();
        for(int i = 0; i < listeners.size(); i++)
            listeners.valueAt(i).bufferUpdate(buffer);
        }

    protected void notifyListenersOfInputBlockSizeChange(int inputBlockSize)
        {
        SparseArray<InputListener> listeners = getInputListeners();
        for(int i = 0; i < listeners.size(); i++)
            listeners.valueAt(i).inputBlockSizeUpdate(inputBlockSize);
        }
    }
