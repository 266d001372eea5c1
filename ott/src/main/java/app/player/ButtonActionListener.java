/*
 * Reacts to the start-over or resume choice in a playback dialog by starting the player fragment
 * with the stream and metadata captured at construction; the two buttons differ only in the start
 * position they pass.
 */
package app.player;

import android.widget.Button;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;
import com.evberen.ottsdk.model.stream.StreamResponse;

import app.dialogs.DialogActionListener;
import video.laminar.tv.chaupal.android.R;

public class ButtonActionListener implements DialogActionListener {

    public final ExoPlayerFragment fragment;
    public final String contentId;
    public final StreamResponse response;
    public final boolean resume;
    public final String title;
    public final String subtitle;
    public final AnalyticsInfo analyticsInfo;
    public final boolean fromStart;


    public ButtonActionListener(ExoPlayerFragment fragment,
                                 String contentId,
                                 StreamResponse response,
                                 boolean resume,
                                 String title,
                                 String subtitle,
                                 AnalyticsInfo analyticsInfo,
                                 boolean fromStart) {
        this.fragment = fragment;
        this.contentId = contentId;
        this.response = response;
        this.resume = resume;
        this.title = title;
        this.subtitle = subtitle;
        this.analyticsInfo = analyticsInfo;
        this.fromStart = fromStart;
    }

    @Override
    public void onButtonClick(Button button, Object buttonTag) {
        // Buttons are told apart by their view tag, compared with the localized action strings, so
        // tags must be set from those same resources; a button with any other tag does nothing.
        if (button.getTag().equals(fragment.getString(R.string.action_startover))) {
            // Start over plays from position 0, with every other argument unchanged.
            fragment.startPlayer(contentId,
                    0, response, resume, title,
                    subtitle, analyticsInfo, fromStart);
        } else if (button.getTag().equals(fragment.getString(R.string.action_resume))) {
            // Resume takes its start position, in milliseconds, from the stream response via
            // StreamUtils.
            fragment.startPlayer(contentId, StreamUtils.getResumePositionMillis(response), response, resume,
                     title, subtitle, analyticsInfo, fromStart);
        }
    }

    /**
     * Dismissing the dialog starts nothing.
     */
    @Override
    public void onDismiss() {

    }
}
