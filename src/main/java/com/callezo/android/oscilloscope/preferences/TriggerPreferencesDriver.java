/*
 * Switches the microphone input between free running and three triggered modes, and sets the
 * trigger edge and hold-off on whichever input is active. Each mode setter builds a new input with
 * the shared block size and hands it to the input manager. The triggered modes also enable the
 * graph's trigger-level pointer and place its line at the new input's trigger value. The edge and
 * hold-off setters act on the input that is current when they are called. They therefore take
 * effect on a new mode only if they run after the mode change, which is the order
 * TriggerPreferencesRecall uses.
 */
package com.callezo.android.oscilloscope.preferences;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.callezo.android.graph.androidgraph.HorizontalLabelPointer;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.graph.graphbufferinput.Input;
import com.callezo.android.graph.graphbufferinput.TriggerDetection;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.dependancyinjection.InputModule;
import com.callezo.android.oscilloscope.input.MicrophoneAutoTriggeredInput;
import com.callezo.android.oscilloscope.input.MicrophoneInputOscilloscope;
import com.callezo.android.oscilloscope.input.MicrophoneOneShotTriggeredInput;
import com.callezo.android.oscilloscope.input.MicrophoneRepeatedTriggeredInput;

/**
 * When the preferences change for the trigger, we get them to do the effect that the user wants
 */

public class TriggerPreferencesDriver {

    private static final String TAG = TriggerPreferencesDriver.class.getCanonicalName();
    /**
     * Every one of the four mode inputs is built with this value of 1024.
     */
    private static final int BLOCK_SIZE = 1024;
    private InputModule.InputManager inputManager;
    private Activity activity;
    private SignalManagerInterface signalManagerInterface;

    public TriggerPreferencesDriver(Activity activity, InputModule.InputManager inputManager, SignalManagerInterface signalManagerInterface) {
        this.inputManager = inputManager;
        this.activity = activity;
        this.signalManagerInterface = signalManagerInterface;
    }

    /**
     * Unlike the triggered modes, this leaves the trigger-level pointer untouched.
     */
    public void setSignalToFreeRunning() {
        changeSignal(new MicrophoneInputOscilloscope(BLOCK_SIZE));
    }

    public void setSignalToOneShot() {
        changeSignalWithTrigger(new MicrophoneOneShotTriggeredInput(BLOCK_SIZE));
    }

    public void setSignalToRepeatedTrigger() {
        changeSignalWithTrigger(new MicrophoneRepeatedTriggeredInput(BLOCK_SIZE));
    }

    public void setSignalToAuto() {
        changeSignalWithTrigger(new MicrophoneAutoTriggeredInput(BLOCK_SIZE));
    }

    public void setTriggerToFalling() {
        setTrigger(TriggerDetection.TriggerType.FALLING);
    }

    public void setTriggerToRising() {
        setTrigger(TriggerDetection.TriggerType.RISING);
    }

    public void setTriggerToBoth() {
        setTrigger(TriggerDetection.TriggerType.BOTH);
    }

    /**
     * The value is passed on as a delay in milliseconds. If the current input has no trigger
     * detection, only the error is logged.
     */
    public void setHoldOff(int holdOff) {
        TriggerDetection triggerDetection = getInputTriggerDetection();
        if (triggerDetection != null) {
            triggerDetection.setHoldOffDelayInMs(holdOff);
        }
    }

    /**
     * The three edge setters share this path, so an input without trigger detection ignores them
     * in the same way.
     */
    private void setTrigger(TriggerDetection.TriggerType type) {
        TriggerDetection triggerDetection = getInputTriggerDetection();
        if (triggerDetection != null) {
            triggerDetection.setTriggerType(type);
        }
    }

    /**
     * Returns null, after logging, when the current input reports that it has no trigger
     * detection. Callers must check for null. The input interface is fetched twice, so both calls
     * see the same input only if it is not swapped in between.
     */
    @Nullable private TriggerDetection getInputTriggerDetection() {
        if (inputManager.getInputInterface().hasTriggerDetection()) {
            return inputManager.getInputInterface().getTriggerDetection();
        } else {
            Log.e(TAG, "Input was not a instance with a trigger hold off option");
            return null;
        }
    }

    /**
     * Swap out the signal
     */
    private void changeSignal(Input input) {
        inputManager.setInput(input);
    }

    /**
     * Set out the signal and then do the trigger class on the view
     */
    private void changeSignalWithTrigger(Input input) {
        // The new input is installed first. The pointer's location below is then read from this
        // local input, not from the manager.
        inputManager.setInput(input);

        int color = ContextCompat.getColor(activity, R.color.trigger_line);

        // enableTriggerLevelPointer can return null. In that case the input is still changed, but
        // no line is shown.
        HorizontalLabelPointer triggerLevelPointer = signalManagerInterface.enableTriggerLevelPointer(
                activity.getResources().getInteger(R.integer.microphone_input), color);
        if(triggerLevelPointer != null) {
            TriggerDetection triggerDetection = input.getTriggerDetection();

            if (triggerDetection != null) {
                triggerLevelPointer.setShowLine(true);
                // The drawn line starts at the trigger detection's current value, so it matches
                // the level the input will trigger on.
                triggerLevelPointer.setLocation(triggerDetection.getTriggerValue());
            }
        }

    }


}
