/*
 * Hosts the oscilloscope screen. It inflates the graph layout, binds views, injects the graph and
 * input managers, and wires the audio input to a plotted signal with frequency, marker and axis
 * helpers. It then restores the saved signal and trigger settings. The lifecycle callbacks start
 * and stop the graph view and the input together, and destroy the input at the end. File import
 * and export go through OscilloscopePermissionsDispatcher, which calls back into the
 * permission-gated methods here. The document picker's result is then passed to every attached
 * ActivityObserver.
 */
package com.callezo.android.oscilloscope;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callezo.android.graph.androidgraph.AverageFrequencyManagerInterface;
import com.callezo.android.graph.androidgraph.AxisScale.AxisParameters;
import com.callezo.android.graph.androidgraph.BackgroundManagerInterface;
import com.callezo.android.graph.androidgraph.GraphManager;
import com.callezo.android.graph.androidgraph.GraphViewInterface;
import com.callezo.android.graph.androidgraph.LabelPointer;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.graph.androidgraph.Scale;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.graph.graphbufferinput.InputListener;
import com.callezo.android.graph.graphuserinput.TouchInput;
import com.callezo.android.oscilloscope.dependancyinjection.BaseActivity;
import com.callezo.android.oscilloscope.dependancyinjection.InputModule;
import com.callezo.android.oscilloscope.drawer.DrawerLayoutManager;
import com.callezo.android.oscilloscope.preferences.SignalPreferencesRecall;
import com.callezo.android.oscilloscope.preferences.TriggerPreferencesRecall;
import com.callezo.android.preferencehelper.preferences.BooleanPreference;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class Oscilloscope extends BaseActivity
    {
    /**
     * Divisor that turns integer scale steps stored in nano units into volts and seconds; for
     * example, 500000000 becomes 0.5.
     */
    private final static double INTEGER_IN_NANO = 1e9;
    private final static String TAG = Oscilloscope.class.getName();

    /**
     * Shown after a never-ask-again answer, but only when it is not null.
     */
    private Snackbar permissionAdviceSnackBar = null;
    /**
     * Receivers of onActivityResult, called in attach order. An observer attached twice is called
     * twice.
     */
    private List<ActivityObserver> observers = new ArrayList<ActivityObserver>();
    private TouchInput touchInput;

    /**
     * Bound by ButterKnife in onCreate. It must be set before the injection components are created
     * from it.
     */
    @BindView(R.id.graph_view)                              GraphManager graphManager;
    @BindView(R.id.touch_input_view)                        View touchInputView;
    /**
     * Injected fields stay null until getActivityComponent().inject(this) runs in onCreate.
     */
    @Inject                                                 GraphViewInterface graphViewInterface;
    @Inject                                                 SignalManagerInterface signalManagerInterface;
    @Inject                                                 AverageFrequencyManagerInterface averageFrequencyManagerInterface;
    @Inject                                                 MarkerManagerInterface markerManagerInterface;
    @Inject                                                 InputModule.InputManager inputManager;
    @Inject                                                 BackgroundManagerInterface backgroundManagerInterface;
    /**
     * Set to true once the user picks never ask again for either storage permission.
     */
    @Inject @Named("storagePermissionsNeverAsk")            BooleanPreference storagePermissionsNeverAsk;
    @Inject @Named("paidApplication")                       BooleanPreference paidApplication;
    @Inject                                                 TouchInput.TouchListener touchInputListener;
    @Inject                                                 DrawerLayoutManager drawerLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_graph_view);

        // Binding must follow setContentView, since it looks up views in the inflated layout. It
        // must also come before the component creation below, which receives graphManager.
        ButterKnife.bind(this);

        createDependencyInjectionComponents(graphManager);
        // Fills every @Inject field, so no code that uses those fields may move above this call.
        getActivityComponent().inject(this);
        // Lets the drawer manager follow this activity's lifecycle events.
        getLifecycle().addObserver(drawerLayoutManager);

        int graphIndex = getResources().getInteger(R.integer.microphone_input);
        int signalColour = ContextCompat.getColor(this, R.color.signal);
        // The signal gets a buffer the same size as the input's. Registering it as an input
        // listener on the next line is what feeds it samples.
        InputListener audioSignal = signalManagerInterface.addSignal
            (graphIndex, inputManager.getInputInterface().getBufferSize(), new AxisParameters(0, 1, Scale.linear), signalColour);
        inputManager.getInputInterface().addInputListener(audioSignal);

        DivReferenceListInformation divReferenceListInformation = new DivReferenceListInformation();
        // Both lines show the first entry of each scale-step array, converted from nano units. For
        // example, an x step of 1000000 is passed on as 0.001 seconds.
        divReferenceListInformation.updateTextLine1(this,
            (float)(getResources().getIntArray(R.array.y_axis_scale_steps)[0] / INTEGER_IN_NANO));
        divReferenceListInformation.updateTextLine2(this,
            getResources().getIntArray(R.array.x_axis_scale_steps_ns)[0] / INTEGER_IN_NANO);

        averageFrequencyManagerInterface.addAverageFrequencyListener(graphIndex, signalColour, inputManager.getInputInterface());
        markerManagerInterface.representXAsFloat();
        markerManagerInterface.representYAsFloat();
        // The zero-intersect label may be null, so its line is only turned on when a pointer comes
        // back.
        LabelPointer labelPointer = signalManagerInterface.enableXAxisZeroIntersect(ContextCompat.getColor(this, R.color.x_intersect));
        if(labelPointer != null)
            labelPointer.setShowLine(true);
        signalManagerInterface.enableYAxisIntercept(graphIndex);
        // Touch events on the overlay view are routed to the injected listener.
        touchInput = new TouchInput(touchInputView, touchInputListener);
        backgroundManagerInterface.getXGridLines().setNumberOfGridLines(6);

        // Saved settings are recalled last, after the signal and its helpers have been created.
        SignalPreferencesRecall.SignalPreferencesRecaller.recall(getPreferencesComponent());
        TriggerPreferencesRecall.TriggerPreferencesRecaller.recall(getPreferencesComponent());
        }

    @Override
    protected void onStart()
        {
        super.onStart();

        // Graph and input start together here and stop together in onStop.
        graphViewInterface.start();
        inputManager.getInputInterface().start();
        }

    @Override
    protected void onResume()
        {
        super.onResume();

        // Reapplies the immersive full-screen flags each time the activity resumes.
        getWindow().getDecorView().setSystemUiVisibility
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    @Override
    protected void onStop()
        {
        super.onStop();

        graphViewInterface.stop();
        inputManager.getInputInterface().stop();
        }

    @Override
    protected void onDestroy()
        {
        super.onDestroy();

        // The input is only stopped in onStop; destroy releases it once the activity ends.
        inputManager.getInputInterface().destroy();
        }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
        {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus reapplies the immersive flags, this time adding low profile.
        if (hasFocus)
            hideSystemUI();
        }

    private void hideSystemUI()
        {
        getWindow().getDecorView().setSystemUiVisibility
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

    public void attach(ActivityObserver observer)
        {
        observers.add(observer);
        }

    /**
     * Removes the first equal entry. An observer that was never attached is ignored.
     */
    public void detach(ActivityObserver observer)
        {
        observers.remove(observer);
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
        {
        super.onActivityResult(requestCode, resultCode, data);
        // Each observer receives every result, whatever its request code, so each observer must
        // check requestCode itself. Observers must not attach or detach inside this callback,
        // because the ArrayList iterator would then throw ConcurrentModificationException.
        for(ActivityObserver observer : observers)
            observer.onActivityResult(requestCode, resultCode, data);
        }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
        {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission answers to the dispatcher, which resumes or rejects the pending file
        // request.
        OscilloscopePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }

    /**
     * requestCode is the caller's own code and comes back later through onActivityResult. It is
     * separate from the dispatcher's permission request codes 0 and 1.
     */
    public void openSignalFromFile(int requestCode, String mimeType)
        {
        OscilloscopePermissionsDispatcher.openSignalFromFilePermissionCheckWithCheck(this, requestCode, mimeType);
        }

    public void saveSignalToFile(int requestCode, String mimeType, String defaultFilename)
        {
        OscilloscopePermissionsDispatcher.saveSignalToFilePermissionCheckWithCheck(this, requestCode, mimeType, defaultFilename);
        }

    /**
     * Reached only once READ_EXTERNAL_STORAGE is held, either at once or after a grant. Opens the
     * system document picker, filtered to mimeType.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void openSignalFromFilePermissionCheck(int requestCode, String mimeType)
        {
        Intent openIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        openIntent.addCategory(Intent.CATEGORY_OPENABLE);
        openIntent.setType(mimeType);
        startActivityForResult(openIntent, requestCode);
        }

    /**
     * Same gate for WRITE_EXTERNAL_STORAGE. Opens a create-document picker that suggests
     * defaultFilename as the title.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveSignalToFilePermissionCheck(int requestCode, String mimeType, String defaultFilename)
        {
        Intent saveIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        saveIntent.addCategory(Intent.CATEGORY_OPENABLE);
        saveIntent.setType(mimeType);
        saveIntent.putExtra(Intent.EXTRA_TITLE, defaultFilename);
        startActivityForResult(saveIntent, requestCode);
        }

    /**
     * Called on a plain denial. Also called when the app targets an SDK below 23 and still lacks
     * the permission.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void readPermissionDenied()
        {
        permissionError("Storage Permission is needed to import signals");
        }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void writePermissionDenied()
        {
        permissionError("Storage Permission is needed to export signals");
        }

    /**
     * Records the never-ask choice in the injected preference before showing any advice.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void neverAskAgainWritePermission()
        {
        permissionError("Storage permission will not be asked for again");
        storagePermissionsNeverAsk.set(true);
        if(permissionAdviceSnackBar != null)
            permissionAdviceSnackBar.show();
        }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void neverAskAgainReadPermission()
        {
        permissionError("Storage permission will not be asked for again");
        storagePermissionsNeverAsk.set(true);
        if(permissionAdviceSnackBar != null)
            permissionAdviceSnackBar.show();
        }

    /**
     * The snackbar needs the graph view as its anchor and is skipped if that view is not found.
     * The message is always logged at info level.
     */
    private void permissionError(String message)
        {
        View view = findViewById(R.id.graph_view);
        if(view != null)
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();

        Log.i(TAG, message);
        }

    /**
     * Looks the text view up on every call, so it only works after setContentView has run.
     */
    public void updateUserListInformationTextLine1(String listInformation)
        {
        TextView textLineView = findViewById(R.id.list_user_information_text_1);
        textLineView.setText(listInformation);
        }

    public void updateUserListInformationTextLine2(String listInformation)
        {
        TextView textLineView = findViewById(R.id.list_user_information_text_2);
        textLineView.setText(listInformation);
        }
    }
