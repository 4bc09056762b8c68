/*
 * Wraps GraphManagerModule.providesGraphManager() in a Factory. Every get() returns the module's
 * stored final GraphManager, so all callers see the same object.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import com.callezo.android.graph.androidgraph.GraphManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphManagerModule_ProvidesGraphManagerFactory
    implements Factory<GraphManager> {
  private final GraphManagerModule module;

  public GraphManagerModule_ProvidesGraphManagerFactory(GraphManagerModule module) {
    this.module = module;
  }

  @Override
  public GraphManager get() {
    // Throws NullPointerException with this message when the module was built with a null
    // GraphManager.
    return Preconditions.checkNotNull(
        module.providesGraphManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GraphManager> create(GraphManagerModule module) {
    return new GraphManagerModule_ProvidesGraphManagerFactory(module);
  }

  /** Proxies {@link GraphManagerModule#providesGraphManager()}. */
  public static GraphManager proxyProvidesGraphManager(GraphManagerModule instance) {
    // Unlike get(), this passes a null through unchecked.
    return instance.providesGraphManager();
  }
}
