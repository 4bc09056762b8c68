/*
 * Wraps the signal-manager binding of GraphManagerModule in a Factory that asks the module on
 * every get() and caches nothing.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.graph.androidgraph.SignalManagerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphManagerModule_ProvidesSignalManagerInterfaceFactory
    implements Factory<SignalManagerInterface> {
  private final GraphManagerModule module;

  public GraphManagerModule_ProvidesSignalManagerInterfaceFactory(GraphManagerModule module) {
    this.module = module;
  }

  @Override
  public SignalManagerInterface get() {
    // A null from the getter raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesSignalManagerInterface(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * DaggerPreferencesComponent feeds this factory to the trigger preferences driver and to
   * SignalFileAccess.
   */
  public static Factory<SignalManagerInterface> create(GraphManagerModule module) {
    return new GraphManagerModule_ProvidesSignalManagerInterfaceFactory(module);
  }

  /** Proxies {@link GraphManagerModule#providesSignalManagerInterface()}. */
  public static SignalManagerInterface proxyProvidesSignalManagerInterface(
      GraphManagerModule instance) {
    // There is no null check here, unlike in get().
    return instance.providesSignalManagerInterface();
  }
}
