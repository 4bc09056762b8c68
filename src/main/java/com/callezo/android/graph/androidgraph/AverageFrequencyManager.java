package com.callezo.android.graph.androidgraph;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.callezo.android.graph.graphbufferinput.InputInterface;
import com.callezo.android.graph.graphbufferinput.InputListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Computes the average frequency of each buffer an input publishes and draws it as text at the
 * bottom left of the graph.
 */
class AverageFrequencyManager implements AverageFrequencyManagerInterface
    {
    // A rising crossing counts only after the signal fell this part of its peak to peak below
    // the mean, so noise around the mean is not counted.
    private static final float HYSTERESIS_FRACTION = 0.1f;

    private final GraphManager graphManager;
    private final List<FrequencyListener> listeners = new CopyOnWriteArrayList<FrequencyListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    AverageFrequencyManager(GraphManager graphManager)
        {
        this.graphManager = graphManager;
        textPaint.setTextSize(graphManager.textSize);
        }

    @Override
    public void addAverageFrequencyListener(int signalId, int colour, InputInterface input)
        {
        FrequencyListener listener = find(signalId);
        if(listener == null)
            {
            listener = new FrequencyListener(signalId);
            listeners.add(listener);
            if(input != null)
                input.addInputListener(listener);
            }
        if(input != null)
            listener.sampleRate = input.getSampleRate();
        listener.colour = colour;
        listener.enabled = true;
        graphManager.requestRedraw();
        }

    @Override
    public void removeAverageFrequencyListener(int signalId)
        {
        FrequencyListener listener = find(signalId);
        if(listener == null)
            return;
        listener.enabled = false;
        listener.frequency = Float.NaN;
        graphManager.requestRedraw();
        }

    void draw(Canvas canvas)
        {
        float x = graphManager.handleRadius * 3;
        float y = graphManager.getHeight() - textPaint.getTextSize();
        for(FrequencyListener listener : listeners)
            {
            float frequency = listener.frequency;
            if(!listener.enabled || Float.isNaN(frequency))
                continue;
            textPaint.setColor(listener.colour);
            canvas.drawText(String.format(Locale.US, "%.1f Hz", frequency), x, y, textPaint);
            y -= textPaint.getTextSize() * 1.2f;
            }
        }

    /**
     * Rising crossings of the buffer's mean: the periods between the first and the last crossing
     * over the time between them. With fewer than two crossings, the count over the duration.
     */
    static float averageFrequency(float[] buffer, int sampleRate)
        {
        int length = buffer.length;
        double sum = 0;
        float minimum = Float.MAX_VALUE;
        float maximum = -Float.MAX_VALUE;
        for(float value : buffer)
            {
            sum += value;
            minimum = Math.min(minimum, value);
            maximum = Math.max(maximum, value);
            }
        if(length < 2 || sampleRate <= 0 || !(maximum > minimum))
            return 0.0f;
        float mean = (float)(sum / length);
        float armLevel = mean - (maximum - minimum) * HYSTERESIS_FRACTION;

        boolean armed = false;
        int crossings = 0;
        double firstCrossing = 0;
        double lastCrossing = 0;
        for(int i = 0; i < length; i++)
            {
            if(buffer[i] < armLevel)
                armed = true;
            else if(armed && buffer[i] >= mean)
                {
                // Armed, so the previous sample is below the mean: interpolate the crossing.
                float previous = buffer[i - 1];
                lastCrossing = (i - 1) + (mean - previous) / (double)(buffer[i] - previous);
                if(crossings++ == 0)
                    firstCrossing = lastCrossing;
                armed = false;
                }
            }
        if(crossings >= 2 && lastCrossing > firstCrossing)
            return (float)((crossings - 1) * sampleRate / (lastCrossing - firstCrossing));
        return (float)(crossings * (double)sampleRate / length);
        }

    private FrequencyListener find(int signalId)
        {
        for(FrequencyListener listener : listeners)
            if(listener.signalId == signalId)
                return listener;
        return null;
        }

    // Stays with the input (and moves with its listeners to a new input); idles while off.
    private class FrequencyListener implements InputListener
        {
        final int signalId;
        volatile int colour;
        volatile int sampleRate;
        volatile boolean enabled;
        volatile float frequency = Float.NaN;

        FrequencyListener(int signalId)
            {
            this.signalId = signalId;
            }

        @Override
        public void bufferUpdate(float[] buffer)
            {
            if(!enabled || buffer == null)
                return;
            frequency = averageFrequency(buffer, sampleRate);
            graphManager.requestRedraw();
            }

        @Override
        public void inputBlockSizeUpdate(int inputBlockSize)
            {
            }
        }
    }
