package common;

import android.util.Pair;
import android.widget.Button;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

import app.dialogs.DialogActionListener;

/**
 * Listener for message dialogs that need nothing after their button (the dialog closes itself),
 * selected by kind; kind 18 is a player's error-message provider that shows the playback error's
 * own message.
 */
public final class ChannelHolder implements DialogActionListener, ErrorMessageProvider<PlaybackException> {
    public final int kind;

    public ChannelHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void onButtonClick(Button button, Object data) {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public Pair<Integer, String> getErrorMessage(PlaybackException error) {
        return Pair.create(0, error.getMessage() != null ? error.getMessage() : error.getErrorCodeName());
    }
}
