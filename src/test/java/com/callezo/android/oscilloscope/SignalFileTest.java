/*
 * Drives the oscilloscope activity under Robolectric through its drawer's file page. The tests
 * cover saving the microphone trace to an XML document, opening it again, rejecting a truncated
 * file, and the storage-permission flow around both. Each test gets a fresh, resumed activity fed
 * a 440 Hz sine through the shadowed AudioRecord, and tears it down afterwards. The document
 * picker and the permission dialog both appear as started-for-result intents, which the helpers
 * answer by hand. The static helpers are public so the drawer tests in another package can reach
 * the input manager and reuse the polling wait.
 */
package com.callezo.android.oscilloscope;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.callezo.android.graph.androidgraph.SignalBufferInterface;
import com.callezo.android.graph.androidgraph.ZoomDisplay;
import com.callezo.android.graph.graphbufferinput.InputInterface;
import com.callezo.android.oscilloscope.dependancyinjection.InputModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SignalFileTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  /**
   * Set by launch before every test and released by close after it, so no state carries from one
   * test to the next.
   */
  private ActivityController<Oscilloscope> controller;
  private Oscilloscope activity;
  private InputInterface input;

  /** The activity's input manager, for the drawer tests in another package. */
  public static InputModule.InputManager inputManager(Oscilloscope activity) {
    return activity.inputManager;
  }

  /** Waits at most 5 s, running the main looper's posts meanwhile. */
  public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    // The bound is 250 rounds of 20 ms, about 5 s. Idling the main looper each round lets work
    // posted to it run between checks, so the condition can change at all.
    for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    // Checked once more after the loop, so a timeout fails the test instead of returning quietly.
    assertTrue(condition.getAsBoolean());
  }

  @Before
  public void launch() {
    ScreenLauncher.SineSource source = new ScreenLauncher.SineSource(440);
    // Every AudioRecord the activity opens reads from this one sine source.
    ShadowAudioRecord.setSourceProvider(record -> source);
    // setup() runs create, start, postCreate, resume and visible, so the microphone input is
    // already running when a test begins.
    controller = Robolectric.buildActivity(Oscilloscope.class).setup();
    activity = controller.get();
    input = activity.inputManager.getInputInterface();
  }

  @After
  public void close() {
    controller.pause().stop().destroy();
    // The source provider is static, so it is cleared here to keep it out of other test classes.
    ShadowAudioRecord.clearSource();
  }

  private SignalBufferInterface trace() {
    // Looked up again on each call through the microphone_input integer resource, so callers
    // always see the buffer the activity holds now.
    return activity.signalManagerInterface.getSignalBufferInterface(activity.getResources().getInteger(R.integer.microphone_input));
  }

  private void click(int key) {
    // The file page is a preference fragment inside the drawer, so entries are found by their
    // string-resource key and clicked directly, without opening the drawer.
    PreferenceFragmentCompat page = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.drawer_file_page);
    page.findPreference(activity.getString(key)).performClick();
  }

  /** Clicks the page's entry and picks the file in the document picker it opens. */
  private void pick(int key, String action, File file) {
    click(key);
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(action, picker.intent.getAction());
    assertEquals("text/xml", picker.intent.getType());
    // Answers RESULT_OK with a file Uri in the temporary folder, as if the user had chosen that
    // file.
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
  }

  /** Answers the permission dialog the click opened (Robolectric starts it as an activity). */
  private void answerPermission(int result) {
    Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", dialog.getAction());
    // The results extra holds one int per requested permission; one value fits because each click
    // here asks for a single permission.
    Intent answer = new Intent(dialog).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
    shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, answer);
  }

  @Test
  public void savedTraceIsShownWhenOpenedAgainAndThePausedInputKeepsIt() throws Exception {
    shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    // A sample at index 100 other than 0.5 is taken as the sign that a microphone block has
    // reached the trace.
    waitUntil(() -> trace().getUnscaledBuffer()[100] != 0.5f); // the microphone's sine is in
    input.stop();
    float[] saved = trace().getUnscaledBuffer();
    ZoomDisplay yZoom = trace().getYZoomDisplay();
    // The zoom and offset are set to non-default values so the open step can show that they are
    // restored, not only the samples.
    yZoom.setZoomLevelPercentage(0.5f);
    yZoom.setDisplayOffsetPercentage(0.25f);
    File file = folder.newFile("signal.xml");
    pick(R.string.file_save_key_preference, Intent.ACTION_CREATE_DOCUMENT, file);
    assertTrue(file.length() > 0);

    // The zoom is reset and the input runs until the trace differs, so anything restored later can
    // only come from the file.
    yZoom.setZoomLevelPercentage(1f);
    input.start();
    waitUntil(() -> !Arrays.equals(saved, trace().getUnscaledBuffer()));
    input.stop();
    pick(R.string.file_open_key_preference, Intent.ACTION_OPEN_DOCUMENT, file);
    // Opening a file must leave the input paused, so the loaded trace is not overwritten by new
    // microphone blocks.
    assertTrue(input.isPaused());
    assertArrayEquals(saved, trace().getUnscaledBuffer(), 0f);
    assertEquals(0.5f, yZoom.getZoomLevelPercentage(), 1e-6f);
    assertEquals(0.25f, yZoom.getDisplayOffsetPercentage(), 1e-6f);
  }

  @Test
  public void brokenFileLeavesTraceAndInputAsTheyAre() throws Exception {
    // Only read access is granted, since opening asks for nothing more.
    shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
    input.stop();
    float[] before = trace().getUnscaledBuffer();
    File file = folder.newFile("broken.xml");
    try (Writer writer = new FileWriter(file)) {
      // Truncated on purpose: the buffer and root elements never close, and only one of the two
      // declared values is present.
      writer.write("<signalBufferXml fileVersion=\"1.0\"><buffer length=\"2\"><value>0.1</value>");
    }
    pick(R.string.file_open_key_preference, Intent.ACTION_OPEN_DOCUMENT, file);
    // stop() alone leaves isPaused false, and a failed load must not change that or the buffer.
    assertFalse(input.isPaused());
    assertArrayEquals(before, trace().getUnscaledBuffer(), 0f);
  }

  @Test
  public void deniedStorageOpensNoPickerAndNeverAskAgainIsStored() {
    // No storage permission is held, so the click requests it instead of opening the picker.
    click(R.string.file_save_key_preference);
    // With a rationale to show, a denial counts as an ordinary one, so the never-ask flag must
    // stay false.
    shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
    answerPermission(PERMISSION_DENIED);
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    assertFalse(activity.storagePermissionsNeverAsk.get());

    // Asked again and granted: the picker opens.
    click(R.string.file_save_key_preference);
    // Granted before answering, so the flow that follows finds the permission held and opens the
    // picker.
    shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    answerPermission(PERMISSION_GRANTED);
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

    // Denied with no rationale to show: never ask again.
    click(R.string.file_open_key_preference);
    assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    // No rationale is set for read access, so this denial is treated as never ask again.
    answerPermission(PERMISSION_DENIED);
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
    assertTrue(activity.storagePermissionsNeverAsk.get());
  }
}
