package common;

import android.util.Pair;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

/**
 * Gives a player view the text to show for a playback error (kind 18, the one the player screens
 * use): the error's code name and its message.
 */
public class ChannelHolder implements ErrorMessageProvider<PlaybackException> {
    public final int kind;

    public ChannelHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException error) {
        String message = error.getMessage() != null ? error.getMessage() : "";
        return Pair.create(error.errorCode, error.getErrorCodeName() + ": " + message);
    }
}
