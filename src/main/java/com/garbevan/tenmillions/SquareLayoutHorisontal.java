package com.garbevan.tenmillions;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A LinearLayout that keeps itself square in a horizontal row: its side is the height the row
 * gives it.
 */
public class SquareLayoutHorisontal extends LinearLayout {
    public SquareLayoutHorisontal(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
