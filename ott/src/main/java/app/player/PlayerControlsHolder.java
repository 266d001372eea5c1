/*
 * Holds the views of the player controls row and keeps them in step with playback. The constructor
 * finds every view and gives the buttons tags and focus, key and click listeners, most of them
 * owned by the PlaybackControlsPresenter host. It also restores the closed-caption toggle from
 * preferences. updateLiveState switches the bar between live and on-demand layouts and records
 * durationMs. updateProgress uses durationMs to scale the seek bar on each position tick, and also
 * drives the player fragment's progress analytics, skip button and up-next card. Both update
 * methods read and write fields of the host, the player fragment and PlayerActivity, so those must
 * exist when ticks arrive.
 */
package app.player;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.RowPresenter;

import app.tv.cards.PlayItemHolder;
import app.tv.cards.PlayItemPresenter;
import app.tv.ui.UpNextFragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.evberen.ott.previewviews.PreviewSeekBar;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.fragment.player.exoplayer.PlayerActionTask;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.Card;

public class PlayerControlsHolder extends RowPresenter.ViewHolder {
    public final ViewGroup descriptionDock;
    public final FrameLayout progressDock;
    public final ToggleButton captionsButton;
    public final PreviewSeekBar seekBar;
    public final AppCompatTextView currentTimeView;
    public final AppCompatTextView totalTimeView;
    public final View spacerView;
    public final AppCompatButton startOverButton;
    public final AppCompatButton goLiveButton;
    public final AppCompatButton recButton;
    public final AppCompatButton lastChannelButton;
    public final AppCompatButton nextEpisodeButton;
    public final AppCompatButton infoButton;
    public final AppCompatButton qualityButton;
    public final AppCompatButton audioButton;
    public final AppCompatButton speedButton;
    public final PlaybackControlsPresenter host;
    public final PlayItemHolder descriptionPresenter;
    public final LinearLayout audioLayout;
    public final LinearLayout qualityLayout;
    public final LinearLayout speedLayout;
    public final AppCompatTextView recLabel, captionsLabel, infoLabel, qualityLabel, audioLabel, speedLabel;
    /**
     * Last position in ms written to currentTimeView; starting at -1 makes the first tick always
     * format the text.
     */
    public long lastTick = -1;
    /**
     * Content length in ms, set by updateLiveState; while it is -1 or 0, updateProgress holds the
     * seek bar at 0.
     */
    public long durationMs = -1;
    /**
     * Buffers handed to formatTime; the displayed text is read back from them after each call.
     */
    public StringBuilder liveTimeText = new StringBuilder();
    public StringBuilder currentTimeText = new StringBuilder();
    /**
     * Chooses the branch in updateLiveState; nothing in this class changes it.
     */
    public boolean isLive = false;
    public Drawable scheduledBg;
    public Drawable recordedBg;
    public Drawable recButtonBg;
    public final androidx.fragment.app.ScreenCallbacks controller = new androidx.fragment.app.ScreenCallbacks(this);
    /**
     * Field initializers run after super(v) and before the constructor body, so this listener
     * already exists when the buttons are wired below.
     */
    public View.OnFocusChangeListener focusChangeListener = new ControlFocusListener(this);

    /**
     * playItemP may be null; then no description presenter is created and the description dock
     * stays empty.
     */
    public PlayerControlsHolder(PlaybackControlsPresenter playbackControls, View v, PlayItemPresenter playItemP) {
        super(v);
        this.host = playbackControls;

        Resources res = v.getContext().getResources();
        scheduledBg = res.getDrawable(video.laminar.tv.chaupal.android.R.drawable.ic_rec_scheduled_btn_bg);
        recordedBg = res.getDrawable(video.laminar.tv.chaupal.android.R.drawable.ic_rec_recoreded_btn_bg);
        recButtonBg = res.getDrawable(video.laminar.tv.chaupal.android.R.drawable.player_rec_button_bg);

        descriptionDock = (ViewGroup) v.findViewById(video.laminar.tv.chaupal.android.R.id.description_dock);
        spacerView = v.findViewById(com.imaads.R.id.spacer);
        final View bottomSpacerView = v.findViewById(video.laminar.tv.chaupal.android.R.id.bottom_spacer);

        // Programme Description stuff
        if (playItemP == null) {
            descriptionPresenter = null;
        } else {
            descriptionPresenter = playItemP.onCreateViewHolder(descriptionDock);
        }

        if (descriptionPresenter != null)
            descriptionDock.addView(descriptionPresenter.view);

        // Progress info
        progressDock = (FrameLayout) v.findViewById(video.laminar.tv.chaupal.android.R.id.progress_dock);
        final AppCompatTextView startTimeView = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.start_time);
        currentTimeView = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.current_time);
        totalTimeView = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.total_time);
        seekBar = (PreviewSeekBar) v.findViewById(video.laminar.tv.chaupal.android.R.id.seekBar);
        // This holder never uses the start time label, so it is hidden at once.
        startTimeView.setVisibility(View.GONE);

        // Action view buttons
        goLiveButton = (AppCompatButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.go_live);
        startOverButton = (AppCompatButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.start_over);
        lastChannelButton = (AppCompatButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.last_ch);
        nextEpisodeButton = (AppCompatButton) v.findViewById((video.laminar.tv.chaupal.android.R.id.next_episode));
        recButton = (AppCompatButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.rec_button);
        captionsButton = (ToggleButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.cc_button);
        infoButton = (AppCompatButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.info_button);
        Device device = AppConfig.device;
        // In TV mode the info button asks for focus as soon as it is found, before its listeners
        // are attached further down.
        if (AppConfig.isTvMode)
            infoButton.requestFocus();
        qualityButton = (AppCompatButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.video_quality_button);
        speedButton = (AppCompatButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.video_playback_speed_button);
        audioButton = (AppCompatButton) v.findViewById(video.laminar.tv.chaupal.android.R.id.audio_setting_button);
        audioLayout = (LinearLayout) v.findViewById(video.laminar.tv.chaupal.android.R.id.audio_setting_ll);
        qualityLayout = (LinearLayout) v.findViewById(video.laminar.tv.chaupal.android.R.id.video_quality_ll);
        speedLayout = (LinearLayout) v.findViewById(video.laminar.tv.chaupal.android.R.id.video_playback_speed_ll);
        recLabel = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.rec_tv);
        captionsLabel = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.cc_tv);
        infoLabel = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.info_tv);
        qualityLabel = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.video_quality_tv);
        audioLabel = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.audio_setting_tv);
        speedLabel = (AppCompatTextView) v.findViewById(video.laminar.tv.chaupal.android.R.id.video_playback_speed_tv);

        // The checked-change listener is attached before the saved preference is applied, so
        // restoring captions as on below fires it as if the user had toggled.
        captionsButton.setOnCheckedChangeListener(playbackControls.checkedChangeListener);
        Drawable focusWrap = res.getDrawable(video.laminar.tv.chaupal.android.R.drawable.player_ic_seeker_focus, null);
        final Drawable seekerWrap = res.getDrawable(video.laminar.tv.chaupal.android.R.drawable.player_ic_seeker, null);

        recButton.setOnFocusChangeListener(focusChangeListener);
        captionsButton.setOnFocusChangeListener(focusChangeListener);
        infoButton.setOnFocusChangeListener(focusChangeListener);
        qualityButton.setOnFocusChangeListener(focusChangeListener);
        speedButton.setOnFocusChangeListener(focusChangeListener);

        // The holder writes these two views into the host presenter's fields, so the presenter
        // only has them after this constructor runs.
        playbackControls.posterImage = (ImageView) v.findViewById(video.laminar.tv.chaupal.android.R.id.imageView);
        playbackControls.mediaFrame = (FrameLayout) v.findViewById(video.laminar.tv.chaupal.android.R.id.previewFrameLayout);
        // The seek bar gets its own focus listener, which receives the focused and normal seeker
        // drawables loaded above.
        seekBar.setOnFocusChangeListener(new app.ui.SwitchFocusListener2(this, focusWrap, seekerWrap, 1));

        // Default close caption state
        Boolean isClosedCaption = AppPreferences.getInstance(v.getContext()).preferences.getBoolean("pref_key_closed_caption", false);
        if (isClosedCaption)
            captionsButton.setChecked(true);

        // The seek bar gets the host's main key listener; every action button shares the secondary
        // one.
        seekBar.setOnKeyListener(playbackControls.keyListener);
        goLiveButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        startOverButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        lastChannelButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        nextEpisodeButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        qualityButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        audioButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        speedButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        recButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        captionsButton.setOnKeyListener(playbackControls.secondaryKeyListener);
        infoButton.setOnKeyListener(playbackControls.secondaryKeyListener);

        startOverButton.setTag(res.getString(video.laminar.tv.chaupal.android.R.string.start_over));
        goLiveButton.setTag(res.getString(video.laminar.tv.chaupal.android.R.string.start_over));
        lastChannelButton.setTag(res.getString(video.laminar.tv.chaupal.android.R.string.last_ch));
        nextEpisodeButton.setTag(res.getString(video.laminar.tv.chaupal.android.R.string.next_video));
        // Each of these tags is the label text that ControlFocusListener compares against, so a
        // label whose text changes without its button being retagged no longer appears on focus.
        recButton.setTag(recLabel.getText());
        captionsButton.setTag(captionsLabel.getText());
        infoButton.setTag(infoLabel.getText());
        qualityButton.setTag(qualityLabel.getText());
        audioButton.setTag(audioLabel.getText());
        speedButton.setTag(speedLabel.getText());

        // Action buttons
        goLiveButton.setOnClickListener(playbackControls.clickListener);
        startOverButton.setOnClickListener(playbackControls.clickListener);
        lastChannelButton.setOnClickListener(playbackControls.clickListener);
        nextEpisodeButton.setOnClickListener(playbackControls.clickListener);
        recButton.setOnClickListener(playbackControls.clickListener);
        captionsButton.setOnClickListener(playbackControls.clickListener);
        infoButton.setOnClickListener(playbackControls.clickListener);
        qualityButton.setOnClickListener(playbackControls.clickListener);
        audioButton.setOnClickListener(playbackControls.clickListener);
        speedButton.setOnClickListener(playbackControls.clickListener);


        OttSdkUtils.getAppConfigurations2(v.getContext());
        seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this, playbackControls));
    }

    /**
     * Called with the playback position in ms; now is that position in whole seconds, so 65400 ms
     * is formatted from 65.
     */
    public void updateProgress(final long position) {
        final long duration = durationMs;
        final long now = position / 1000;

        if (StreamUtils.contentTypeCode == 1)
            currentTimeView.setVisibility(View.GONE);
        else
            currentTimeView.setVisibility(View.VISIBLE);

        // The text is reformatted only when the position has changed since the last tick.
        if (position != lastTick) {
            lastTick = position;
            PlaybackControlsPresenter.formatTime(now, currentTimeText);
            currentTimeView.setText(currentTimeText.toString());
        }

        // Progress is scaled to the Integer.MAX_VALUE range that updateLiveState sets for
        // on-demand content: 30000 ms of 120000 ms gives 0.25 × 2147483647, about 536870911. If
        // either value is not positive, the bar is reset to 0.
        if (lastTick > 0 && duration > 0)
            seekBar.setProgress((int) ((lastTick / (double) duration) * Integer.MAX_VALUE));
        else
            seekBar.setProgress(0);

        // The host's selection-listener fragment is told of the tick first. The cast below
        // requires that fragment's host activity to be a PlayerActivity whose playerHostApi is an
        // ExoPlayerFragment; otherwise a ClassCastException is thrown.
        host.selectionListener.fragment.onProgressTick(host.selectionListener.fragment.getSeekPosition(), position);
        ExoPlayerFragment playerFragment = (ExoPlayerFragment) ((PlayerActivity) host.selectionListener.fragment.hostActivity).playerHostApi;
        Log.e("AHA", "onSeekBarCounterTick" + position);

        // Report each progress milestone once
        ExoPlayer player = playerFragment.player;
        if (player != null) {
            double progress = playerFragment.getProgressPercent(player.getCurrentPosition(), playerFragment.player.getDuration());
            // QUALITY_PERCENTAGES and progressMarkersReached are indexed together, so the second
            // must be at least as long as the first. A jump past several milestones reports each
            // of them in the same tick, and a milestone is not sent again while its flag stays
            // set.
            for (int index = 0; index < ExoPlayerFragment.QUALITY_PERCENTAGES.length; index++) {
                double[] milestones = ExoPlayerFragment.QUALITY_PERCENTAGES;
                if (progress >= milestones[index]) {
                    boolean[] reached = playerFragment.progressMarkersReached;
                    if (!reached[index]) {
                        reached[index] = true;
                        playerFragment.sendStreamAnalytics(milestones[index]);
                    }
                }
            }
        }

        // Skip button is shown only inside its time window
        int skipEnd = playerFragment.errorCode;
        if (skipEnd != 0) {
            Button skipButton = playerFragment.introSkipButton;
            if (skipButton != null) {
                if (playerFragment.errorCount <= position && position <= skipEnd
                        && !((PlayerActivity) playerFragment.hostActivity).suppressOverlays) {
                    // The delayed action is posted 700 ms later, and only when the button is
                    // hidden on entering the window; while skipDismissed is set, the button stays
                    // hidden inside the window.
                    if (skipButton.getVisibility() == View.GONE) {
                        new Handler().postDelayed(new PlayerActionRunnable(playerFragment, 0), 700);
                    }
                    if (!playerFragment.skipDismissed) {
                        playerFragment.introSkipButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    skipButton.setVisibility(View.GONE);
                }
                if (position > playerFragment.errorCode) {
                    playerFragment.introSkipButton.setVisibility(View.GONE);
                }
            }
        } else {
            Button skipButton = playerFragment.introSkipButton;
            if (skipButton != null) {
                skipButton.setVisibility(View.GONE);
            }
        }

        // Show the up next card once its start position is reached
        long upNextDuration = playerFragment.creditsDurationMs;
        if (upNextDuration > 0 && playerFragment.creditsStartMs <= position && playerFragment.creditsEnabled
                && !((PlayerActivity) playerFragment.hostActivity).suppressOverlays) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(AppConstants.KEY_SHOW_UP_NEXT, playerFragment.creditsEnabled);
            playerFragment.creditsEnabled = false;
            PlayerActivity activity = (PlayerActivity) playerFragment.hostActivity;
            int durationSeconds = (int) (upNextDuration / 1000);
            // A new up-next fragment is added only when none exists and a card is known;
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved.
            if (activity.upNextFragment == null) {
                Card card = activity.currentCard;
                if (card != null && !activity.suppressOverlays) {
                    bundle.putParcelable(AppConstants.KEY_UP_NEXT_CARD, card);
                    bundle.putInt(AppConstants.KEY_UP_NEXT_DURATION, durationSeconds);
                    activity.upNextFragment = new UpNextFragment();
                    activity.upNextFragment.setArguments(bundle);
                    FragmentManager fragmentManager = activity.fragmentManager;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(video.laminar.tv.chaupal.android.R.anim.slide_in_bottom,
                            video.laminar.tv.chaupal.android.R.anim.slide_out_top);
                    transaction.replace(video.laminar.tv.chaupal.android.R.id.up_next_fragment, activity.upNextFragment, null);
                    transaction.commitAllowingStateLoss();
                    activity.upNextContainer.setVisibility(View.VISIBLE);
                }
            }
            // The delayed task is posted 900 ms later whether or not a fragment was added.
            new Handler().postDelayed(new PlayerActionTask(playerFragment, 4), 900);
        }
    }

    /**
     * Sets the durationMs that updateProgress scales by, so it should run before progress ticks
     * matter. duration is in ms and is formatted from whole seconds.
     */
    public void updateLiveState(long duration) {
        if (isLive) {
            Device device = AppConfig.device;
            // In TV mode the total-time label is moved from the parent's end to its start, and the
            // seek bar and current time are hidden, which leaves the live marker on its own.
            if (AppConfig.isTvMode) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) totalTimeView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                totalTimeView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.GONE);
                progressDock.setVisibility(View.VISIBLE);
                currentTimeView.setVisibility(View.GONE);
            } else {
                totalTimeView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                progressDock.setVisibility(View.VISIBLE);
            }
            // Live content shows a fixed label with a dot instead of the duration; liveTimeText is
            // still formatted but is not displayed in this branch.
            totalTimeView.setText(video.laminar.tv.chaupal.android.R.string.live);
            totalTimeView.setTextColor(Color.parseColor("#ffffff"));
            totalTimeView.setCompoundDrawablesWithIntrinsicBounds(video.laminar.tv.chaupal.android.R.drawable.player_live_dot, 0, 0, 0);
            durationMs = duration;
            PlaybackControlsPresenter.formatTime(duration / 1000, liveTimeText);
            // A live bar is pinned full, at 100 of 100.
            seekBar.setMax(100);
            seekBar.setProgress(100);
        } else {
            totalTimeView.setTextColor(Color.parseColor("#ffffff"));
            totalTimeView.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            progressDock.setVisibility(View.VISIBLE);
            durationMs = duration;
            PlaybackControlsPresenter.formatTime(duration / 1000, liveTimeText);
            totalTimeView.setText(liveTimeText.toString());
            // This max matches the Integer.MAX_VALUE scale that updateProgress uses, so a position
            // equal to the duration fills the bar.
            seekBar.setMax(Integer.MAX_VALUE);
        }
    }
}
