/*
 * Attaches itself to the view as touch and layout-change listener when constructed, so the
 * TouchListener starts receiving input at once. Each touch event goes first to the listener's
 * onTouch, then to the scale detector, then to the gesture detector, whose callbacks are passed on
 * unchanged with their return values. Size reports go out once at construction if the view already
 * has a size, and afterwards only when a layout changes the width or height.
 */
package com.callezo.android.graph.graphuserinput;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Hands the touches of a view to a TouchListener: every event, size changes, and the taps,
 * scrolls, flings and pinches that Android's gesture detectors find in them.
 */
public class TouchInput implements View.OnTouchListener, View.OnLayoutChangeListener
    {
    public interface TouchListener
        {
        void onTouch(MotionEvent event);

        void surfaceChanged(int width, int height);

        boolean onDown(MotionEvent event);

        boolean onSingleTap(MotionEvent event);

        boolean onDoubleTap(MotionEvent event);

        boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);

        boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY);

        boolean onScaleBegin(ScaleGestureDetector detector);

        boolean onScale(ScaleGestureDetector detector);
        }

    private final TouchListener touchListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    public TouchInput(View view, final TouchListener touchListener)
        {
        this.touchListener = touchListener;
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener()
            {
            @Override
            public boolean onDown(MotionEvent event)
                {
                return touchListener.onDown(event);
                }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event)
                {
                // Fires only after the detector has ruled out a second tap, so a double tap
                // reaches onDoubleTap without a preceding onSingleTap.
                return touchListener.onSingleTap(event);
                }

            @Override
            public boolean onDoubleTap(MotionEvent event)
                {
                return touchListener.onDoubleTap(event);
                }

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
                {
                return touchListener.onFling(event1, event2, velocityX, velocityY);
                }

            @Override
            public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
                {
                // Distances are the movement since the previous scroll callback, positive when the
                // finger moves left or up.
                return touchListener.onScroll(event1, event2, distanceX, distanceY);
                }
            });
        scaleGestureDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener()
            {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector)
                {
                // Returning false makes the detector ignore the rest of this pinch, so onScale is
                // not called for it.
                return touchListener.onScaleBegin(detector);
                }

            @Override
            public boolean onScale(ScaleGestureDetector detector)
                {
                return touchListener.onScale(detector);
                }
            });
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        // A view that is already laid out gets one report now, since onLayoutChange fires only on
        // a later layout.
        if(view.getWidth() > 0 || view.getHeight() > 0)
            touchListener.surfaceChanged(view.getWidth(), view.getHeight());
        }

    @Override
    public boolean onTouch(View view, MotionEvent event)
        {
        // The listener's own handler runs before either detector, so it sees each event ahead of
        // any gesture callback that event causes.
        touchListener.onTouch(event);
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true claims the event stream; otherwise the view would get no further events
        // after ACTION_DOWN.
        return true;
        }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
        // Only a size change counts: bounds moving from (0,0,100,200) to (10,0,110,200) keep 100
        // by 200, so nothing is sent.
        if(right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
            touchListener.surfaceChanged(right - left, bottom - top);
        }
    }
