/*
 * Checks the microphone inputs below the UI: how the Auto, One Shot and Repeated triggered inputs
 * choose and publish windows around a rising crossing. It also covers TriggerDetection's type,
 * level and hold-off rules, CircularBuffer wrapping, the graph's average-frequency label and
 * RoundingFormat's unit prefixes. Each input is started and then fed synthetic blocks through
 * readDone, and a listener collects every window it publishes into a list. Every started input is
 * destroyed in close.
 */
package com.callezo.android.oscilloscope.input;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.media.AudioRecord;

import com.callezo.android.graph.androidgraph.GraphManager;
import com.callezo.android.graph.graphbufferinput.InputListener;
import com.callezo.android.graph.graphbufferinput.TriggerDetection;
import com.callezo.android.oscilloscope.CircularBuffer;
import com.callezo.android.oscilloscope.drawer.DrawerTest;
import com.callezo.android.utils.RoundingFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The inputs are started for real (start() builds their circular buffers), but the microphone's
 * first read fails, which ends the read thread at once: every block then comes from readDone here.
 */
@RunWith(RobolectricTestRunner.class)
public class TriggeredInputTest {
  /**
   * Used both as each input's block size and as the length of every block fed.
   */
  private static final int BLOCK = 1024;
  private static final float LOW = 0.25f, HIGH = 0.75f; // -0.5 and 0.5 once scaled
  private final List<MicrophoneInputOscilloscope> inputs = new ArrayList<>();

  @Before
  public void microphoneThatFails() {
    ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInFloatArray(float[] data, int offset, int size, boolean isBlocking) {
        // Returning AudioRecord.ERROR on the first read is what ends the input's read thread.
        return AudioRecord.ERROR;
      }
    });
  }

  @After
  public void close() {
    for (MicrophoneInputOscilloscope input : inputs) input.destroy();
    ShadowAudioRecord.clearSource();
  }

  /**
   * The listener keeps every published window in order; block-size updates are ignored.
   */
  private <T extends MicrophoneInputOscilloscope> T started(T input, List<float[]> windows) {
    input.addInputListener(new InputListener() {
      @Override
      public void bufferUpdate(float[] buffer) {
        windows.add(buffer);
      }

      @Override
      public void inputBlockSizeUpdate(int inputBlockSize) {}
    });
    input.start();
    inputs.add(input);
    return input;
  }

  /** Blocks in -1..1: low before the step, high from it on (step 0: all high, BLOCK: all low). */
  private static void feed(MicrophoneInputOscilloscope input, int blocks, int step) {
    for (int b = 0; b < blocks; b++) {
      float[] block = new float[BLOCK];
      // Example: a step of 300 gives samples 0 to 299 at -0.5 and 300 to 1023 at 0.5.
      for (int i = 0; i < BLOCK; i++) block[i] = i < step ? -0.5f : 0.5f;
      input.readDone(block);
    }
  }

  private static MicrophoneInputOscilloscope[] triggeredInputs() {
    return new MicrophoneInputOscilloscope[] {new MicrophoneAutoTriggeredInput(BLOCK),
        new MicrophoneOneShotTriggeredInput(BLOCK), new MicrophoneRepeatedTriggeredInput(BLOCK)};
  }

  @Test
  public void everyTriggeredModeCentresTheCrossingInItsWindow() {
    for (MicrophoneInputOscilloscope input : triggeredInputs()) {
      List<float[]> windows = new ArrayList<>();
      started(input, windows);
      feed(input, 50, BLOCK); // more than a lap of every circular buffer
      int first = windows.size();
      feed(input, 1, 300); // the rising crossing, at sample 300 of the block
      feed(input, 21, 0); // half a second after it
      // Auto shows the window of the trigger's block; the others wait for the half after it.
      boolean auto = input instanceof MicrophoneAutoTriggeredInput;
      // first is the index of the first window published after the crossing block was fed.
      float[] window = windows.get(auto ? first : windows.size() - 1);
      // A centred crossing puts the last low sample at half - 1 and the first high one at half.
      int half = input.getSampleRate() / 2;
      String mode = input.getClass().getSimpleName();
      assertEquals(mode, input.getSampleRate(), window.length);
      assertEquals(mode, LOW, window[0], 0);
      assertEquals(mode, LOW, window[half - 1], 0);
      assertEquals(mode, HIGH, window[half], 0);
      // Auto's window is the one published with the trigger's block, so its last sample is not
      // checked.
      if (!auto) assertEquals(mode, HIGH, window[window.length - 1], 0);
    }
  }

  @Test
  public void autoAlwaysPublishesOneShotNeverRearmsRepeatedDoes() {
    // Whether windows come before any trigger, and after a second trigger.
    boolean[][] expected = {{true, true}, {false, false}, {false, true}};
    MicrophoneInputOscilloscope[] triggered = triggeredInputs();
    for (int m = 0; m < triggered.length; m++) {
      List<float[]> windows = new ArrayList<>();
      MicrophoneInputOscilloscope input = started(triggered[m], windows);
      String mode = input.getClass().getSimpleName();
      // Thirty all-low blocks with no crossing, so only a mode that publishes without a trigger
      // adds windows.
      feed(input, 30, BLOCK);
      assertEquals(mode, expected[m][0], !windows.isEmpty());
      feed(input, 1, 300);
      feed(input, 25, 0);
      assertFalse(mode, windows.isEmpty());
      feed(input, 30, BLOCK);
      // Cleared after the quiet blocks, so only windows caused by the second crossing are counted.
      windows.clear();
      feed(input, 1, 300);
      feed(input, 25, 0);
      assertEquals(mode, expected[m][1], !windows.isEmpty());
    }
  }

  @Test
  public void triggerDetectionFollowsTypeLevelAndHoldOff() throws Exception {
    TriggerDetection detection = new TriggerDetection();
    // The default detection fires on a rising pass only.
    assertTrue(detection.hasTriggered(0.4f, 0.6f));
    assertFalse(detection.hasTriggered(0.6f, 0.4f));
    detection.setTriggerType(TriggerDetection.TriggerType.FALLING);
    assertFalse(detection.hasTriggered(0.4f, 0.6f));
    assertTrue(detection.hasTriggered(0.6f, 0.4f));
    detection.setTriggerType(TriggerDetection.TriggerType.BOTH);
    assertTrue(detection.hasTriggered(0.4f, 0.6f));
    assertTrue(detection.hasTriggered(0.6f, 0.4f));
    // At level 0.8, 0.4 to 0.6 never reaches it, while 0.7 to 0.9 crosses it.
    detection.setTriggerValue(0.8f);
    assertFalse(detection.hasTriggered(0.4f, 0.6f));
    assertTrue(detection.hasTriggered(0.7f, 0.9f));
    detection.setHoldOffDelayInMs(100);
    // The 100 ms hold-off counts from the trigger at 0.7 to 0.9 just before.
    assertFalse(detection.hasTriggered(0.9f, 0.7f)); // within the hold-off of the last one
    Thread.sleep(150);
    assertTrue(detection.hasTriggered(0.9f, 0.7f));
  }

  @Test
  public void circularBufferSplitsAWrappingWriteAndReadsOldestFirst() {
    CircularBuffer<Integer> buffer = new CircularBuffer<>(Integer.class, 0, 8);
    buffer.setBuffer(new Integer[] {1, 2, 3, 4, 5, 6}, 6);
    // Trace: the first write fills slots 0 to 5; then 7 and 8 go to slots 6 and 7, and 9 and 10
    // wrap to slots 0 and 1, leaving the write pointer at 2.
    buffer.setBuffer(new Integer[] {7, 8, 9, 10}, 4);
    assertEquals(2, buffer.getWritePointer());
    // With the read pointer at the write pointer, reading starts at the oldest value: 3 through
    // 10.
    buffer.setReadPointer(buffer.getWritePointer());
    assertArrayEquals(new Integer[] {3, 4, 5, 6, 7, 8, 9, 10}, buffer.toArray());
    // A write of 9 values into a capacity of 8 must throw an Error.
    assertThrows(Error.class, () -> buffer.setBuffer(new Integer[9], 9));
  }

  @Test
  public void graphShowsTheAverageFrequencyOfAKnownSine() {
    GraphManager graph = new GraphManager(RuntimeEnvironment.getApplication());
    MicrophoneInputOscilloscope input = started(new MicrophoneInputOscilloscope(BLOCK), new ArrayList<>());
    graph.getAverageFrequencyManager().addAverageFrequencyListener(0, Color.YELLOW, input);
    graph.start();
    long sample = 0;
    // 22 blocks of 1024 give 22528 samples.
    for (int b = 0; b < 22; b++) { // fills the half-second window
      float[] block = new float[BLOCK];
      for (int i = 0; i < BLOCK; i++)
        block[i] = (float) (0.8 * Math.sin(2 * Math.PI * 440 * sample++ / input.getSampleRate()));
      input.readDone(block);
    }
    Matcher hertz = Pattern.compile("([0-9.]+) Hz").matcher(DrawerTest.drawnText(graph));
    assertTrue(hertz.find());
    // The drawn label must read within 0.5 Hz of 440.
    assertEquals(440f, Float.parseFloat(hertz.group(1)), 0.5f);
  }

  @Test
  public void roundingFormatPicksTheUnitPrefix() {
    // 0.2 V gives 200 mV, 0.0005 s gives 500 µs, and 1.0 s gives 1 s with no decimals.
    assertEquals("200 mV", RoundingFormat.voltsToString(0.2f));
    assertEquals("500 µs", RoundingFormat.secondsToString(0.0005));
    assertEquals("1 s", RoundingFormat.secondsToString(1.0));
  }
}
