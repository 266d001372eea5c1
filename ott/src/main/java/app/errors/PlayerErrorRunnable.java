package app.errors;

import android.view.View;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

/**
 * Shows the player's error text with the given message, or hides it when show is false.
 */
public class PlayerErrorRunnable implements Runnable {
    public final ExoPlayerFragment fragment;
    public final String message;
    public final boolean show;

    public PlayerErrorRunnable(ExoPlayerFragment fragment, String message, boolean show) {
        this.fragment = fragment;
        this.message = message;
        this.show = show;
    }

    @Override
    public void run() {
        if (fragment.errorTextView == null) {
            return;
        }
        if (show) {
            fragment.errorTextView.setText(message);
            fragment.errorTextView.setVisibility(View.VISIBLE);
        } else {
            fragment.errorTextView.setVisibility(View.GONE);
        }
    }
}
