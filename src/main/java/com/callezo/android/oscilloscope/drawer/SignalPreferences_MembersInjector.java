/*
 * Fills the three injected fields of SignalPreferences from providers, as a dagger
 * MembersInjector. The constructor and create only keep the providers. Each injectMembers call
 * fetches one value from every provider and assigns it directly to the target's package-private
 * fields. The static inject methods each set a single field from a given provider.
 */
package com.callezo.android.oscilloscope.drawer;

import com.callezo.android.oscilloscope.preferences.SignalPreferencesDriver;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignalPreferences_MembersInjector implements MembersInjector<SignalPreferences> {

  private final Provider<SignalPreferencesDriver> signalPreferencesDriverProvider;
  private final Provider<BooleanPreference> showMarkersProvider;
  private final Provider<BooleanPreference> showAverageFrequencyProvider;

  public SignalPreferences_MembersInjector(
      Provider<SignalPreferencesDriver> signalPreferencesDriverProvider,
      Provider<BooleanPreference> showMarkersProvider,
      Provider<BooleanPreference> showAverageFrequencyProvider) {

    this.signalPreferencesDriverProvider = signalPreferencesDriverProvider;
    this.showMarkersProvider = showMarkersProvider;
    this.showAverageFrequencyProvider = showAverageFrequencyProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<SignalPreferences> create(
      Provider<SignalPreferencesDriver> signalPreferencesDriverProvider,
      Provider<BooleanPreference> showMarkersProvider,
      Provider<BooleanPreference> showAverageFrequencyProvider) {
    return new SignalPreferences_MembersInjector(signalPreferencesDriverProvider,
        showMarkersProvider, showAverageFrequencyProvider);
  }

  @Override
  public void injectMembers(SignalPreferences instance) {
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.signalPreferencesDriver = signalPreferencesDriverProvider.get();
    // Both switches have the BooleanPreference type; only the separate providers keep them apart,
    // matching the two @Named fields.
    instance.showMarkers = showMarkersProvider.get();
    instance.showAverageFrequency = showAverageFrequencyProvider.get();
  }

  public static void injectSignalPreferencesDriver(SignalPreferences instance,
      Provider<SignalPreferencesDriver> signalPreferencesDriverProvider) {
    instance.signalPreferencesDriver = signalPreferencesDriverProvider.get();
  }

  public static void injectShowMarkers(SignalPreferences instance,
      Provider<BooleanPreference> showMarkersProvider) {
    instance.showMarkers = showMarkersProvider.get();
  }

  public static void injectShowAverageFrequency(SignalPreferences instance,
      Provider<BooleanPreference> showAverageFrequencyProvider) {
    instance.showAverageFrequency = showAverageFrequencyProvider.get();
  }
}
