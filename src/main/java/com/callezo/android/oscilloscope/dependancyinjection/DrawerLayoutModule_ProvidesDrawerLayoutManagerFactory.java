/*
 * Turns DrawerLayoutModule's provides method into a Factory. Each get() fetches the current
 * Activity from its provider and asks the module for a new manager, so nothing is cached here.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;

import com.callezo.android.oscilloscope.drawer.DrawerLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DrawerLayoutModule_ProvidesDrawerLayoutManagerFactory
    implements Factory<DrawerLayoutManager> {
  private final DrawerLayoutModule module;

  private final Provider<Activity> activityProvider;

  public DrawerLayoutModule_ProvidesDrawerLayoutManagerFactory(
      DrawerLayoutModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public DrawerLayoutManager get() {
    // A null from the module becomes a NullPointerException with this message, so consumers never
    // receive null.
    return Preconditions.checkNotNull(
        module.providesDrawerLayoutManager(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DrawerLayoutManager> create(
      DrawerLayoutModule module, Provider<Activity> activityProvider) {
    return new DrawerLayoutModule_ProvidesDrawerLayoutManagerFactory(module, activityProvider);
  }

  /** Proxies {@link DrawerLayoutModule#providesDrawerLayoutManager(Activity)}. */
  public static DrawerLayoutManager proxyProvidesDrawerLayoutManager(
      DrawerLayoutModule instance, Activity activity) {
    // Calls the module directly, without the null check that get() applies.
    return instance.providesDrawerLayoutManager(activity);
  }
}
