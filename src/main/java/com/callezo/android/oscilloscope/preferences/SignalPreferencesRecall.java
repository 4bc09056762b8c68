/*
 * Reapplies the two saved boolean signal preferences by having the component fill the fields, then
 * passing each stored value to SignalPreferencesDriver.
 */
package com.callezo.android.oscilloscope.preferences;

import com.callezo.android.oscilloscope.dependancyinjection.PreferencesComponent;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import javax.inject.Inject;
import javax.inject.Named;

public class SignalPreferencesRecall {

    @Inject
    SignalPreferencesDriver signalPreferencesDriver;

    @Inject @Named("showMarkers")
    BooleanPreference showMarkers;

    @Inject @Named("showAverageFrequency")
    BooleanPreference showAverageFrequency;

    /**
     * The fields stay null until inject returns, so recall is only valid on an instance built
     * through this constructor.
     */
    SignalPreferencesRecall(PreferencesComponent preferencesComponent) {
        preferencesComponent.inject(this);
    }

    void recall() {
        signalPreferencesDriver.showMarkers(showMarkers.get());
        signalPreferencesDriver.showAverageFrequency(showAverageFrequency.get());
    }

    /**
     * This is the public way in, because the constructor and recall are package-private; each call
     * builds a new instance and recalls once.
     */
    public static class SignalPreferencesRecaller {
        public static void recall(PreferencesComponent preferencesComponent) {
            SignalPreferencesRecall signalPreferencesRecall = new SignalPreferencesRecall(preferencesComponent);
            signalPreferencesRecall.recall();
        }

    }
}
