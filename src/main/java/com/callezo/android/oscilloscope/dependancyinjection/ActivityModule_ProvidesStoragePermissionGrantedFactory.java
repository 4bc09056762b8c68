/*
 * Adapts ActivityModule.providesStoragePermissionGranted into a Factory for the preference stored
 * under the storage-permission key. Each get() pulls an activity and SharedPreferences from its
 * providers, invokes the module and fails on null. It mirrors the paid-application factory and
 * shares the same activity and preferences providers inside DaggerActivityComponent. Only the
 * module method it calls differs.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;
import android.content.SharedPreferences;

import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvidesStoragePermissionGrantedFactory
    implements Factory<BooleanPreference> {
  /**
   * Holds the module passed to the builder; the factory never replaces it.
   */
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  /**
   * Comes from the SharedPreferences factory, which is itself unscoped, so each get() resolves the
   * preferences anew.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ActivityModule_ProvidesStoragePermissionGrantedFactory(
      ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // A fresh BooleanPreference per call; a null from the module raises NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.providesStoragePermissionGranted(activityProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BooleanPreference> create(
      ActivityModule module,
      Provider<Activity> activityProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ActivityModule_ProvidesStoragePermissionGrantedFactory(
        module, activityProvider, sharedPreferencesProvider);
  }

  /**
   * Skips the providers and the null check and forwards the given arguments straight to the
   * module.
   */
  public static BooleanPreference proxyProvidesStoragePermissionGranted(
      ActivityModule instance, Activity activity, SharedPreferences sharedPreferences) {
    return instance.providesStoragePermissionGranted(activity, sharedPreferences);
  }
}
