/*
 * Wraps the marker-manager binding of GraphManagerModule in a Factory that calls through to the
 * module on every get().
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.graph.androidgraph.MarkerManagerInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphManagerModule_ProvidesMarkerManagerInterfaceFactory
    implements Factory<MarkerManagerInterface> {
  private final GraphManagerModule module;

  public GraphManagerModule_ProvidesMarkerManagerInterfaceFactory(GraphManagerModule module) {
    this.module = module;
  }

  @Override
  public MarkerManagerInterface get() {
    // A null from the getter raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesMarkerManagerInterface(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * DaggerPreferencesComponent calls this once and passes the factory to the signal preferences
   * driver.
   */
  public static Factory<MarkerManagerInterface> create(GraphManagerModule module) {
    return new GraphManagerModule_ProvidesMarkerManagerInterfaceFactory(module);
  }

  /** Proxies {@link GraphManagerModule#providesMarkerManagerInterface()}. */
  public static MarkerManagerInterface proxyProvidesMarkerManagerInterface(
      GraphManagerModule instance) {
    // There is no null check here, unlike in get().
    return instance.providesMarkerManagerInterface();
  }
}
