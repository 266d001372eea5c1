/*
 * Reacts to the end of the splash intro video. It stops the player and reveals and focuses the
 * retry controls if an error was already shown. It then marks the video as skipped and resumes any
 * interrupted transaction with the default languages.
 */
package app.callbacks;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.evberen.ott.ui.activity.SplashActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SplashActivity activity;

    public VideoCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d(this.activity.tag, "video onCompletion listener ");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // SplashSdkInitCallback clears errorShown on success, so after a successful init the retry
        // controls stay hidden.
        if (this.activity.errorShown) {
            this.activity.tryAgainButton.setVisibility(View.VISIBLE);
            this.activity.errorTextView.setVisibility(View.VISIBLE);
            this.activity.tryAgainButton.setFocusable(true);
            this.activity.tryAgainButton.requestFocus();
        }
        // Set on every completion, whether or not an error was shown.
        this.activity.videoSkipped = true;
        this.activity.resumeInterruptedTransaction(this.activity.defaultLanguages);
    }
}
