/*
 * Drawer page for the marker and average-frequency switches. onCreate points the page at a named
 * private preferences file and inflates its entries. onActivityCreated injects the driver and the
 * two BooleanPreferences. While the page is resumed, a change to either key is read back through
 * its BooleanPreference and handed to the driver.
 */
package com.callezo.android.oscilloscope.drawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.PreferenceManager;

import com.callezo.android.oscilloscope.Oscilloscope;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.preferences.SignalPreferencesDriver;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Drawer page for the signal settings: markers and average frequency, passed on to the driver.
 */
public class SignalPreferences extends DrawerPreferenceFragment {

  @Inject
  SignalPreferencesDriver signalPreferencesDriver;

  @Inject
  @Named("showMarkers")
  BooleanPreference showMarkers;

  @Inject
  @Named("showAverageFrequency")
  BooleanPreference showAverageFrequency;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PreferenceManager prefManager = getPreferenceManager();
    // Same private file as the injected BooleanPreferences read.
    prefManager.setSharedPreferencesName(getString(R.string.signal_preferences_key));
    prefManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
    // The file name and mode must be set before this inflate, or the entries would bind to the
    // default preferences file.
    addPreferencesFromResource(R.xml.signal_preferences);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((Oscilloscope) getActivity()).getPreferencesComponent().inject(this);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // A null key names no setting to forward, so it is ignored; other unknown keys fall through
    // both checks.
    if (key == null) {
      return;
    }
    if (key.equals(getString(R.string.signal_show_markers_key_preference))) {
      signalPreferencesDriver.showMarkers(showMarkers.get());
    } else if (key.equals(getString(R.string.signal_show_average_frequency_key_preference))) {
      signalPreferencesDriver.showAverageFrequency(showAverageFrequency.get());
    }
  }
}
