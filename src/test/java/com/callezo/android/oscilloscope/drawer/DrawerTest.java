/*
 * Exercises the drawer's three preference pages on a live activity. The trigger page's running
 * type swaps the microphone input class, moves the graph's trace listener to the new input, and
 * switches the trigger-type and hold-off entries on or off. Its trigger type and hold-off must
 * reach the current input's TriggerDetection. The signal page shows and hides markers and the
 * average-frequency label, and the chosen values must survive a restart. Every launched controller
 * is kept so close can tear each one down, and what the graph draws is read from Robolectric's
 * recording canvas.
 */
package com.callezo.android.oscilloscope.drawer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SeekBarPreference;
import android.support.v7.preference.TwoStatePreference;
import android.view.View;

import com.callezo.android.graph.androidgraph.GraphManager;
import com.callezo.android.graph.androidgraph.HorizontalLabelPointer;
import com.callezo.android.graph.graphbufferinput.Input;
import com.callezo.android.graph.graphbufferinput.InputListener;
import com.callezo.android.graph.graphbufferinput.TriggerDetection;
import com.callezo.android.oscilloscope.Oscilloscope;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.ScreenLauncher;
import com.callezo.android.oscilloscope.SignalFileTest;
import com.callezo.android.oscilloscope.input.MicrophoneAutoTriggeredInput;
import com.callezo.android.oscilloscope.input.MicrophoneInputOscilloscope;
import com.callezo.android.oscilloscope.input.MicrophoneOneShotTriggeredInput;
import com.callezo.android.oscilloscope.input.MicrophoneRepeatedTriggeredInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
  /**
   * Ids of the trigger and signal preference fragments in the drawer layout.
   */
  private static final int TRIGGER = R.id.drawer_trigger_page, SIGNAL = R.id.drawer_signal_page;
  /**
   * Holds every launched controller in launch order; a test that ends an activity early removes it
   * so close does not destroy it twice.
   */
  private final List<ActivityController<Oscilloscope>> open = new ArrayList<>();

  @Before
  public void microphone() {
    ScreenLauncher.SineSource source = new ScreenLauncher.SineSource(440);
    ShadowAudioRecord.setSourceProvider(record -> source);
  }

  @After
  public void close() {
    for (ActivityController<Oscilloscope> controller : open) controller.pause().stop().destroy();
    ShadowAudioRecord.clearSource();
  }

  private Oscilloscope launch() {
    open.add(Robolectric.buildActivity(Oscilloscope.class).setup());
    return open.get(open.size() - 1).get();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Preference> T entry(Oscilloscope activity, int page, int key) {
    Object fragment = activity.getSupportFragmentManager().findFragmentById(page);
    return (T) ((PreferenceFragmentCompat) fragment).findPreference(activity.getString(key));
  }

  private static void runningType(Oscilloscope activity, String value) {
    ((ListPreference) entry(activity, TRIGGER, R.string.trigger_signal_running_type_key_preference)).setValue(value);
  }

  private static void assertEntriesEnabled(Oscilloscope activity, boolean triggerType, boolean holdOff) {
    assertEquals(triggerType, entry(activity, TRIGGER, R.string.trigger_trigger_type_key_preference).isEnabled());
    assertEquals(holdOff, entry(activity, TRIGGER, R.string.trigger_hold_off_key_preference).isEnabled());
  }

  private static Input input(Oscilloscope activity) {
    // Read again on each call, because changing the running type replaces the input object.
    return (Input) SignalFileTest.inputManager(activity).getInputInterface();
  }

  private static GraphManager graph(Oscilloscope activity) {
    return activity.findViewById(R.id.graph_view);
  }

  private static boolean markersShown(Oscilloscope activity) {
    // Non-null when the marker manager finds a marker for position 0 with the largest catchment
    // value; the tests use this as a check for any marker being shown.
    return graph(activity).getMarkerManagerInterface().markerWithinCatchmentArea(0, Float.MAX_VALUE) != null;
  }

  /** Draws the view on a recording (legacy) canvas. */
  private static ShadowCanvas draw(View view) {
    // An 800 by 400 bitmap gives the view a canvas; the shadow records each drawing call made on
    // it.
    Canvas canvas = new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
    view.draw(canvas);
    return shadowOf(canvas);
  }

  public static String drawnText(View view) {
    ShadowCanvas canvas = draw(view);
    StringBuilder text = new StringBuilder();
    // One line per recorded text call, so callers can search every drawn label at once.
    for (int i = 0; i < canvas.getTextHistoryCount(); i++) text.append(canvas.getDrawnTextEvent(i).text).append('\n');
    return text.toString();
  }

  /** A line across the whole graph at the trigger level. */
  private static boolean triggerLineDrawn(Oscilloscope activity) {
    GraphManager graph = graph(activity);
    // The trigger line must span 0 to the graph's width, so a zero width would make the match
    // meaningless.
    assertTrue(graph.getWidth() > 0);
    // Pointer of trace 0; when it is null the loop does not run and the method returns false.
    HorizontalLabelPointer pointer = graph.getSignalManagerInterface().getTriggerLevelPointer(0);
    ShadowCanvas canvas = draw(graph);
    for (int i = 0; pointer != null && i < canvas.getLinePaintHistoryCount(); i++) {
      ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(i);
      // The floats are compared exactly, so the line must be drawn at the very Y the pointer
      // reports, across the full width.
      if (line.startY == pointer.getYPositionOfPointer() && line.stopY == line.startY
          && line.startX == 0 && line.stopX == graph.getWidth()) return true;
    }
    return false;
  }

  private static void assertFallingWithHoldOff(TriggerDetection detection) {
    // Falling type at the default level: a rising pass does not trigger, a falling one does, and
    // an immediate second falling pass is held off.
    assertFalse(detection.hasTriggered(0.4f, 0.6f));
    assertTrue(detection.hasTriggered(0.6f, 0.4f));
    assertFalse(detection.hasTriggered(0.6f, 0.4f));
  }

  @Test
  public void triggerPageSwapsTheInputAndShowsTheTriggerLine() {
    Oscilloscope activity = launch();
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
    drawer.openDrawer(GravityCompat.START, false);
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    assertTrue(activity.getSupportFragmentManager().findFragmentById(TRIGGER) instanceof TriggerPreferences);
    assertTrue(activity.getSupportFragmentManager().findFragmentById(SIGNAL) instanceof SignalPreferences);
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.drawer_file_page) instanceof SignalFileAccess);
    // Free mode at start: both entries are disabled and no trigger line is drawn.
    assertEntriesEnabled(activity, false, false);
    assertFalse(triggerLineDrawn(activity));

    Input free = input(activity);
    // The trace is captured before the swap so the test can check that it is registered on the new
    // input.
    InputListener trace = (InputListener) graph(activity).getSignalManagerInterface().getSignalBufferInterface(0);
    runningType(activity, "Auto");
    Input auto = input(activity);
    assertTrue(auto instanceof MicrophoneAutoTriggeredInput);
    // The replaced input must be stopped, so two inputs never read the microphone at once.
    assertFalse(free.isRunning());
    assertTrue(auto.isRunning());
    assertTrue(auto.getInputListeners().indexOfValue(trace) >= 0);
    assertTrue(triggerLineDrawn(activity));
    assertEntriesEnabled(activity, true, true);

    runningType(activity, "One Shot");
    assertTrue(input(activity) instanceof MicrophoneOneShotTriggeredInput);
    // One Shot keeps the trigger type but disables hold-off, since it fires once.
    assertEntriesEnabled(activity, true, false);
    runningType(activity, "Repeated");
    assertTrue(input(activity) instanceof MicrophoneRepeatedTriggeredInput);
    assertEntriesEnabled(activity, true, true);
    runningType(activity, "Free");
    // The class is compared exactly, because the triggered inputs are also
    // MicrophoneInputOscilloscope, and instanceof would let them pass.
    assertEquals(MicrophoneInputOscilloscope.class, input(activity).getClass());
    assertEntriesEnabled(activity, false, false);
  }

  @Test
  public void triggerTypeAndHoldOffReachTheCurrentInputsDetection() throws Exception {
    Oscilloscope activity = launch();
    runningType(activity, "Auto");
    Input auto = input(activity);
    auto.stop(); // no microphone thread uses its detection from here on
    ((ListPreference) entry(activity, TRIGGER, R.string.trigger_trigger_type_key_preference)).setValue("Falling");
    ((SeekBarPreference) entry(activity, TRIGGER, R.string.trigger_hold_off_key_preference)).setValue(200);
    Thread.sleep(250); // past the hold-off of the thread's last trigger
    assertFallingWithHoldOff(auto.getTriggerDetection());

    // A new running type keeps the chosen trigger type and hold-off.
    runningType(activity, "Repeated");
    // The new input's detection must already hold Falling and the 200 ms hold-off without any
    // further setting.
    assertFallingWithHoldOff(input(activity).getTriggerDetection());
  }

  @Test
  public void signalPageShowsAndHidesMarkersAndAverageFrequency() throws Exception {
    Oscilloscope activity = launch();
    TwoStatePreference markers = entry(activity, SIGNAL, R.string.signal_show_markers_key_preference);
    TwoStatePreference frequency = entry(activity, SIGNAL, R.string.signal_show_average_frequency_key_preference);
    assertFalse(markersShown(activity));
    markers.setChecked(true);
    assertTrue(markersShown(activity));
    markers.setChecked(false);
    assertFalse(markersShown(activity));

    SignalFileTest.waitUntil(() -> drawnText(graph(activity)).contains(" Hz"));
    frequency.setChecked(false);
    assertFalse(drawnText(graph(activity)).contains(" Hz"));
    frequency.setChecked(true);
    SignalFileTest.waitUntil(() -> drawnText(graph(activity)).contains(" Hz"));
  }

  @Test
  public void settingsAreRecalledAtTheNextStart() {
    Oscilloscope first = launch();
    runningType(first, "One Shot");
    ((ListPreference) entry(first, TRIGGER, R.string.trigger_trigger_type_key_preference)).setValue("Falling");
    ((TwoStatePreference) entry(first, SIGNAL, R.string.signal_show_markers_key_preference)).setChecked(true);
    // Destroyed and removed from the list, so the next launch can only learn these settings from
    // what was stored.
    open.remove(0).pause().stop().destroy();

    // Only create is run, so the restored input can be checked before the activity starts.
    ActivityController<Oscilloscope> controller = Robolectric.buildActivity(Oscilloscope.class).create();
    open.add(controller);
    Oscilloscope second = controller.get();
    assertTrue(input(second) instanceof MicrophoneOneShotTriggeredInput);
    assertFalse(input(second).isRunning()); // swapped before onStart, so not started by the swap
    assertTrue(markersShown(second));
    // Runs the rest of the lifecycle that setup() would, after which the restored input must be
    // running.
    controller.start().postCreate(null).resume().visible();
    assertTrue(input(second).isRunning());
    TriggerDetection detection = input(second).getTriggerDetection();
    // The restored detection is Falling: the rising pass fails and the falling one fires.
    assertFalse(detection.hasTriggered(0.4f, 0.6f));
    assertTrue(detection.hasTriggered(0.6f, 0.4f));
    // One Shot restored, so trigger type is enabled and hold-off is not.
    assertEntriesEnabled(second, true, false);
  }
}
