package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.evberen.ott.ui.fragment.BannerDotFragment;

// Handler for the focus change in the banner dots
public class BannerDotFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final BannerDotFragment fragment;

    public BannerDotFocusListener(BannerDotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // newFocus is null when focus leaves the window. Tags that are null or not equal to
        // "dotFrag" are skipped.
        if (newFocus != null && newFocus.getTag() != null && newFocus.getTag().equals("dotFrag")) {
            // A banner dot took focus; nothing further is done here
        }
    }
}
