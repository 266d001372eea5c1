package app.errors;

import android.view.View;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

/**
 * Shows the player's error text with the given message (and the player's root, which holds it), or hides the
 * text when show is false.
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
            // the player's root starts invisible (onCreateView) and nothing else shows it
            fragment.rootView.setVisibility(View.VISIBLE);
        } else {
            fragment.errorTextView.setVisibility(View.GONE);
        }
    }
}
