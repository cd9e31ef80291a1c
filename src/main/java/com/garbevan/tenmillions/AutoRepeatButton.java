/*
 * Turns one press into a stream of clicks. ACTION_DOWN marks the button pressed, clicks once and
 * schedules repeatClick after INITIAL_DELAY, and repeatClick then clicks and reschedules itself
 * every REPEAT_INTERVAL. ACTION_UP or ACTION_CANCEL clears the pressed state and removes the
 * pending runnable, which ends the chain.
 */
package com.garbevan.tenmillions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button that clicks once when pressed and, while it is held down, clicks again at a steady
 * interval until it is released or disabled.
 */
public class AutoRepeatButton extends Button {
    private static final long INITIAL_DELAY = 400;
    private static final long REPEAT_INTERVAL = 100;

    private final Runnable repeatClick = new Runnable() {
        @Override
        public void run() {
            // The state is checked on every run, so disabling the button while it is held stops
            // the repeats even without an up event.
            if (isPressed() && isEnabled()) {
                performClick();
                postDelayed(this, REPEAT_INTERVAL);
            }
        }
    };

    public AutoRepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                performClick();
                postDelayed(repeatClick, INITIAL_DELAY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                removeCallbacks(repeatClick);
                break;
        }
        return true;
    }
}
