/*
 * Turns touch gestures on the oscilloscope graph into changes of trigger level, marker position,
 * scroll offset, zoom step and pause state. onDown chooses what a one-finger drag will act on by
 * hit-testing the trigger label and the markers and by picking the signal near the touch; onScroll
 * then moves the chosen target. A two-pointer touch or the start of a pinch sets scaleInProgress,
 * which blocks scrolling until the next one-finger down. Pinches snap the x and y zoom to fixed
 * steps read from resource arrays, tracked by two indices, and update the division text shown by
 * the activity.
 */
package com.callezo.android.oscilloscope.touchinput;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.callezo.android.graph.androidgraph.BackgroundManagerInterface;
import com.callezo.android.graph.androidgraph.GraphViewInterface;
import com.callezo.android.graph.androidgraph.LabelPointer;
import com.callezo.android.graph.androidgraph.Marker;
import com.callezo.android.graph.androidgraph.MarkerManagerInterface;
import com.callezo.android.graph.androidgraph.SignalBuffer;
import com.callezo.android.graph.androidgraph.SignalManagerInterface;
import com.callezo.android.graph.androidgraph.ZoomDisplay;
import com.callezo.android.graph.graphbufferinput.TriggerDetection;
import com.callezo.android.graph.graphuserinput.TouchInput;
import com.callezo.android.oscilloscope.DivReferenceListInformation;
import com.callezo.android.oscilloscope.Oscilloscope;
import com.callezo.android.oscilloscope.R;
import com.callezo.android.oscilloscope.dependancyinjection.InputModule;

public class OscilloscopeTouchInput implements TouchInput.TouchListener
{
    /**
     * Half-width in pixels of the square around the trigger label that counts as a hit; the same
     * distance is passed to the marker hit test.
     */
    private static final float TOUCH_CATCHMENT_AREA = 50.0f;
    /**
     * Smallest pinch span in pixels that is used. Starting spans below it are raised to it, and
     * current spans at or below it are ignored, which keeps the span ratio bounded as the fingers
     * meet.
     */
    private static final float MINIMUM_SPAN = 150.0f;
    /**
     * The span ratio must differ from 1 by more than this before the zoom moves one step; for
     * example, a ratio of 1.25 steps and 1.15 does not.
     */
    private static final float STEP_SCALAR = 0.2f;
    /**
     * Nanoseconds per second, used to turn step values stored in nanoseconds into seconds.
     */
    private static final double INTEGER_IN_NANO = 1000000000.0d;

    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Holds the span at the last accepted zoom step, not at the last event, so small finger
     * movements build up until the ratio crosses STEP_SCALAR.
     */
    private float lastSpanX;
    private float lastSpanY;
    /**
     * The drag targets chosen in onDown. All are cleared by each new one-finger down and whenever
     * a second pointer appears.
     */
    private Marker selectedMarker = null;
    private ZoomDisplay selectedYScrollZoomDisplay = null;
    private TriggerDetection triggerDetection = null;
    private LabelPointer triggerLabelPointer = null;
    /**
     * Set by any two-pointer touch or pinch start and cleared only by a one-finger onDown. Scroll
     * events after a pinch are therefore ignored until the fingers are lifted and put down again.
     */
    private boolean scaleInProgress = false;
    /**
     * Positions in the x and y step arrays for the current zoom. They start at the first entry and
     * persist across gestures.
     */
    private int xAxisScaleIndex = 0;
    private int yAxisScaleIndex = 0;
    private DivReferenceListInformation divReferenceListInformation = new DivReferenceListInformation();

    private Activity activity;
    private GraphViewInterface graphViewInterface;
    private SignalManagerInterface signalManagerInterface;
    private MarkerManagerInterface markerManagerInterface;
    private BackgroundManagerInterface backgroundManagerInterface;
    private InputModule.InputManager inputManager;

    public OscilloscopeTouchInput(Activity activity,
                                  GraphViewInterface graphViewInterface,
                                  SignalManagerInterface signalManagerInterface,
                                  MarkerManagerInterface markerManagerInterface,
                                  BackgroundManagerInterface backgroundManagerInterface,
                                  InputModule.InputManager inputManager)
    {
        this.activity = activity;
        this.graphViewInterface = graphViewInterface;
        this.signalManagerInterface = signalManagerInterface;
        this.markerManagerInterface = markerManagerInterface;
        this.backgroundManagerInterface = backgroundManagerInterface;
        this.inputManager = inputManager; // used to get Triggers
    }

    /**
     * A second pointer cancels whatever onDown selected, so the pinch is not also handled as a
     * drag.
     */
    @Override
    public void onTouch(MotionEvent event)
    {
        if (event.getPointerCount() == 2)
        {
            scaleInProgress = true;
            selectedMarker = null;
            selectedYScrollZoomDisplay = null;
            triggerDetection = null;
            triggerLabelPointer = null;
        }
    }

    @Override
    public void surfaceChanged(int width, int height)
    {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Picks at most one trigger pointer, one marker and one y zoom display for the drag that
     * follows. The order of selection sets the priority that onScroll uses.
     */
    @Override
    public boolean onDown(MotionEvent event)
    {
        if (graphViewInterface != null &&
                event.getPointerCount() == 1)
        {
            scaleInProgress = false; // Only clear if we have no scale events.
            selectedMarker = null;
            selectedYScrollZoomDisplay = null;
            triggerDetection = null;
            triggerLabelPointer = null;

            // Get Trigger information
            if (inputManager != null &&
                    inputManager.getInputInterface() != null &&
                    signalManagerInterface != null &&
                    inputManager.getInputInterface().hasTriggerDetection())
            {
                // get the trigger, the firest one is usually of interest.
                LabelPointer labelPointer = signalManagerInterface.getTriggerLevelPointer(activity.getResources().getInteger(R.integer.microphone_input));
                // The trigger is grabbed only if the touch lies strictly inside a square around
                // its pointer. For example, a pointer at (200, 300) accepts x between 150 and 250
                // and y between 250 and 350, edges excluded.
                if (labelPointer != null)
                {
                    float x = labelPointer.getXPositionOfPointer();
                    float y = labelPointer.getYPositionOfPointer();
                    if (event.getX() < (x + TOUCH_CATCHMENT_AREA) &&
                            event.getX() > (x - TOUCH_CATCHMENT_AREA) &&
                            event.getY() < (y + TOUCH_CATCHMENT_AREA) &&
                            event.getY() > (y - TOUCH_CATCHMENT_AREA))
                    {
                        triggerDetection = inputManager.getInputInterface().getTriggerDetection();
                        triggerLabelPointer = labelPointer;
                    }
                }
            }

            // Get the vertical cursor within the catchment area.
            selectedMarker = markerManagerInterface.markerWithinCatchmentArea(event.getX(),
                    TOUCH_CATCHMENT_AREA);

            // Get the nearest signal to the centree of the screen.
            selectedYScrollZoomDisplay = getNearestSignalToCentrePoint(event.getY());
        }

        return true;
    }

    /**
     * Each tap toggles the input between paused and running. If there is no input interface, the
     * tap is still reported as handled.
     */
    @Override
    public boolean onSingleTap(MotionEvent event)
    {
        if (inputManager != null &&
                inputManager.getInputInterface() != null)
        {
            if (inputManager.getInputInterface().isPaused())
            {
                inputManager.getInputInterface().unpause();
            }
            else
            {
                inputManager.getInputInterface().pause();
            }
        }

        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
    {
        return false;
    }

    /**
     * Moves only one thing per scroll event, chosen by priority: the trigger level if onDown
     * caught it, otherwise the selected marker, otherwise the view pans in x while the selected
     * signal pans in y.
     */
    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
    {
        if (!scaleInProgress)
        {
            // check if we have touched the trgger line
            if (triggerDetection != null &&
                    signalManagerInterface != null)
            {
                // The y range comes from the microphone input's buffer, the same input whose
                // trigger pointer was hit in onDown.
                ZoomDisplay yZoomDisplay = signalManagerInterface.getSignalBufferInterface(activity.getResources().getInteger(R.integer.microphone_input)).getYZoomDisplay();
                float labelPointerOffset = triggerLabelPointer.getLocation();
                // make sure it is within the offsets
                if (labelPointerOffset < yZoomDisplay.getDisplayOffsetPercentage())
                {
                    labelPointerOffset = yZoomDisplay.getDisplayOffsetPercentage();
                }
                else if (labelPointerOffset > yZoomDisplay.getFarSideOffsetPercentage())
                {
                    labelPointerOffset = yZoomDisplay.getFarSideOffsetPercentage();
                }

                // Because of the clamp above, a level outside the visible window starts from the
                // nearest visible edge. Pixels then become a fraction of the full range through
                // the visible fraction; for example, 100 px on a 1000 px view at zoom 0.5 moves
                // the level by 0.05.
                labelPointerOffset += distanceY / viewHeight * yZoomDisplay.getZoomLevelPercentage();

                // update thgraphics and redo the trigger detect to update.
                triggerLabelPointer.setLocation(labelPointerOffset);
                // The same fractional value becomes the trigger threshold, so the drawn label and
                // the detection stay in step.
                triggerDetection.setTriggerValue(labelPointerOffset);
            }
            else if (selectedMarker != null)
            {
                ZoomDisplay xZoomDisplay = selectedMarker.getGraphViewInterface().getGraphXZoomDisplay();
                float markerPosition = selectedMarker.getMarkerPosition();

                // make sure it is within the offsets
                if (markerPosition < xZoomDisplay.getDisplayOffsetPercentage())
                {
                    markerPosition = xZoomDisplay.getDisplayOffsetPercentage();
                }
                else if (markerPosition > xZoomDisplay.getFarSideOffsetPercentage())
                {
                    markerPosition = xZoomDisplay.getFarSideOffsetPercentage();
                }

                //scroll the marker position
                float scaledOffsetX = distanceX / viewWidth * xZoomDisplay.getZoomLevelPercentage();
                // distanceX is subtracted here, whereas scrollHandleX adds it to the view offset.
                // The marker is likewise clamped into the visible window before moving.
                selectedMarker.setMarkerPosition(markerPosition - scaledOffsetX);
            }
            else
            {
                // scroll the graphviewscreen and the nearest y grid
                scrollHandleX(distanceX, viewWidth);
                // Y pans only the signal picked in onDown; if none was near the touch, only the x
                // axis moves.
                scrollHandleY(selectedYScrollZoomDisplay, distanceY, viewHeight);
            }
        }

        return true;
    }

    /**
     * Turns a pixel distance into a fraction of the full x range through the visible fraction; for
     * example, 50 px of a 500 px width at zoom 0.2 shifts the offset by 0.02. Does nothing if
     * there is no x zoom display.
     */
    private void scrollHandleX(float distanceX, float viewWidth)
    {
        ZoomDisplay zoomDisplayX = getZoomDisplayX();
        if (zoomDisplayX != null)
        {
            float offsetX = zoomDisplayX.getDisplayOffsetPercentage();
            float scaledOffsetX = distanceX / viewWidth * zoomDisplayX.getZoomLevelPercentage();
            zoomDisplayX.setDisplayOffsetPercentage(offsetX + scaledOffsetX);
        }
    }

    private void scrollHandleY(@Nullable ZoomDisplay yZoomDisplay, float distanceY, float viewHeight)
    {
        if (yZoomDisplay != null)
        {
            float offsetY = yZoomDisplay.getDisplayOffsetPercentage();
            // Negated because screen y grows downward, matching the 1 - y/height flip used in
            // getNearestSignalToCentrePoint.
            float scaledOffsetY = distanceY / viewHeight * yZoomDisplay.getZoomLevelPercentage() * -1.0f;
            yZoomDisplay.setDisplayOffsetPercentage(offsetY + scaledOffsetY);
        }
    }

    @Nullable
    private ZoomDisplay getNearestSignalToCentrePoint(float y)
    {
        ZoomDisplay result = null;

        if (graphViewInterface != null)
        {
            // Screen y becomes a position from 0 to 1 measured up from the bottom, which is what
            // signalWithinCatchmentArea receives; for example, y 250 on a 1000 px view gives 0.75.
            float offsetFromCentreLine = (1.0f - (y / viewHeight));
            // get the view and check its not null
            SignalBuffer signalBuffer = signalManagerInterface.signalWithinCatchmentArea(offsetFromCentreLine);
            if (signalBuffer != null)
            {
                result = signalBuffer.getYZoomDisplay();
            }
        }

        return result;
    }

    /**
     * The starting spans are raised to MINIMUM_SPAN so the first ratios in onScale stay bounded.
     * The marker selection is dropped and scrolling is blocked while the pinch lasts.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        selectedMarker = null;
        lastSpanX = detector.getCurrentSpanX();
        if (lastSpanX < MINIMUM_SPAN)
        {
            lastSpanX = MINIMUM_SPAN;
        }
        lastSpanY = detector.getCurrentSpanY();
        if (lastSpanY < MINIMUM_SPAN)
        {
            lastSpanY = MINIMUM_SPAN;
        }
        scaleInProgress = true;

        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        float currentSpanX = detector.getCurrentSpanX();
        if (currentSpanX > MINIMUM_SPAN)
        {
            // Fingers closing give a factor above 1 and fingers spreading give one below 1; for
            // example, last 300 and current 200 gives 1.5. The x zoom is anchored at the pinch
            // focus, taken as a fraction of the width.
            float factor = lastSpanX / currentSpanX;
            int [] xAxisScales = activity.getResources().getIntArray(R.array.x_axis_scale_steps_ns);
            // handle scaling
            int newIndex = scaleHandle(getZoomDisplayX(), factor, detector.getFocusX()/viewWidth, xAxisScaleIndex, xAxisScales);
            // on successful scale update our last value
            if (newIndex >= 0)
            {
                // update the span and scale.
                lastSpanX = currentSpanX;
                // The division label receives the step in seconds; for example, 5000000 ns becomes
                // 0.005.
                xAxisScaleIndex = newIndex;
                // and update our divs text
                divReferenceListInformation.updateTextLine2((Oscilloscope)activity, xAxisScales[xAxisScaleIndex] / INTEGER_IN_NANO);
            }
        }

        float currentSpanY = detector.getCurrentSpanY();
        if (currentSpanY > MINIMUM_SPAN)
        {
            float factor = lastSpanY / currentSpanY;
            // The y zoom acts on the signal nearest the pinch focus, looked up again on every
            // event, and is always centred at 0.5 rather than at the focus.
            ZoomDisplay nearestZoomDisplay = getNearestSignalToCentrePoint(detector.getFocusY());
            int [] yAxisScales = activity.getResources().getIntArray(R.array.y_axis_scale_steps);
            // handle scaling
            int newIndex = scaleHandle(nearestZoomDisplay, factor, 0.5f, yAxisScaleIndex, yAxisScales);
            // on successful scale update our last value
            if (nearestZoomDisplay != null &&
                    newIndex >= 0)
            {
                // update the span and scale.
                lastSpanY = currentSpanY;
                // A y step is recorded only when a display was found; scaleHandle already returns
                // -1 when none was.
                yAxisScaleIndex = newIndex;
                // and update our divs text
                divReferenceListInformation.updateTextLine1((Oscilloscope)activity, (float)(yAxisScales[yAxisScaleIndex] / INTEGER_IN_NANO));
            }
        }

        return true;
    }

    /**
     * Moves at most one step per call: to stepIndex-1 when the factor exceeds 1.2, and to
     * stepIndex+1 when it falls below 0.8. It returns the applied index, or -1 when there is no
     * display or the factor lies within the dead band, such as 1.1.
     */
    private int scaleHandle(ZoomDisplay zoomDisplay, float factor, float focus, int stepIndex, int [] scaleSteps)
    {
        int adjustIndex = -1;

        // nothing to scale when no display is selected
        if (zoomDisplay == null)
        {
            return adjustIndex;
        }

        if ((factor - 1.0f) > STEP_SCALAR)
        {
            // check if we are closer to the next step line, larger reduces so 1 normalised is greater as proportion of last.
            adjustIndex = setAxisScaleIndex(zoomDisplay, focus, stepIndex-1, scaleSteps);
        }
        else if ((1.0f - factor) > STEP_SCALAR)
        {
            // check if we are closer to the next step line, larger enlarges so 1 normalised is smaller as proportion of last.
            adjustIndex = setAxisScaleIndex(zoomDisplay, focus, stepIndex+1, scaleSteps);
        }

        return adjustIndex;
    }

    /**
     * The index is clamped to the array, so pinching past either end reapplies the end step and
     * still reports it as applied.
     */
    private int setAxisScaleIndex(ZoomDisplay zoomDisplay, float focus, int stepIndex, int [] scaleSteps)
    {
        // check the bounds of the scale index
        if (stepIndex < 0)
        {
            stepIndex = 0;
        }
        else if (stepIndex > (scaleSteps.length - 1))
        {
            stepIndex = scaleSteps.length - 1;
        }

        // we know the gridline scale here so set it appropriately
        double scaleValue = scaleSteps[stepIndex] /* ns */ / INTEGER_IN_NANO;

        float newZoomPercentage = 1.0f;
        if (graphViewInterface != null)
        {
            // The zoom fraction is the step in seconds times the number of x grid intervals (grid
            // lines minus one); for example, 0.001 s with 11 lines gives 0.01. The y steps use
            // this same x grid count. If there is no graph view, the fraction stays 1.0.
            newZoomPercentage = (float)(scaleValue * (backgroundManagerInterface.getXGridLines().getNumberOfGridLines() - 1)/* s */);
        }

        //we know the gridline scale here so set it appropriately
        float currentZoomPercentage = zoomDisplay.getZoomLevelPercentage();
        // update non-zero offset by setting the zoom will alter the starting offset
        float adjustedZoomDisplayOffset = zoomDisplay.getDisplayOffsetPercentage();

        if (newZoomPercentage <= 1.0f)
        {
            zoomDisplay.setZoomLevelPercentage(newZoomPercentage);
            // The offset shifts by the removed width times the focus, so the point under the focus
            // stays put. For example, going from zoom 0.5 to 0.25 at focus 0.5 adds 0.125, and the
            // focused point remains at offset + 0.25.
            zoomDisplay.setDisplayOffsetPercentage(adjustedZoomDisplayOffset + (currentZoomPercentage - newZoomPercentage) * focus);
        }
        else
        {
            // A step wider than the whole range is not applied, and the exception propagates out
            // of onScale.
            throw new RuntimeException("Zoom percentage cannot be larger than 1");
        }

        // return the index
        return stepIndex;
    }

    /**
     * Returns null when there is no graph view, which turns both x scrolling and x scaling into
     * no-ops.
     */
    @Nullable
    private ZoomDisplay getZoomDisplayX()
    {
        ZoomDisplay result = null;

        if (graphViewInterface != null)
        {
            result = graphViewInterface.getGraphXZoomDisplay();
        }

        return result;
    }
}
