/*
 * Scales a list row's title and repaints its background and text colours as focus enters or
 * leaves, for mode 1 only; any other mode does nothing. Gaining focus scales the title to 1.1 over
 * 250 ms with theme_color behind black text. Losing focus scales it back to 1.0 over 100 ms, and
 * the colours then depend on whether the row's adapter position equals the fragment's
 * firstFocusEnabled.
 */
package app.tv.focus;

import android.view.View;

import app.account.PlaybackSelectedListener;

import video.laminar.tv.chaupal.android.R;

/**
 * FocusAnimator's mode 1, moved here unchanged: no code creates a FocusAnimator in that mode, and
 * the view holder it casts to (PlaybackSelectedListener) stands nowhere in the tree.
 */
final class FocusAnimatorUnusedCases {
    /**
     * Both objects arrive untyped and are cast only inside case 1, so a holder or view of another
     * class throws ClassCastException only in that mode.
     */
    static void onFocusChange(Object holderObject, Object viewObject, int mode, boolean hasFocus) {
        switch (mode) {
            case 1: {
                PlaybackSelectedListener holder = (PlaybackSelectedListener) holderObject;
                View view = (View) viewObject;

                // Handle background/scale change when focus changes
                if (hasFocus) {
                    holder.titleView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(250).start();
                    view.setBackgroundColor(holder.adapter.fragment.getResources().getColor(R.color.theme_color));
                    holder.titleView.setTextColor(holder.adapter.fragment.getResources().getColor(R.color.black));
                } else {
                    // The row whose position equals firstFocusEnabled keeps
                    // button_background_color and white text after focus leaves, so it stays
                    // marked. Every other row goes transparent with white_50 text.
                    if (holder.adapter.fragment.firstFocusEnabled == holder.getAbsoluteAdapterPosition()) {
                        holder.titleView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        view.setBackgroundColor(holder.adapter.fragment.getResources().getColor(R.color.button_background_color));
                        holder.titleView.setTextColor(holder.adapter.fragment.getResources().getColor(R.color.white));
                    } else {
                        holder.titleView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start();
                        view.setBackgroundColor(holder.adapter.fragment.getResources().getColor(R.color.us_transparent));
                        holder.titleView.setTextColor(holder.adapter.fragment.getResources().getColor(R.color.white_50));
                    }
                }

                break;
            }
        }
    }
}
