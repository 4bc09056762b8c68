/*
 * Fills the three @Inject fields of SignalPreferencesRecall from the providers given at
 * construction. injectMembers sets all three at once. The static inject methods each set a single
 * field. Every assignment calls get() on its provider, so whether instances are shared depends on
 * how the providers are scoped.
 */
package com.callezo.android.oscilloscope.preferences;

import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The fields are assigned directly, so SignalPreferencesRecall must keep them non-private and in
 * this package.
 */
public final class SignalPreferencesRecall_MembersInjector implements MembersInjector<SignalPreferencesRecall> {
  private final Provider<SignalPreferencesDriver> signalPreferencesDriverProvider;

  private final Provider<BooleanPreference> showMarkersProvider;

  private final Provider<BooleanPreference> showAverageFrequencyProvider;

  /**
   * The providers are only stored here; none is called until injection.
   */
  public SignalPreferencesRecall_MembersInjector(
      Provider<SignalPreferencesDriver> signalPreferencesDriverProvider,
      Provider<BooleanPreference> showMarkersProvider,
      Provider<BooleanPreference> showAverageFrequencyProvider) {
    this.signalPreferencesDriverProvider = signalPreferencesDriverProvider;
    this.showMarkersProvider = showMarkersProvider;
    this.showAverageFrequencyProvider = showAverageFrequencyProvider;
  }

  /**
   * This factory does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<SignalPreferencesRecall> create(
      Provider<SignalPreferencesDriver> signalPreferencesDriverProvider,
      Provider<BooleanPreference> showMarkersProvider,
      Provider<BooleanPreference> showAverageFrequencyProvider) {
    return new SignalPreferencesRecall_MembersInjector(signalPreferencesDriverProvider, showMarkersProvider, showAverageFrequencyProvider);
  }

  @Override
  public void injectMembers(SignalPreferencesRecall instance) {
    // A null target fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, in field-declaration order.
    instance.signalPreferencesDriver = signalPreferencesDriverProvider.get();
    instance.showMarkers = showMarkersProvider.get();
    instance.showAverageFrequency = showAverageFrequencyProvider.get();
  }

  /**
   * Unlike injectMembers, this method and the two below have no null check, so a null instance
   * fails at the field write after the provider has already been called.
   */
  public static void injectSignalPreferencesDriver(SignalPreferencesRecall instance, Provider<SignalPreferencesDriver> signalPreferencesDriverProvider) {
    instance.signalPreferencesDriver = signalPreferencesDriverProvider.get();
  }

  /**
   * Both preference providers share the BooleanPreference type, so passing one in place of the
   * other would not be caught by the type checker.
   */
  public static void injectShowMarkers(SignalPreferencesRecall instance, Provider<BooleanPreference> showMarkersProvider) {
    instance.showMarkers = showMarkersProvider.get();
  }

  public static void injectShowAverageFrequency(SignalPreferencesRecall instance, Provider<BooleanPreference> showAverageFrequencyProvider) {
    instance.showAverageFrequency = showAverageFrequencyProvider.get();
  }
}
