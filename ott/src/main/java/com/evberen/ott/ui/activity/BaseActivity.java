/*
 * Shows a fingerprint code as a coloured text overlay at a random spot on screen for activities
 * that extend this class. showFingerPrint stores the fingerprint in NavigationHelper, calls
 * positionFingerPrintView to set the text and margins, applies text and background colours from
 * the fingerprint data and posts a FingerPrintTask after repeatTime. The overlay is the static
 * NavigationHelper.titleView, so every subclass works on the same shared view. isFingerPrintType
 * reports whether an integer type is one of the fingerprint types.
 */
package com.evberen.ott.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.FingerPrintTask;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.FingerPrint;

import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

public class BaseActivity extends FragmentActivity {

    /*
        FingerPrint
    */
    public Handler handler = new Handler();
    public CountDownTimer hideTimer;
    public Context appContext;
    private Handler hideHandler = new Handler();
    public TextView fingerPrintView;
    public Runnable hideRunnable = new FingerPrintTask(this, 0);
    public final Long displayDuration = 30000L;
    private Handler handlerRepeat = new Handler();

    /**
     * Does nothing while NavigationHelper.titleView is null; otherwise sets the code as the
     * overlay text and places the view by its left and top margins.
     */
    public void positionFingerPrintView(Context context, FingerPrint fingerPrint) {
        if (NavigationHelper.titleView != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // Get the width and height of the text in the TextView
            Rect bounds = new Rect();
            // Measures the code's pixel size with the view's own paint so the random position
            // leaves room for the whole text.
            NavigationHelper.titleView.getPaint().getTextBounds(fingerPrint.getCode(), 0, fingerPrint.getCode().length(), bounds);
            NavigationHelper.titleView.setText(fingerPrint.getCode());
            int padding = getResources().getDimensionPixelOffset(R.dimen.margin_default_10); // Minimum padding from edges
            int edgeMargin = getResources().getDimensionPixelOffset(R.dimen.margin_default_20);

            int adjustedMaxX = screenWidth - bounds.width() - edgeMargin;
            // Math.random is in [0, 1), so the result runs from padding to adjustedMaxX inclusive;
            // for example a width of 1920, text width 300 and edgeMargin 20 give adjustedMaxX
            // 1600, and with padding 10 randomX lies between 10 and 1600.
            int randomX = padding + (int)(Math.random() * ((adjustedMaxX - padding) + 1));
            int adjustedMaxY = screenHeight - bounds.height() - edgeMargin;
            int randomY = padding + (int)(Math.random() * ((adjustedMaxY - padding) + 1));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );

            params.setMargins(randomX, randomY, 0, 0);
            NavigationHelper.titleView.setLayoutParams(params);
        }
    }

    public void showFingerPrint(FingerPrint fingerPrint, long repeatTime, boolean isShow) {
        AppLogger.log("FingerPrintTest", "came to set text");
        // The overlay is shown only with a view, a fingerprint and isShow all present; any missing
        // one takes the hide branch, which also clears the stored fingerprint.
        if (NavigationHelper.titleView != null && fingerPrint != null && isShow) {
            NavigationHelper.fingerPrint = fingerPrint;
            positionFingerPrintView(getApplicationContext(), fingerPrint);
            NavigationHelper.titleView.setText(fingerPrint.getCode());

            // Color.parseColor throws IllegalArgumentException if the colour string cannot be
            // parsed.
            NavigationHelper.titleView.setTextColor(Color.parseColor(fingerPrint.getData().getTextColor()));
            NavigationHelper.titleView.setBackgroundColor(Color.parseColor(fingerPrint.getData().getBgColor()));
            NavigationHelper.titleView.setVisibility(View.VISIBLE);
            AppLogger.log("FingerPrintTest", "set visibility true");
            NavigationHelper.titleView.postDelayed(new FingerPrintTask(this, 2), repeatTime);

            // While a CustomDialogFragment instance exists, the overlay is hidden again right
            // after being set up, though the delayed task stays posted.
            if (CustomDialogFragment.instance != null) {
                NavigationHelper.titleView.setVisibility(View.GONE);
                CustomDialogFragment dialogFragment = CustomDialogFragment.instance;
                getApplicationContext();
                Objects.requireNonNull(dialogFragment);
                Objects.requireNonNull(NavigationHelper.titleView);
            }

        } else {
            fingerPrintView.setVisibility(View.GONE);
            NavigationHelper.fingerPrint = null;

            if (CustomDialogFragment.instance != null && NavigationHelper.titleView != null)
                NavigationHelper.titleView.setVisibility(View.GONE);

        }
    }


    /**
     * True exactly for the values 7 through 16; every other type is false.
     */
    public boolean isFingerPrintType(int type) {
        return type == 12 || type == 13 || type == 15 || type == 14 || type == 16 || type == 8 || type == 7 || type == 9 || type == 10 || type == 11;
    }
}
