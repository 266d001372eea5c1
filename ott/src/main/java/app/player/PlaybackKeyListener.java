/*
 * Handles D-pad key-down events for the playback overlay and moves focus between the seek bar, the
 * overlay buttons, the player view and the up-next panel. Each instance is tied to one
 * PlaybackOverlayFragment and a keyMode fixed at construction. The default branch works on the
 * seek bar and plain Buttons, while mode 0 works on AppCompatButtons. Focus targets come from
 * fragment.overlayViews, whose button fields PlaybackControlsPresenter reassigns on every row
 * bind, so the listener always follows the most recently bound controls.
 */
package app.player;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatButton;

import app.api.FocusRunnable;
import app.tv.ui.UpNextFragment;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ottsdk.enums.Device;

import java.util.Objects;

public class PlaybackKeyListener implements View.OnKeyListener {

    /**
     * Mode 0 handles the app buttons. Any other value takes the default branch, because switch
     * label order does not affect matching.
     */
    public final int keyMode;
    /**
     * Every branch that reaches hostActivity casts it to PlayerActivity, so the fragment must be
     * hosted by one or the cast throws ClassCastException.
     */
    public final PlaybackOverlayFragment fragment;

    public PlaybackKeyListener(PlaybackOverlayFragment fragment, int keyMode) {
        this.keyMode = keyMode;
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        switch (keyMode){
            default:
                boolean handled = false;
                // Only key-down events are handled; key-up always returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (view instanceof SeekBar) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            // UP on the seek bar tries three targets in order: the up-next panel
                            // when its container is visible, else the player view when it is
                            // VISIBLE, else recommendations when a player host exists and the seek
                            // position is above 0. When none applies, the key is still consumed
                            // but focus stays where it is.
                            if (((PlayerActivity)fragment.hostActivity).isUpNextContainerVisible()) {
                                UpNextFragment upNextFragment = ((PlayerActivity)fragment.hostActivity).upNextFragment;
                                Objects.requireNonNull(upNextFragment);
                                // requireNonNull fails here rather than inside the runnable. Focus
                                // moves to up-next after 200 ms.
                                new Handler().postDelayed(new FocusRunnable(upNextFragment, 20), 200L);
                            } else {
                                View playerView = ((PlayerActivity)fragment.hostActivity).getPlayerView();
                                if (playerView != null && playerView.getVisibility() == View.VISIBLE) {
                                    playerView.requestFocus();
                                    // Setting next-focus-down to the seek bar gives DOWN a way
                                    // back from the player view.
                                    playerView.setOnKeyListener(fragment.secondaryKeyListener);
                                    if(fragment.getSeekBarView() != null)
                                        playerView.setNextFocusDownId(fragment.getSeekBarView().getId());
                                } else if (fragment.playerHost != null && fragment.getSeekPosition() > 0) {

                                    ((PlayerActivity)fragment.hostActivity).showRecommendations(fragment.lastStatus);
                                }

                            }
                            // UP on the seek bar is always consumed. A DOWN that moves focus still
                            // returns false.
                            handled = true;
                        }  else {
                            // Other keys on the seek bar read the presenter's button fields. Only
                            // DOWN acts, and it leaves handled false, so the seek bar's own key
                            // handling still runs.
                            PlaybackControlsPresenter overlayViews = fragment.overlayViews;
                            Objects.requireNonNull(overlayViews);
                            // DOWN picks the first VISIBLE button in the order fourthButton,
                            // firstButton, thirdButton, secondButton, toggleButton. For example,
                            // with fourthButton null, firstButton GONE and thirdButton VISIBLE,
                            // focus goes to thirdButton. Only fourthButton is null-checked, and
                            // rightAppButton is the fallback with no visibility check.
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                // seek bar
                                if (overlayViews.fourthButton != null && overlayViews.fourthButton.getVisibility() == View.VISIBLE) {
                                    overlayViews.fourthButton.requestFocus();
                                } else if (overlayViews.firstButton.getVisibility() == View.GONE || overlayViews.firstButton.getVisibility() == View.INVISIBLE) {
                                    if (overlayViews.thirdButton.getVisibility() == View.GONE || overlayViews.thirdButton.getVisibility() == View.INVISIBLE) {
                                        if (overlayViews.secondButton.getVisibility() == View.GONE || overlayViews.secondButton.getVisibility() == View.INVISIBLE) {
                                            if (overlayViews.toggleButton.getVisibility() == View.GONE || overlayViews.toggleButton.getVisibility() == View.INVISIBLE) {
                                                overlayViews.rightAppButton.requestFocus();
                                            } else {
                                                overlayViews.toggleButton.requestFocus();
                                            }
                                        } else {
                                            overlayViews.secondButton.requestFocus();
                                        }
                                    } else {
                                        overlayViews.thirdButton.requestFocus();
                                    }
                                } else {
                                    overlayViews.firstButton.requestFocus();
                                }
                            }
                        }
                    } else if (view instanceof Button ) {
                        // The Button branch never consumes the key.
                        if (AppConfig.isTv) {
                            Device deviceType = AppConfig.device;
                            // On TV, UP on a Button opens recommendations for fragment.lastStatus,
                            // and focus movement is left to the default handling.
                            if (AppConfig.isTv && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                ((PlayerActivity)fragment.hostActivity).showRecommendations(fragment.lastStatus);
                            }
                        }
                    }
                }
                return handled;

            // Mode 0 always returns false, so the view's default key handling still runs. Key code
            // 20 is KEYCODE_DPAD_DOWN.
            case 0:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (view instanceof AppCompatButton) {
                        // UP shows recommendations and points this button's next-focus-down at the
                        // seek bar, so a later DOWN returns there. DOWN instead shows the overlay
                        // frame, notifies the leanback row and may force the controls visible.
                        // Both paths assume playerHostApi is an ExoPlayerFragment.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            ((PlayerActivity) fragment.hostActivity).showRecommendations(fragment.lastStatus);
                            if(fragment.getSeekBarView() != null)
                                view.setNextFocusDownId(fragment.getSeekBarView().getId());
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            ((ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerHostApi).showOverlayFrame();
                            ((ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerHostApi).notifyLeanbackRow();
                            // Controls are forced visible only when the overlay is showing and the
                            // flag is set.
                            if(((ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerHostApi).overlayContainer.getVisibility() == View.VISIBLE && AppConfig.showControlsOnDown)
                                ((ExoPlayerFragment) ((PlayerActivity) fragment.hostActivity).playerHostApi).updateControlsVisibility(true);

                        }

                    }

                }
                return false;
        }


    }
}
