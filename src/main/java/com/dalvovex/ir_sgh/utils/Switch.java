/*
 * Turns any View into an on/off switch by swapping between two background resources. A tap flips
 * the state, and a horizontal drag sets it on when moving right and off otherwise. Every
 * setChecked call applies the matching background, stores the state and then tells the listener.
 */
package com.dalvovex.ir_sgh.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class Switch {
    /**
     * Starts as a do-nothing listener, so setChecked can notify without a null check unless null
     * is set later.
     */
    private SwitchListener switchListener=new SwitchListener() {
        @Override
        public void OnSwitchChanged(boolean isChecked) {

        }
    };

    private boolean checked;
    private int backgroundResOn, backgroundResOff;
    View view;

    public Switch(View view, int backgroundResOn, int backgroundResOff) {
        this.view = view;
        this.backgroundResOff = backgroundResOff;
        this.backgroundResOn = backgroundResOn;

        // checked still holds its default false here, so a new switch always starts with the off
        // background.
        if (checked)
            view.setBackgroundResource(backgroundResOn);
        else
            view.setBackgroundResource(backgroundResOff);

        this.view.setOnTouchListener(new OnSwipeTouchListener());
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap inverts the current state through setChecked, so the background and
                // listener stay in step.
                setChecked(!checked);
            }
        });
    }

    public int getBackgroundResOn() {
        return backgroundResOn;
    }

    public void setBackgroundResOn(int backgroundResOn) {
        this.backgroundResOn = backgroundResOn;
    }

    public int getBackgroundResOff() {
        return backgroundResOff;
    }

    public void setBackgroundResOff(int backgroundResOff) {
        this.backgroundResOff = backgroundResOff;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The listener is called even when the new state equals the old one, for example
     * setChecked(true) twice gives two callbacks.
     */
    public void setChecked(boolean checked) {
        if (checked)
            this.view.setBackgroundResource(backgroundResOn);
        else
            this.view.setBackgroundResource(backgroundResOff);
        this.checked = checked;
        switchListener.OnSwitchChanged(checked);
    }

    public SwitchListener getSwitchListener() {
        return switchListener;
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public class OnSwipeTouchListener implements View.OnTouchListener {
        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener() {
            gestureDetector = new GestureDetector(new GestureListener());
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return gestureDetector.onTouchEvent(motionEvent);
        }

        public void onSwipeRight() {
            // The swipe methods change state only when it differs, so a long drag notifies the
            // listener once per real change, not on every scroll event.
            if (!Switch.this.isChecked())
                Switch.this.setChecked(true);
        }

        public void onSwipeLeft() {
            if (Switch.this.isChecked())
                Switch.this.setChecked(false);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Direction comes from the drag's total travel since the down event. A down at x
                // 100 with the current x at 140 turns the switch on, and zero travel counts as a
                // left swipe.
                if (e2.getX() - e1.getX() > 0) {
                    onSwipeRight();
                } else {
                    onSwipeLeft();
                }
                return true;
            }
        }
    }
}
