/*
 * Fills the injected fields of an Oscilloscope from ten Dagger providers. The constructor and
 * create() only store the providers; nothing is obtained until injectMembers, which calls get() on
 * each provider once per call and assigns the result straight to the matching field. Because the
 * fields are written directly from this class, they cannot be private in Oscilloscope. Each
 * provider is linked to its field only by parameter position, which matters most where two
 * providers share a type.
 */
package com.callezo.android.oscilloscope;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;
import com.callezo.android.graph.androidgraph.BackgroundManagerInterface;
import com.callezo.android.graph.androidgraph.GraphViewInterface;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.graph.graphuserinput.TouchInput;
import com.callezo.android.oscilloscope.dependancyinjection.InputModule;
import com.callezo.android.oscilloscope.drawer.DrawerLayoutManager;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Oscilloscope_MembersInjector implements MembersInjector<Oscilloscope> {
  private final Provider<GraphViewInterface> graphViewInterfaceProvider;

  private final Provider<MarkerManagerInterface> markerManagerInterfaceProvider;

  private final Provider<BackgroundManagerInterface> backgroundManagerInterfaceProvider;

  private final Provider<AverageFrequencyManagerInterface> averageFrequencyManagerInterfaceProvider;

  private final Provider<SignalManagerInterface> signalManagerInterfaceProvider;

  private final Provider<InputModule.InputManager> inputManagerProvider;

  private final Provider<TouchInput.TouchListener> touchInputListenerProvider;

  private final Provider<DrawerLayoutManager> drawerLayoutManagerProvider;

  /**
   * Both BooleanPreference providers have the same type, so swapping the last two arguments of
   * create() would compile and quietly exchange the two preferences.
   */
  private final Provider<BooleanPreference> storagePermissionsNeverAskProvider;

  private final Provider<BooleanPreference> paidApplicationProvider;

  /**
   * Parameter order must match create(), which passes its arguments through in the same order.
   */
  public Oscilloscope_MembersInjector(
      Provider<GraphViewInterface> graphViewInterfaceProvider,
      Provider<MarkerManagerInterface> markerManagerInterfaceProvider,
      Provider<BackgroundManagerInterface> backgroundManagerInterfaceProvider,
      Provider<AverageFrequencyManagerInterface> averageFrequencyManagerInterfaceProvider,
      Provider<SignalManagerInterface> signalManagerInterfaceProvider,
      Provider<InputModule.InputManager> inputManagerProvider,
      Provider<TouchInput.TouchListener> touchInputListenerProvider,
      Provider<DrawerLayoutManager> drawerLayoutManagerProvider,
      Provider<BooleanPreference> storagePermissionsNeverAskProvider,
      Provider<BooleanPreference> paidApplicationProvider) {
    this.graphViewInterfaceProvider = graphViewInterfaceProvider;
    this.markerManagerInterfaceProvider = markerManagerInterfaceProvider;
    this.backgroundManagerInterfaceProvider = backgroundManagerInterfaceProvider;
    this.averageFrequencyManagerInterfaceProvider = averageFrequencyManagerInterfaceProvider;
    this.signalManagerInterfaceProvider = signalManagerInterfaceProvider;
    this.inputManagerProvider = inputManagerProvider;
    this.touchInputListenerProvider = touchInputListenerProvider;
    this.drawerLayoutManagerProvider = drawerLayoutManagerProvider;
    this.storagePermissionsNeverAskProvider = storagePermissionsNeverAskProvider;
    this.paidApplicationProvider = paidApplicationProvider;
  }

  /**
   * Takes exactly the constructor's parameters and returns the injector typed as MembersInjector.
   */
  public static MembersInjector<Oscilloscope> create(
      Provider<GraphViewInterface> graphViewInterfaceProvider,
      Provider<MarkerManagerInterface> markerManagerInterfaceProvider,
      Provider<BackgroundManagerInterface> backgroundManagerInterfaceProvider,
      Provider<AverageFrequencyManagerInterface> averageFrequencyManagerInterfaceProvider,
      Provider<SignalManagerInterface> signalManagerInterfaceProvider,
      Provider<InputModule.InputManager> inputManagerProvider,
      Provider<TouchInput.TouchListener> touchInputListenerProvider,
      Provider<DrawerLayoutManager> drawerLayoutManagerProvider,
      Provider<BooleanPreference> storagePermissionsNeverAskProvider,
      Provider<BooleanPreference> paidApplicationProvider) {
    return new Oscilloscope_MembersInjector(
        graphViewInterfaceProvider,
        markerManagerInterfaceProvider,
        backgroundManagerInterfaceProvider,
        averageFrequencyManagerInterfaceProvider,
        signalManagerInterfaceProvider,
        inputManagerProvider,
        touchInputListenerProvider,
        drawerLayoutManagerProvider,
        storagePermissionsNeverAskProvider,
        paidApplicationProvider);
  }

  @Override
  public void injectMembers(Oscilloscope instance) {
    // Null is rejected before any provider is asked, so no provider is called for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() yields a new object or a shared one depends on the provider's scope; if any
    // get() throws, fields already assigned keep their new values and the rest stay unset.
    instance.graphViewInterface = graphViewInterfaceProvider.get();
    instance.signalManagerInterface = signalManagerInterfaceProvider.get();
    instance.averageFrequencyManagerInterface = averageFrequencyManagerInterfaceProvider.get();
    instance.markerManagerInterface = markerManagerInterfaceProvider.get();
    instance.inputManager = inputManagerProvider.get();
    instance.backgroundManagerInterface = backgroundManagerInterfaceProvider.get();
    instance.storagePermissionsNeverAsk = storagePermissionsNeverAskProvider.get();
    instance.paidApplication = paidApplicationProvider.get();
    instance.touchInputListener = touchInputListenerProvider.get();
    instance.drawerLayoutManager = drawerLayoutManagerProvider.get();
  }
}
