package com.evberen.ott.ui.fragment.player.exoplayer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.tasks3.TaskDispatcher;
import app.player.PlaybackListener;
import app.player.PlayerControlsHolder;

import java.util.Objects;

/**
 * Custom LinearLayout that keeps focus on its focused child and holds a listener
 * for key events it does not handle.
 */
public class PlaybackControlsRowView extends LinearLayout {

    public PlaybackListener onUnhandledKeyListener;

    public PlaybackControlsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true only when a super class handled the key event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children and the default handling get the key first. The listener is consulted only for
        // keys nobody handled.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        PlaybackListener listener = this.onUnhandledKeyListener;
        if (listener != null) {
            // The listener must be a TaskDispatcher whose receiver is a PlayerControlsHolder.
            // Otherwise this throws. The method still returns false either way.
            Objects.requireNonNull((PlayerControlsHolder) ((TaskDispatcher) listener).owner);
        }
        return false;
    }

    /**
     * Returns the listener to process unhandled key events.
     */
    public PlaybackListener getOnUnhandledKeyListener() {
        return onUnhandledKeyListener;
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction,
            Rect previouslyFocusedRect) {
        // Give focus back to the child that already holds it.
        View childToFocus = findFocus();
        // Falls back to the default descendant search when nothing is focused or the focused child
        // refuses the request.
        if (childToFocus != null && childToFocus.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Sets a listener for processing unhandled key events.
     */
    public void setOnUnhandledKeyListener(PlaybackListener listener) {
        this.onUnhandledKeyListener = listener;
    }

}
