/*
 * Shows the trigger settings screen and keeps a trigger driver in step with what the user picks.
 * onCreate points the screen at its own private preferences file and inflates it.
 * onActivityCreated injects the driver and three preference wrappers from the activity's
 * component, then enables or disables the trigger-type and hold-off entries to match the stored
 * running mode. onSharedPreferenceChanged handles edits: a new running mode switches the driver's
 * input and updates which entries are enabled. The trigger type and hold-off go to the driver
 * whenever they change, and also whenever the running mode changes.
 */
package com.callezo.android.oscilloscope.drawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;
import android.util.Log;

import com.callezo.android.oscilloscope.Oscilloscope;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.preferences.TriggerPreferencesDriver;
import com.callezo.android.preferencehelper.preferences.IntegerPreference;
import com.callezo.android.preferencehelper.preferences.StringPreference;

import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

public class TriggerPreferences extends DrawerPreferenceFragment {
  private final static String TAG = TriggerPreferences.class.getCanonicalName();

  @Inject
  TriggerPreferencesDriver triggerPreferencesDriver;

  @Inject
  @Named("signalRunningType")
  StringPreference signalRunningTypePreference;

  @Inject
  @Named("triggerType")
  StringPreference triggerTypePreference;

  @Inject
  @Named("holdOff")
  IntegerPreference holdOffPreference;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PreferenceManager prefManager = getPreferenceManager();
    // The file name must be set before addPreferencesFromResource below, so the inflated entries
    // read and write this private file instead of the default preferences file.
    prefManager.setSharedPreferencesName(getString(R.string.trigger_preferences_key));
    prefManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
    addPreferencesFromResource(R.xml.trigger_preferences);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((Oscilloscope) getActivity()).getPreferencesComponent().inject(this);

    // The injection just above fills the four fields, and the activity must be an Oscilloscope or
    // the cast throws ClassCastException. Free disables both entries, One Shot enables only
    // trigger type, and Auto and Repeated enable both. Any other stored value leaves the entries
    // as they are.
    if (Objects.equals(signalRunningTypePreference.get(), "Free")) {
      disablePreference(R.string.trigger_trigger_type_key_preference);
      disablePreference(R.string.trigger_hold_off_key_preference);
    } else if (Objects.equals(signalRunningTypePreference.get(), "One Shot")) {
      enablePreference(R.string.trigger_trigger_type_key_preference);
      disablePreference(R.string.trigger_hold_off_key_preference);
    } else if (Objects.equals(signalRunningTypePreference.get(), "Auto")) {
      enablePreference(R.string.trigger_trigger_type_key_preference);
      enablePreference(R.string.trigger_hold_off_key_preference);
    } else if (Objects.equals(signalRunningTypePreference.get(), "Repeated")) {
      enablePreference(R.string.trigger_trigger_type_key_preference);
      enablePreference(R.string.trigger_hold_off_key_preference);
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only a running-mode change switches the driver's input. Each mode sets the same enabled
    // states as onActivityCreated, and an unknown value is only logged, leaving driver and entries
    // untouched.
    if (key.equals(getString(R.string.trigger_signal_running_type_key_preference))) {
      if (Objects.equals(signalRunningTypePreference.get(), "Free")) {
        triggerPreferencesDriver.setSignalToFreeRunning();
        disablePreference(R.string.trigger_trigger_type_key_preference);
        disablePreference(R.string.trigger_hold_off_key_preference);
      } else if (Objects.equals(signalRunningTypePreference.get(), "One Shot")) {
        triggerPreferencesDriver.setSignalToOneShot();
        enablePreference(R.string.trigger_trigger_type_key_preference);
        disablePreference(R.string.trigger_hold_off_key_preference);
      } else if (Objects.equals(signalRunningTypePreference.get(), "Auto")) {
        triggerPreferencesDriver.setSignalToAuto();
        enablePreference(R.string.trigger_trigger_type_key_preference);
        enablePreference(R.string.trigger_hold_off_key_preference);
      } else if (Objects.equals(signalRunningTypePreference.get(), "Repeated")) {
        triggerPreferencesDriver.setSignalToRepeatedTrigger();
        enablePreference(R.string.trigger_trigger_type_key_preference);
        enablePreference(R.string.trigger_hold_off_key_preference);
      } else {
        Log.e(TAG, "We do not support " + signalRunningTypePreference.get() + " yet");
      }
    }
    // A new input has a new trigger detection: the chosen trigger type and hold-off go to it too.
    boolean newInput = key.equals(getString(R.string.trigger_signal_running_type_key_preference));
    // Values other than Rising, Falling and Both send nothing to the driver. This also runs after
    // a switch to Free, even though the entries are disabled then.
    if (newInput || key.equals(getString(R.string.trigger_trigger_type_key_preference))) {
      if (Objects.equals(triggerTypePreference.get(), "Rising")) {
        triggerPreferencesDriver.setTriggerToRising();
      } else if (Objects.equals(triggerTypePreference.get(), "Falling")) {
        triggerPreferencesDriver.setTriggerToFalling();
      } else if (Objects.equals(triggerTypePreference.get(), "Both")) {
        triggerPreferencesDriver.setTriggerToBoth();
      }
    }
    if (newInput || key.equals(getString(R.string.trigger_hold_off_key_preference))) {
      // The stored integer is passed on as is, with no range check here.
      triggerPreferencesDriver.setHoldOff(holdOffPreference.get());
    }
  }
}
