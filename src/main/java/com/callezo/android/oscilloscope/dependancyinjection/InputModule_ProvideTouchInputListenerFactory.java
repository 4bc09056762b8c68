/*
 * Supplies the touch listener for Dagger by pulling six dependencies from their providers and
 * passing them, with the module instance, to InputModule.provideTouchInputListener. The
 * constructor only stores the module and the providers, so nothing is resolved until get is
 * called. create is a static shortcut to the same constructor. proxyProvideTouchInputListener
 * calls the module method directly with values the caller already holds, and skips the null check
 * that get applies.
 */
package com.callezo.android.oscilloscope.dependancyinjection;

import android.app.Activity;

import com.callezo.android.graph.androidgraph.BackgroundManagerInterface;
import com.callezo.android.graph.androidgraph.GraphViewInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.graph.graphuserinput.TouchInput;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The class keeps no cached listener, so every get call runs the module method again.
 */
public final class InputModule_ProvideTouchInputListenerFactory implements Factory<TouchInput.TouchListener> {
    /**
     * The module whose provideTouchInputListener does the actual construction; it is set once in
     * the constructor and never replaced.
     */
    private final InputModule module;

    private final Provider<Activity> activityProvider;

    private final Provider<GraphViewInterface> graphViewInterfaceProvider;

    private final Provider<SignalManagerInterface> signalManagerInterfaceProvider;

    private final Provider<MarkerManagerInterface> markerManagerInterfaceProvider;

    private final Provider<BackgroundManagerInterface> backgroundManagerInterfaceProvider;

    /**
     * The input manager type that InputModule_ProvidesInputManagerFactory in this package also
     * produces.
     */
    private final Provider<InputModule.InputManager> inputManagerProvider;

    /**
     * Stores the arguments without checking them for null, so a null provider only fails later,
     * when get dereferences it.
     */
    public InputModule_ProvideTouchInputListenerFactory(InputModule module,
                                                        Provider<Activity> activityProvider,
                                                        Provider<GraphViewInterface> graphViewInterfaceProvider,
                                                        Provider<SignalManagerInterface> signalManagerInterfaceProvider,
                                                        Provider<MarkerManagerInterface> markerManagerInterfaceProvider,
                                                        Provider<BackgroundManagerInterface> backgroundManagerInterfaceProvider,
                                                        Provider<InputModule.InputManager> inputManagerProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.graphViewInterfaceProvider = graphViewInterfaceProvider;
        this.signalManagerInterfaceProvider = signalManagerInterfaceProvider;
        this.markerManagerInterfaceProvider = markerManagerInterfaceProvider;
        this.backgroundManagerInterfaceProvider = backgroundManagerInterfaceProvider;
        this.inputManagerProvider = inputManagerProvider;
    }

    @Override
    public TouchInput.TouchListener get() {
        // Providers are called in argument order, activity first and input manager last, and each
        // result is passed straight through. If the module returns null, checkNotNull throws a
        // NullPointerException carrying the message below, so a null listener never reaches the
        // injection site.
        return Preconditions.checkNotNull(module.provideTouchInputListener(
                activityProvider.get(), graphViewInterfaceProvider.get(), signalManagerInterfaceProvider.get(),
                markerManagerInterfaceProvider.get(), backgroundManagerInterfaceProvider.get(), inputManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, typed as the Factory interface so callers need not
     * name this concrete class.
     */
    public static Factory<TouchInput.TouchListener> create(InputModule module, Provider<Activity> activityProvider,
                                                           Provider<GraphViewInterface> graphViewInterfaceProvider,
                                                           Provider<SignalManagerInterface> signalManagerInterfaceProvider,
                                                           Provider<MarkerManagerInterface> markerManagerInterfaceProvider,
                                                           Provider<BackgroundManagerInterface> backgroundManagerInterfaceProvider,
                                                           Provider<InputModule.InputManager> inputManagerProvider) {
        return new InputModule_ProvideTouchInputListenerFactory(module, activityProvider, graphViewInterfaceProvider,
                signalManagerInterfaceProvider, markerManagerInterfaceProvider, backgroundManagerInterfaceProvider,
                inputManagerProvider);
    }

    /**
     * This method simply returns the proxy instance of {@link Provides @Provides} method {@link InputModule#provideTouchInputListener(Activity, GraphViewInterface, SignalManagerInterface, MarkerManagerInterface, BackgroundManagerInterface, InputModule.InputManager)} without any further action.
     */
    public static TouchInput.TouchListener proxyProvideTouchInputListener(
            InputModule instance,
            Activity activity,
            GraphViewInterface graphViewInterface,
            SignalManagerInterface signalManagerInterface,
            MarkerManagerInterface markerInterface,
            BackgroundManagerInterface backgroundInterface,
            InputModule.InputManager inputManager) {
        // No providers and no null check are involved, so a null from the module reaches the
        // caller unchanged.
        return instance.provideTouchInputListener(activity, graphViewInterface, signalManagerInterface, markerInterface, backgroundInterface, inputManager);
    }
}
