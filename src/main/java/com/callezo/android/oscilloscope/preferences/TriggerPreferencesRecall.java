/*
 * Replays three saved trigger preferences on TriggerPreferencesDriver in a fixed order: running
 * mode first, then trigger edge, then hold-off. The order matters because the edge and hold-off
 * are applied to the input that the mode step just installed. Unknown mode strings are logged and
 * skip the mode change, but the later steps still run against the existing input.
 */
package com.callezo.android.oscilloscope.preferences;

import android.util.Log;

import com.callezo.android.oscilloscope.dependancyinjection.PreferencesComponent;
import com.callezo.android.preferencehelper.preferences.IntegerPreference;
import com.callezo.android.preferencehelper.preferences.StringPreference;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Move the decision making about what the preferences represent into the driver
 */

public class TriggerPreferencesRecall {

    private static final String TAG = TriggerPreferencesRecall.class.getCanonicalName();
    @Inject
    TriggerPreferencesDriver triggerPreferencesDriver;

    /**
     * These values are matched exactly and case-sensitively below, so a stored "free" would match
     * nothing.
     */
    @Inject @Named("signalRunningType") StringPreference signalRunningTypePreference;
    @Inject @Named("triggerType") StringPreference triggerTypePreference;
    @Inject @Named("holdOff") IntegerPreference holdOffPreference;

    /**
     * This is the public entry point, because the constructor and recall are package-private; each
     * call injects a new instance and recalls once.
     */
    public static class TriggerPreferencesRecaller {
        public static void recall(PreferencesComponent preferencesComponent) {
            TriggerPreferencesRecall triggerPreferencesRecall = new TriggerPreferencesRecall(preferencesComponent);
            triggerPreferencesRecall.recall();
        }
    }

    TriggerPreferencesRecall(PreferencesComponent preferencesComponent) {
        preferencesComponent.inject(this);
    }

    void recall() {
        // Objects.equals tolerates a null preference value, which falls through every branch to
        // the log line. get() is called again for each comparison.
        if(Objects.equals(signalRunningTypePreference.get(), "Free")) {
            triggerPreferencesDriver.setSignalToFreeRunning();
        } else if(Objects.equals(signalRunningTypePreference.get(), "One Shot")) {
            triggerPreferencesDriver.setSignalToOneShot();
        } else if(Objects.equals(signalRunningTypePreference.get(), "Auto")) {
            triggerPreferencesDriver.setSignalToAuto();
        } else if(Objects.equals(signalRunningTypePreference.get(), "Repeated")) {
            triggerPreferencesDriver.setSignalToRepeatedTrigger();
        } else {
            Log.e(TAG, "We do not support " + signalRunningTypePreference.get() + " yet");
        }

        // A trigger type that matches none of the three strings, including null, is skipped
        // without logging, and the input keeps its current edge.
        if(Objects.equals(triggerTypePreference.get(), "Rising")) {
            triggerPreferencesDriver.setTriggerToRising();
        } else if(Objects.equals(triggerTypePreference.get(), "Falling")) {
            triggerPreferencesDriver.setTriggerToFalling();
        } else if(Objects.equals(triggerTypePreference.get(), "Both")) {
            triggerPreferencesDriver.setTriggerToBoth();
        }

        // Hold-off is applied even when the mode string was not recognised, so it then goes to
        // whichever input was already active.
        triggerPreferencesDriver.setHoldOff(holdOffPreference.get());
    }


}
