/*
 * Drives the Oscilloscope activity under Robolectric, with SineSource as the microphone, and
 * checks the labels, the microphone trace and the touch gestures. Each test starts the activity
 * with start, builds touches with send, tap and pinch on the touch view, and reads state back
 * through the activity's managers and label TextViews. Samples arrive on another thread in real
 * time, so those checks poll with waitFor and sleep. Gesture effects are settled by idling the
 * main looper.
 */
package com.callezo.android.oscilloscope;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callezo.android.graph.androidgraph.LabelPointer;
import com.callezo.android.graph.androidgraph.SignalBufferInterface;
import com.callezo.android.graph.androidgraph.ZoomDisplay;
import com.callezo.android.graph.graphbufferinput.Input;
import com.callezo.android.graph.graphbufferinput.InputInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp")
public class OscilloscopeTest
    {
    /**
     * Set by start; a test that tears the activity down itself nulls it, so close does not do it
     * twice.
     */
    private ActivityController<Oscilloscope> controller;

    // 441.7 Hz: not a whole number of periods in the half-second circular buffer, so every lap
    // writes new values (at 440 Hz the free-running trace stops changing after 0.5 s).
    @Before
    public void microphone()
        {
        ScreenLauncher.SineSource source = new ScreenLauncher.SineSource(441.7);
        // Every AudioRecord the app creates reads this one source, which keeps counting samples
        // across reads.
        ShadowAudioRecord.setSourceProvider(record -> source);
        }

    @After
    public void close()
        {
        if(controller != null)
            controller.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
        }

    // The screen opens with its grid and per-division lines.
    @Test
    public void startShowsGridAndDivisionLines()
        {
        Oscilloscope activity = start();
        // Label 1 shows volts per division and label 2 time per division, the pairing the pinch
        // tests rely on.
        assertEquals(6, activity.backgroundManagerInterface.getXGridLines().getNumberOfGridLines());
        assertEquals("200 mV/div", text(activity, R.id.list_user_information_text_1));
        assertEquals("200 ms/div", text(activity, R.id.list_user_information_text_2));
        }

    // The microphone fills the signal with scaled samples; onStop stops the input.
    @Test
    public void microphoneFillsTraceUntilStop() throws Exception
        {
        Oscilloscope activity = start();
        SignalBufferInterface signal = signal(activity);
        // A minimum below 0.2 shows real samples have arrived; waitFor allows about 5 s.
        assertTrue("no microphone data", waitFor(() -> min(signal.getUnscaledBuffer()) < 0.2f));
        float[] buffer = signal.getUnscaledBuffer();
        // The ±0.8 sine is expected between 0.1 and 0.9 in the unscaled buffer; the maximum is
        // taken as minus the minimum of the negated values.
        assertEquals(0.1f, min(buffer), 0.02f);
        assertEquals(0.9f, -min(negate(buffer)), 0.02f);

        controller.pause().stop();
        InputInterface input = activity.inputManager.getInputInterface();
        assertFalse(((Input)input).isRunning());
        // Snapshot right after stop; 300 ms later the buffer must be unchanged, showing no more
        // samples are written.
        float[] stopped = signal.getUnscaledBuffer();
        Thread.sleep(300);
        assertArrayEquals(stopped, signal.getUnscaledBuffer(), 0f);
        // Destroyed here and nulled, so close skips its own pause and stop.
        controller.destroy();
        controller = null;
        }

    // A single tap freezes the trace, a second one lets it run again.
    @Test
    public void singleTapPausesAndSecondTapResumes() throws Exception
        {
        Oscilloscope activity = start();
        SignalBufferInterface signal = signal(activity);
        assertTrue(waitFor(() -> min(signal.getUnscaledBuffer()) < 0.2f));
        View view = touchView(activity);

        tap(view);
        assertTrue(activity.inputManager.getInputInterface().isPaused());
        // The snapshot is taken 100 ms after the pause and compared 300 ms later; any change would
        // mean the input still writes.
        Thread.sleep(100);
        float[] frozen = signal.getUnscaledBuffer();
        Thread.sleep(300);
        assertArrayEquals(frozen, signal.getUnscaledBuffer(), 0f);

        tap(view);
        assertFalse(activity.inputManager.getInputInterface().isPaused());
        // After the second tap the trace must differ from the frozen copy within waitFor's window,
        // which relies on the 441.7 Hz source writing new values each lap.
        assertTrue("trace still frozen", waitFor(() -> !Arrays.equals(frozen, signal.getUnscaledBuffer())));
        }

    // Spreading the fingers steps time/div (x) or volts/div (y of the signal) one step finer.
    @Test
    public void pinchStepsTimeAndVoltsPerDivision()
        {
        Oscilloscope activity = start();
        View view = touchView(activity);

        // Spreading horizontally from 250 to 450 px steps one notch: 200 to 100 ms/div, zoom level
        // 100 / 200 = 0.5, volts untouched.
        pinch(view, true, 250, 300, 450);
        assertEquals("100 ms/div", text(activity, R.id.list_user_information_text_2));
        assertEquals(0.5f, activity.graphViewInterface.getGraphXZoomDisplay().getZoomLevelPercentage(), 1e-4f);
        assertEquals("200 mV/div", text(activity, R.id.list_user_information_text_1));

        // The same spread vertically steps the microphone signal's y zoom instead, 200 to 100
        // mV/div, and leaves time/div at 100 ms.
        pinch(view, false, 250, 300, 450);
        assertEquals("100 mV/div", text(activity, R.id.list_user_information_text_1));
        assertEquals(0.5f, signal(activity).getYZoomDisplay().getZoomLevelPercentage(), 1e-4f);
        assertEquals("100 ms/div", text(activity, R.id.list_user_information_text_2));
        }

    // With a triggered input a drag on the trigger handle moves line and trigger value;
    // a drag elsewhere, once zoomed in, pans the x view.
    @Test
    public void dragMovesTriggerLevelOrPansView()
        {
        Oscilloscope activity = start();
        // The Auto running type must give an input with trigger detection, which the handle drag
        // needs.
        setRunningType(activity, "Auto");
        InputInterface input = activity.inputManager.getInputInterface();
        assertTrue(input.hasTriggerDetection());
        LabelPointer trigger = activity.signalManagerInterface.getTriggerLevelPointer(micId(activity));
        View view = touchView(activity);
        float x = trigger.getXPositionOfPointer();
        float y = trigger.getYPositionOfPointer();

        send(view, MotionEvent.ACTION_DOWN, x, y);
        // Two moves, 60 then 100 px up; only the final 100 px offset counts in the asserts.
        send(view, MotionEvent.ACTION_MOVE, x, y - 60);
        send(view, MotionEvent.ACTION_MOVE, x, y - 100);
        send(view, MotionEvent.ACTION_UP, x, y - 100);
        // Moving up 100 px raises the location from 0.5 by 100 / view height, and the trigger
        // value must match it.
        assertEquals(0.5f + 100f / view.getHeight(), trigger.getLocation(), 0.005f);
        assertEquals(trigger.getLocation(), input.getTriggerDetection().getTriggerValue(), 1e-6f);

        pinch(view, true, 250, 300, 450);
        ZoomDisplay xZoom = activity.graphViewInterface.getGraphXZoomDisplay();
        float offset = xZoom.getDisplayOffsetPercentage();
        send(view, MotionEvent.ACTION_DOWN, 400, 100);
        send(view, MotionEvent.ACTION_MOVE, 300, 100);
        send(view, MotionEvent.ACTION_UP, 300, 100);
        // A 100 px leftward drag shifts the offset by that share of the width times the zoom
        // level, e.g. 100 / 800 × 0.5 = 0.0625 on an 800 px wide view.
        assertEquals(offset + 100f / view.getWidth() * 0.5f, xZoom.getDisplayOffsetPercentage(), 0.002f);
        }

    // Closing the fingers at full view and spreading past the finest step both stay on the table.
    @Test
    public void pinchClampsAtBothEndsOfStepTable()
        {
        Oscilloscope activity = start();
        View view = touchView(activity);
        ZoomDisplay xZoom = activity.graphViewInterface.getGraphXZoomDisplay();

        // Spans 500, 440, 300 close the fingers; at full view the step stays at 200 ms/div and
        // zoom level 1.
        pinch(view, true, 500, 440, 300);
        assertEquals("200 ms/div", text(activity, R.id.list_user_information_text_2));
        assertEquals(1f, xZoom.getZoomLevelPercentage(), 1e-4f);

        for(int gesture = 0; gesture < 5; gesture++)
            pinch(view, true, 250, 300, 400, 520, 680);
        assertEquals("100 \u00b5s/div", text(activity, R.id.list_user_information_text_2));
        // 100 µs over 200 ms is 0.0005, the zoom level at the finest step.
        assertEquals(0.0005f, xZoom.getZoomLevelPercentage(), 1e-6f);
        }

    // A second finger drops the trigger drag, also after it lifts, until the next single down.
    @Test
    public void secondFingerCancelsTriggerDrag()
        {
        Oscilloscope activity = start();
        setRunningType(activity, "Auto");
        LabelPointer trigger = activity.signalManagerInterface.getTriggerLevelPointer(micId(activity));
        View view = touchView(activity);
        float x = trigger.getXPositionOfPointer();
        float y = trigger.getYPositionOfPointer();

        send(view, MotionEvent.ACTION_DOWN, x, y);
        // The second finger lands 300 px left of the first, and then both move 100 px up together.
        send(view, pointer(MotionEvent.ACTION_POINTER_DOWN), x, y, x - 300, y);
        send(view, MotionEvent.ACTION_MOVE, x, y - 100, x - 300, y - 100);
        send(view, pointer(MotionEvent.ACTION_POINTER_UP), x, y - 100, x - 300, y - 100);
        // The lone finger's later move to 200 px up must not revive the drag.
        send(view, MotionEvent.ACTION_MOVE, x, y - 200);
        send(view, MotionEvent.ACTION_UP, x, y - 200);
        assertEquals(0.5f, trigger.getLocation(), 1e-6f);
        assertEquals(0.5f, activity.inputManager.getInputInterface().getTriggerDetection().getTriggerValue(), 1e-6f);
        }

    private Oscilloscope start()
        {
        // setup runs create, start, resume and makes the window visible; idling the main looper
        // then runs work those steps posted.
        controller = Robolectric.buildActivity(Oscilloscope.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
        }

    private static int micId(Oscilloscope activity)
        {
        return activity.getResources().getInteger(R.integer.microphone_input);
        }

    private static SignalBufferInterface signal(Oscilloscope activity)
        {
        return activity.signalManagerInterface.getSignalBufferInterface(micId(activity));
        }

    private static View touchView(Oscilloscope activity)
        {
        return activity.findViewById(R.id.touch_input_view);
        }

    private static String text(Oscilloscope activity, int id)
        {
        return ((TextView)activity.findViewById(id)).getText().toString();
        }

    private static void setRunningType(Oscilloscope activity, String type)
        {
        // Reaches the trigger page in its drawer container and sets its list entry as a user
        // choice would; the idle runs anything the change posted.
        PreferenceFragmentCompat page = (PreferenceFragmentCompat)activity.getSupportFragmentManager()
            .findFragmentById(R.id.drawer_trigger_page);
        ListPreference runningType = (ListPreference)page.findPreference
            (activity.getString(R.string.trigger_signal_running_type_key_preference));
        runningType.setValue(type);
        shadowOf(Looper.getMainLooper()).idle();
        }

    private static void tap(View view)
        {
        send(view, MotionEvent.ACTION_DOWN, 400, 300);
        send(view, MotionEvent.ACTION_UP, 400, 300);
        // Runs main-looper work due within the next 400 ms, so effects posted by the touch
        // handling are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }

    // Two fingers about the view's centre; the first span goes down, the others are moves.
    private static void pinch(View view, boolean horizontal, float... spans)
        {
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        // i runs one past the spans: index 0 sends ACTION_DOWN and then the second pointer's down,
        // and the last index repeats the final span for the second pointer's up. pinch(v, true,
        // 250, 300, 450) sends down, pointer-down at 250, moves at 300 and 450, pointer-up at 450,
        // then up.
        for(int i = 0; i <= spans.length; i++)
            {
            float half = spans[Math.min(i, spans.length - 1)] / 2f;
            float dx = horizontal ? half : 0;
            float dy = horizontal ? 0 : half;
            int action = i == 0 ? pointer(MotionEvent.ACTION_POINTER_DOWN)
                : i == spans.length ? pointer(MotionEvent.ACTION_POINTER_UP) : MotionEvent.ACTION_MOVE;
            if(i == 0)
                send(view, MotionEvent.ACTION_DOWN, cx - dx, cy - dy);
            send(view, action, cx - dx, cy - dy, cx + dx, cy + dy);
            }
        // The closing ACTION_UP carries a single pointer at the centre.
        send(view, MotionEvent.ACTION_UP, cx, cy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }

    private static int pointer(int action)
        {
        // Puts pointer index 1 into the action's index bits, so the event reports the second
        // finger going down or up.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        }

    // xy holds x, y of each pointer.
    private static void send(View view, int action, float... xy)
        {
        // An odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for(int i = 0; i < count; i++)
            {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow array order, so the first finger keeps id 0 across events.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
            }
        long time = SystemClock.uptimeMillis();
        // Down time and event time are both now; no buttons or meta state, unit precision,
        // touchscreen source.
        MotionEvent event = MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
            InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException
        {
        // Polls up to 250 times at 20 ms, about 5 s, then checks once more, so the result reflects
        // the state at the end.
        for(int i = 0; i < 250 && !condition.getAsBoolean(); i++)
            Thread.sleep(20);
        return condition.getAsBoolean();
        }

    private static float min(float[] values)
        {
        float result = Float.MAX_VALUE;
        for(float value : values)
            result = Math.min(result, value);
        return result;
        }

    private static float[] negate(float[] values)
        {
        float[] result = new float[values.length];
        for(int i = 0; i < values.length; i++)
            result[i] = -values[i];
        return result;
        }
    }
