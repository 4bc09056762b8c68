package com.callezo.android.oscilloscope.drawer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Base of the drawer pages. Subclasses add their preferences in onCreate, and hear about changes
 * to them only while the page is resumed.
 */
public abstract class DrawerPreferenceFragment extends PreferenceFragmentCompat
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Empty: the pages call addPreferencesFromResource themselves, after choosing their file.
  }

  @Override
  public void onResume() {
    super.onResume();
    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onPause() {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  protected void enablePreference(int keyRes) {
    setPreferenceEnabled(keyRes, true);
  }

  protected void disablePreference(int keyRes) {
    setPreferenceEnabled(keyRes, false);
  }

  private void setPreferenceEnabled(int keyRes, boolean enabled) {
    Preference preference = findPreference(getString(keyRes));
    if (preference != null) {
      preference.setEnabled(enabled);
    }
  }
}
