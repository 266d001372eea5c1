/*
 * Every constructor passes null to the overridden setOnSeekBarChangeListener, which installs a
 * wrapper. Any listener set later is wrapped the same way, so the preview hook is kept. The
 * wrapper forwards all three callbacks to the client listener and, when the user drags, converts
 * progress into a media position for the loader. The loader, player and preview flag are plain
 * fields set through the three setters, and any of them may still be unset.
 */
package com.evberen.ott.previewviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.exoplayer2.ExoPlayer;

import app.preview.PreviewLoader;

/**
 * Seek bar that, while previews are on, asks its preview loader for the frame at the position
 * the user moves to (the bar's progress as a share of the player's duration).
 */
public class PreviewSeekBar extends AppCompatSeekBar {
    private PreviewLoader previewLoader;
    private ExoPlayer player;
    private boolean showPreview;

    public PreviewSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(null);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(null);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(null);
    }

    public void setPreviewLoader(PreviewLoader previewLoader) {
        this.previewLoader = previewLoader;
    }

    public void setPlayerView(ExoPlayer player) {
        this.player = player;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
                // Progress updates made in code never trigger a preview, and a positive max keeps
                // the division defined.
                if (fromUser && showPreview && previewLoader != null && player != null && getMax() > 0) {
                    long duration = player.getDuration();
                    // Example: progress 250 of max 1000 with a 600,000 ms duration gives 150,000
                    // ms. An unknown duration is C.TIME_UNSET and is passed on as is.
                    previewLoader.onPreviewProgress((long) ((double) progress / getMax() * duration), duration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }
}
