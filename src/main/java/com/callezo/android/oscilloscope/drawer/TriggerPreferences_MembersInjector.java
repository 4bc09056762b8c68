/*
 * Fills the four injected fields of a TriggerPreferences from providers held since construction.
 * The constructor, or create, keeps one provider per field. injectMembers then takes one value
 * from each provider and writes it straight into the fragment's package-private fields, which
 * works only because both classes are in the same package. The static inject methods each set a
 * single field from the given provider and leave the other fields untouched.
 */
package com.callezo.android.oscilloscope.drawer;

import com.callezo.android.oscilloscope.preferences.TriggerPreferencesDriver;
import com.callezo.android.preferencehelper.preferences.IntegerPreference;
import com.callezo.android.preferencehelper.preferences.StringPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TriggerPreferences_MembersInjector implements MembersInjector<TriggerPreferences> {

  private final Provider<TriggerPreferencesDriver> triggerPreferencesDriverProvider;
  private final Provider<StringPreference> signalRunningTypePreferenceProvider;
  private final Provider<StringPreference> triggerTypePreferenceProvider;
  private final Provider<IntegerPreference> holdOffPreferenceProvider;

  public TriggerPreferences_MembersInjector(
      Provider<TriggerPreferencesDriver> triggerPreferencesDriverProvider,
      Provider<StringPreference> signalRunningTypePreferenceProvider,
      Provider<StringPreference> triggerTypePreferenceProvider,
      Provider<IntegerPreference> holdOffPreferenceProvider) {

    this.triggerPreferencesDriverProvider = triggerPreferencesDriverProvider;
    this.signalRunningTypePreferenceProvider = signalRunningTypePreferenceProvider;
    this.triggerTypePreferenceProvider = triggerTypePreferenceProvider;
    this.holdOffPreferenceProvider = holdOffPreferenceProvider;
  }

  /**
   * Same as calling the constructor: the providers are stored as given, with no null check on
   * them.
   */
  public static MembersInjector<TriggerPreferences> create(
      Provider<TriggerPreferencesDriver> triggerPreferencesDriverProvider,
      Provider<StringPreference> signalRunningTypePreferenceProvider,
      Provider<StringPreference> triggerTypePreferenceProvider,
      Provider<IntegerPreference> holdOffPreferenceProvider) {
    return new TriggerPreferences_MembersInjector(triggerPreferencesDriverProvider,
        signalRunningTypePreferenceProvider, triggerTypePreferenceProvider, holdOffPreferenceProvider);
  }

  @Override
  public void injectMembers(TriggerPreferences instance) {
    // A null instance fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call to injectMembers calls get() on each provider again, so whether the fragment gets
    // a shared object or a new one depends on the provider.
    instance.triggerPreferencesDriver = triggerPreferencesDriverProvider.get();
    instance.signalRunningTypePreference = signalRunningTypePreferenceProvider.get();
    instance.triggerTypePreference = triggerTypePreferenceProvider.get();
    instance.holdOffPreference = holdOffPreferenceProvider.get();
  }

  /**
   * Unlike injectMembers, these methods do not check instance for null, so a null instance throws
   * NullPointerException on the field write.
   */
  public static void injectTriggerPreferencesDriver(TriggerPreferences instance,
      Provider<TriggerPreferencesDriver> triggerPreferencesDriverProvider) {
    instance.triggerPreferencesDriver = triggerPreferencesDriverProvider.get();
  }

  public static void injectSignalRunningTypePreference(TriggerPreferences instance,
      Provider<StringPreference> signalRunningTypePreferenceProvider) {
    instance.signalRunningTypePreference = signalRunningTypePreferenceProvider.get();
  }

  public static void injectTriggerTypePreference(TriggerPreferences instance,
      Provider<StringPreference> triggerTypePreferenceProvider) {
    instance.triggerTypePreference = triggerTypePreferenceProvider.get();
  }

  public static void injectHoldOffPreference(TriggerPreferences instance,
      Provider<IntegerPreference> holdOffPreferenceProvider) {
    instance.holdOffPreference = holdOffPreferenceProvider.get();
  }
}
