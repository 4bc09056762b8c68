/*
 * Judges each pair of consecutive samples against the level, direction and hold-off set through
 * the setters. Those three are volatile and can change without a lock, while the last-trigger time
 * and first-trigger flag are touched only inside the synchronized hasTriggered, so checks from
 * several threads share one hold-off window.
 */
package com.callezo.android.graph.graphbufferinput;

/**
 * Finds where a trace crosses the trigger value in the chosen direction. After a trigger, further
 * crossings are ignored until the hold-off time has passed.
 */
public class TriggerDetection
    {
    public enum TriggerType
        {
        RISING, FALLING, BOTH
        }

    private static final long NANOSECONDS_IN_MILLISECOND = 1000000L;

    private volatile TriggerType triggerType = TriggerType.RISING;
    private volatile float triggerValue = 0.5f;
    private volatile int holdOffDelayInMs = 0;
    private long lastTriggerTime = 0;
    private boolean hasTriggeredBefore = false;

    public synchronized boolean hasTriggered(float previous, float current)
        {
        // From below the level to at or above it: at level 0.5, samples 0.4 then 0.5 trigger, but
        // 0.5 then 0.6 do not.
        boolean rising = previous < triggerValue && current >= triggerValue;
        boolean falling = previous > triggerValue && current <= triggerValue;
        boolean crossed = (triggerType == TriggerType.RISING && rising)
            || (triggerType == TriggerType.FALLING && falling)
            || (triggerType == TriggerType.BOTH && (rising || falling));
        if(!crossed)
            return false;

        long now = System.nanoTime();
        // With a 20 ms hold-off, a crossing 15 ms after the last trigger returns false and does
        // not restart the wait; before any trigger, the first crossing always counts.
        if(hasTriggeredBefore && now - lastTriggerTime < holdOffDelayInMs * NANOSECONDS_IN_MILLISECOND)
            return false;
        hasTriggeredBefore = true;
        lastTriggerTime = now;
        return true;
        }

    public void setTriggerType(TriggerType triggerType)
        {
        this.triggerType = triggerType;
        }

    public void setHoldOffDelayInMs(int holdOffDelayInMs)
        {
        this.holdOffDelayInMs = holdOffDelayInMs;
        }

    public float getTriggerValue()
        {
        return triggerValue;
        }

    public void setTriggerValue(float triggerValue)
        {
        this.triggerValue = triggerValue;
        }
    }
