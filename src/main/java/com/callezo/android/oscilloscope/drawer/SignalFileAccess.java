/*
 * Drawer page that writes the microphone trace to a user-chosen XML document and loads one back.
 * Clicking either entry asks the Oscilloscope activity to start a document picker with a request
 * code. The activity later hands the pick back through onActivityResult, which reaches this page
 * once it has attached itself as an observer. onActivityCreated must inject the fields before
 * attaching, because the activity it attaches to is one of them; onDestroy detaches again.
 * saveSignal and openSignal stream the trace through the content resolver with XmlAccess, and a
 * failure is only logged.
 */
package com.callezo.android.oscilloscope.drawer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.util.Log;

import com.callezo.android.graph.androidgraph.SignalBuffer;
import com.callezo.android.graph.androidgraph.SignalBufferInterface;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.oscilloscope.ActivityObserver;
import com.callezo.android.oscilloscope.Oscilloscope;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.dependancyinjection.InputModule;
import com.callezo.android.oscilloscope.signalpersistance.SignalBufferXml;
import com.callezo.android.oscilloscope.signalpersistance.XmlAccess;

import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

/**
 * Drawer page that saves the microphone trace to an XML document and opens one again. The
 * activity picks the document and forwards the result here as an ActivityObserver.
 */
public class SignalFileAccess extends DrawerPreferenceFragment implements ActivityObserver {
  /**
   * Log tag: the fully qualified class name.
   */
  private final static String TAG = SignalFileAccess.class.getCanonicalName();

  // Only these two results are acted on.
  static final int SAVE_REQUEST_CODE = 100;
  static final int OPEN_REQUEST_CODE = 101;
  /**
   * Passed to both pickers, so saving and opening offer the same document type.
   */
  static final String MIME_TYPE = "text/xml";
  static final String DEFAULT_FILE_NAME = "signal.xml";

  @Inject
  SignalManagerInterface signalManagerInterface;

  @Inject
  InputModule.InputManager inputManager;

  /**
   * Null until onActivityCreated injects it; used for resources, the content resolver and the
   * observer registration.
   */
  @Inject
  Activity activity;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.file_preferences);

    Preference save = findPreference(getString(R.string.file_save_key_preference));
    // Returning true marks the click handled; the cast requires the host activity to be
    // Oscilloscope.
    save.setOnPreferenceClickListener(preference -> {
      ((Oscilloscope) getActivity()).saveSignalToFile(SAVE_REQUEST_CODE, MIME_TYPE, DEFAULT_FILE_NAME);
      return true;
    });
    Preference open = findPreference(getString(R.string.file_open_key_preference));
    open.setOnPreferenceClickListener(preference -> {
      ((Oscilloscope) getActivity()).openSignalFromFile(OPEN_REQUEST_CODE, MIME_TYPE);
      return true;
    });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Injection has to come before the attach below, since attach goes through the injected
    // activity field.
    super.onActivityCreated(savedInstanceState);
    ((Oscilloscope) getActivity()).getPreferencesComponent().inject(this);
    ((Oscilloscope) activity).attach(this);
  }

  @Override
  public void onDestroy() {
    // The field is still null if the fragment is destroyed before onActivityCreated ran, and then
    // there is nothing to detach.
    if (activity != null) {
      ((Oscilloscope) activity).detach(this);
    }
    super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Nothing on this page is stored.
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != SAVE_REQUEST_CODE && requestCode != OPEN_REQUEST_CODE) {
      return;
    }
    // A cancelled picker, or a result without a Uri, changes nothing.
    if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
      return;
    }
    if (requestCode == SAVE_REQUEST_CODE) {
      saveSignal(data.getData());
    } else {
      openSignal(data.getData());
    }
  }

  private int signalId() {
    return activity.getResources().getInteger(R.integer.microphone_input);
  }

  private void saveSignal(Uri uri) {
    SignalBufferInterface signal = signalManagerInterface.getSignalBufferInterface(signalId());
    // try-with-resources closes the stream even when writing throws; any exception is only logged,
    // and the trace is left as it was.
    try (OutputStream stream = activity.getContentResolver().openOutputStream(uri)) {
      new XmlAccess<>(SignalBufferXml.class).writeXmlToFile(stream, new SignalBufferXml(signal));
    } catch (Exception e) {
      Log.e(TAG, "Could not save the signal to " + uri, e);
    }
  }

  /**
   * A broken or empty file leaves the trace as it is. Otherwise the input is paused, so the
   * stored trace stays until a tap unpauses it.
   */
  private void openSignal(Uri uri) {
    SignalBuffer signalBuffer;
    try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
      SignalBufferXml xml = new XmlAccess<>(SignalBufferXml.class).readXmlFromFile(stream);
      // readXmlFromFile may yield null, which is treated like an empty file below.
      signalBuffer = xml == null ? null : xml.getSignalBuffer();
    } catch (Exception e) {
      Log.e(TAG, "Could not open the signal from " + uri, e);
      return;
    }
    if (signalBuffer == null || signalBuffer.getUnscaledBuffer().length == 0) {
      return;
    }
    inputManager.getInputInterface().pause();
    signalManagerInterface.showSignalBuffer(signalId(), signalBuffer);
  }
}
