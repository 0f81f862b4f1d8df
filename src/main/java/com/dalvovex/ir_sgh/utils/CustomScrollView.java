/*
 * A ScrollView that takes over touch events from its children only for gestures that are more
 * vertical than horizontal, so sideways drags stay with the child views.
 */
package com.dalvovex.ir_sgh.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
         mGestureDetector = new GestureDetector(context, new YScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception needs both checks to agree, and because of the short-circuit the detector
        // sees an event only when ScrollView itself would intercept it.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    // Return false if we're scrolling in the x direction
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Judged per scroll step: for distanceX 12 and distanceY 5 the result is false, so the
            // child keeps the horizontal drag.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
