/*
 * Sets the four @Inject fields of TriggerPreferencesRecall, the driver and three preferences, from
 * providers given at construction. injectMembers fills all four fields in one call. The static
 * inject methods each set one field for callers that inject fields separately. Every assignment
 * writes the field directly and calls get() on its provider. The target's fields must therefore
 * stay non-private within this package.
 */
package com.callezo.android.oscilloscope.preferences;

import com.callezo.android.preferencehelper.preferences.IntegerPreference;
import com.callezo.android.preferencehelper.preferences.StringPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each instance holds one provider per injected field and no other state.
 */
public final class TriggerPreferencesRecall_MembersInjector implements MembersInjector<TriggerPreferencesRecall> {
  private final Provider<TriggerPreferencesDriver> triggerPreferencesDriverProvider;

  private final Provider<StringPreference> signalRunningTypePreferenceProvider;

  private final Provider<StringPreference> triggerTypePreferenceProvider;

  private final Provider<IntegerPreference> holdOffPreferenceProvider;

  /**
   * The providers are only stored here, so none is called until injection happens.
   */
  public TriggerPreferencesRecall_MembersInjector(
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
   * This factory does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<TriggerPreferencesRecall> create(
      Provider<TriggerPreferencesDriver> triggerPreferencesDriverProvider,
      Provider<StringPreference> signalRunningTypePreferenceProvider,
      Provider<StringPreference> triggerTypePreferenceProvider,
      Provider<IntegerPreference> holdOffPreferenceProvider) {
    return new TriggerPreferencesRecall_MembersInjector(triggerPreferencesDriverProvider, signalRunningTypePreferenceProvider, triggerTypePreferenceProvider, holdOffPreferenceProvider);
  }

  @Override
  public void injectMembers(TriggerPreferencesRecall instance) {
    // A null target fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per call, in field-declaration order.
    instance.triggerPreferencesDriver = triggerPreferencesDriverProvider.get();
    instance.signalRunningTypePreference = signalRunningTypePreferenceProvider.get();
    // Both string preferences have the same type and are told apart only by their @Named
    // qualifiers. Swapping the two providers in the constructor would therefore compile, but it
    // would cross the running-mode and trigger-type values.
    instance.triggerTypePreference = triggerTypePreferenceProvider.get();
    instance.holdOffPreference = holdOffPreferenceProvider.get();
  }

  /**
   * Unlike injectMembers, this method and the three below have no null check, so a null instance
   * fails at the field write after the provider has already been called.
   */
  public static void injectTriggerPreferencesDriver(TriggerPreferencesRecall instance, Provider<TriggerPreferencesDriver> triggerPreferencesDriverProvider) {
    instance.triggerPreferencesDriver = triggerPreferencesDriverProvider.get();
  }

  public static void injectSignalRunningTypePreference(TriggerPreferencesRecall instance, Provider<StringPreference> signalRunningTypePreferenceProvider) {
    instance.signalRunningTypePreference = signalRunningTypePreferenceProvider.get();
  }

  public static void injectTriggerTypePreference(TriggerPreferencesRecall instance, Provider<StringPreference> triggerTypePreferenceProvider) {
    instance.triggerTypePreference = triggerTypePreferenceProvider.get();
  }

  /**
   * The hold-off provider is the only one of the IntegerPreference type, so it is the one argument
   * here that cannot be confused with another.
   */
  public static void injectHoldOffPreference(TriggerPreferencesRecall instance, Provider<IntegerPreference> holdOffPreferenceProvider) {
    instance.holdOffPreference = holdOffPreferenceProvider.get();
  }
}
