/*
 * Measures a RelativeLayout so that its height follows the width it is offered, divided by the
 * public aspectRatio field. A ratio of zero or below leaves measuring to RelativeLayout unchanged.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height follows its width: height = width / aspectRatio (when set).
 */
public class FixedAspectRatioRelativeLayout extends RelativeLayout {
    public float aspectRatio;

    public FixedAspectRatioRelativeLayout(Context context) {
        super(context);
    }

    public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // A width of 320 with a ratio of 1.6 gives an exact height of 200; Math.round takes
            // fractional results to the nearest pixel.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(width / aspectRatio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
