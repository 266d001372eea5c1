/*
 * Presents the player controls row and binds each row to its view holder. On each bind it fills in
 * the description area, sets the record button from the page's recording attributes, and stores
 * the holder's controller on the PlaybackRowItem. Through that controller the row item later
 * pushes progress and live-state changes to the holder. The bind also caches the holder's buttons,
 * seek bar and layouts in public fields. Those fields point at the most recently bound holder and
 * are null until the first bind, so the methods that use them need a bind first.
 */
package app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import app.tasks3.TaskDispatcher;
import app.tv.cards.PlayItemHolder;
import app.tv.cards.PlayItemPresenter;

import util.StringUtils;
import app.preview.PreviewLoader;

import com.evberen.ott.previewviews.PreviewSeekBar;
import com.evberen.ott.ui.fragment.player.exoplayer.PlaybackControlsRowView;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;

import java.util.Calendar;
import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

/**
 * Presents the playback controls row.
 */
public class PlaybackControlsPresenter extends RowPresenter implements PreviewLoader {
    /**
     * Read only by updateButtonVisibility. When false, both the first and second buttons are
     * hidden.
     */
    public boolean hasSecondaryControls = false;
    public PlayItemPresenter host;

    /**
     * Must be set before onPreviewProgress runs with a bound seek bar, because that method reads
     * its fragment without a null check.
     */
    public PlaybackSelectionListener selectionListener;
    public View.OnClickListener clickListener;
    public View.OnKeyListener keyListener;
    /**
     * This field and the button and layout fields below are assigned from the holder in
     * onBindRowViewHolder.
     */
    public PreviewSeekBar previewSeekBar;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public Button fourthButton;
    public ToggleButton toggleButton;
    public AppCompatButton leftAppButton;
    public AppCompatButton rightAppButton;
    public AppCompatButton centerAppButton;
    public AppCompatButton extraAppButton;
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;



    public View.OnKeyListener secondaryKeyListener;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public FrameLayout mediaFrame;
    public ImageView posterImage;

    /**
     * There is no header presenter and no select dimming. Description binding and animation
     * handling go through host, which may be null.
     */
    public PlaybackControlsPresenter(PlayItemPresenter host) {
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
        this.host = host;
    }


    /**
     * Formats a duration in seconds as h:mm:ss, or m:ss when under an hour.
     */
    public static void formatTime(long totalSeconds, StringBuilder stringBuilder) {
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        stringBuilder.setLength(0);
        if (hours > 0) {
            stringBuilder.append(hours).append(':');
            if (minutes < 10) {
                stringBuilder.append('0');
            }
        }
        stringBuilder.append(minutes).append(':');
        // A negative total leaves a negative remainder, which is not padded. Example: -5 gives
        // "0:-5".
        if (seconds < 10 && seconds > -1) {
            stringBuilder.append('0');
        }
        stringBuilder.append(seconds);

    }


    /**
     * secondButton and centerAppButton are set together during a bind, so before any bind this
     * does nothing.
     */
    public void requestDefaultFocus() {
        if (secondButton != null) {
            centerAppButton.requestFocus();
        }
    }

    /**
     * The second button always ends up hidden. The first is shown only when secondary controls are
     * enabled and isRecording is false. Call this only after a bind, because the buttons are null
     * before then.
     */
    public void updateButtonVisibility(boolean isRecording) {
        if (hasSecondaryControls) {
            if (isRecording) {
                secondButton.setVisibility(View.GONE);
                firstButton.setVisibility(View.GONE);
            } else {
                secondButton.setVisibility(View.GONE);
                firstButton.setVisibility(View.VISIBLE);
            }
        } else {
            secondButton.setVisibility(View.GONE);
            firstButton.setVisibility(View.GONE);

        }

    }


    @Override
    public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // The layout root must be a PlaybackControlsRowView, because it is cast to that type
        // below.
        View v = StringUtils.inflate(parent, R.layout.player_playback_controls_row, parent, false);

        PlayerControlsHolder vh = new PlayerControlsHolder(this, v, host);
        // Starts the holder with a zero duration until a row item supplies its real one on bind.
        vh.updateLiveState(0);

        ((PlaybackControlsRowView) v).setOnUnhandledKeyListener(new TaskDispatcher(vh, 13));


        return vh;
    }

    /**
     * Does nothing before a bind. After a bind it hides the seek bar preview and forwards the
     * position and duration to the fragment.
     */
    @Override
    public void onPreviewProgress(long currentPosition, long totalDuration) {
        if (previewSeekBar != null) {
            previewSeekBar.setShowPreview(false);
            selectionListener.fragment.updateSeekProgress(currentPosition, totalDuration);
        }
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);

        PlayerControlsHolder controlsViewHolder = (PlayerControlsHolder) holder;
        // The bound row must be a PlaybackRowItem, because the cast fails for any other row type.
        PlaybackRowItem rowItem = (PlaybackRowItem) controlsViewHolder.getRowObject();
        Object data = rowItem.item;
        // Without an item, the description dock and spacer are removed from the layout.
        if (rowItem.item == null) {
            controlsViewHolder.descriptionDock.setVisibility(View.GONE);
            controlsViewHolder.spacerView.setVisibility(View.GONE);
        } else {
            controlsViewHolder.descriptionDock.setVisibility(View.VISIBLE);
            PlayItemHolder descriptionViewHolder = controlsViewHolder.descriptionPresenter;
            if (descriptionViewHolder != null) {
                host.onBindViewHolder(descriptionViewHolder, rowItem.item);
            }

            controlsViewHolder.spacerView.setVisibility(View.VISIBLE);
            if (data instanceof ContentPage) {
                ContentPage contentPage = (ContentPage) data;
                PageInfo pageInfo = contentPage.getPageInfo();
                if (pageInfo != null) {
                    PageInfo.Attributes attributes = pageInfo.getAttributes();
                    if (attributes != null) {
                        // A null or empty isRecorded means recording is not supported. A value of
                        // "true" picks between already recorded and in progress. Any other value
                        // leaves the record button unchanged.
                        if (attributes.getIsRecorded() == null || attributes.getIsRecorded().equalsIgnoreCase("")) {
                            controlsViewHolder.controller.updateRecordButton(false, "REC_NOT_SUPPORT");
                        } else if (attributes.getIsRecorded().equalsIgnoreCase("true")) {
                            // Parsing throws NumberFormatException if the end time is missing or
                            // not numeric. The value is compared with the current epoch
                            // milliseconds. Example: an end time one second in the past selects
                            // REC_ALREADY, and a future one selects REC_PROGRESS.
                            long endTime = Long.parseLong(attributes.getEndTime());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            if (endTime < calendar.getTimeInMillis())
                                controlsViewHolder.controller.updateRecordButton(false, "REC_ALREADY");
                            else
                                controlsViewHolder.controller.updateRecordButton(false, "REC_PROGRESS");
                        }
                    }
                }
            }
        }

        // These fields are overwritten on every bind, so they always track the latest bound
        // holder.
        previewSeekBar = controlsViewHolder.seekBar;
        thirdButton = controlsViewHolder.lastChannelButton;
        firstButton = controlsViewHolder.goLiveButton;
        secondButton = controlsViewHolder.startOverButton;
        fourthButton = controlsViewHolder.nextEpisodeButton;
        toggleButton = controlsViewHolder.captionsButton;
        leftAppButton = controlsViewHolder.audioButton;
        extraAppButton = controlsViewHolder.speedButton;
        rightAppButton = controlsViewHolder.qualityButton;
        centerAppButton = controlsViewHolder.infoButton;

        topLayout = controlsViewHolder.audioLayout;
        bottomLayout = controlsViewHolder.qualityLayout;

        // Linking the controller lets PlaybackRowItem's setters reach this holder after the bind.
        rowItem.controller = controlsViewHolder.controller;
        // The holder's isLive is taken from rowItem.isRestricted, while rowItem.isLive goes to
        // updateLiveControls as its third argument.
        controlsViewHolder.isLive = rowItem.isRestricted;
        // getDuration throws ArithmeticException when the duration does not fit in an int.
        controlsViewHolder.updateLiveState(rowItem.getDuration());
        AppLogger.debug("TAG", "alex" + rowItem.isLive);
        controlsViewHolder.controller.updateLiveControls(true, rowItem.isRestricted, rowItem.isLive, rowItem.mediaUrl);

        // The value is always 0. With a positive durationMs the ratio is 0. With durationMs 0 it
        // is NaN, and NaN also casts to int 0. Either way every bind resets the secondary progress
        // to 0 on the Integer.MAX_VALUE scale.
        long value = 0;
        double percent = (double) value / (double) controlsViewHolder.durationMs;
        double d1 = percent * (double) Integer.MAX_VALUE;
        controlsViewHolder.seekBar.setSecondaryProgress((int) d1);


    }

    @Override
    public void onRowViewAttachedToWindow(RowPresenter.ViewHolder vh) {
        // These calls only check for null: a null header presenter with a header holder, or a null
        // host, throws NullPointerException.
        if (vh.getHeaderViewHolder() != null) {
            Objects.requireNonNull(getHeaderPresenter());
        }


        if (host != null) {
            PlayerControlsHolder controlsViewHolder = (PlayerControlsHolder) vh;
            Objects.requireNonNull(host);
        }
    }

    @Override
    public void onRowViewDetachedFromWindow(RowPresenter.ViewHolder vh) {
        // Cancels running animations on the header, the row view and the description view. The
        // description holder must exist whenever host is set.
        if (vh.getHeaderViewHolder() != null) {
            Objects.requireNonNull(getHeaderPresenter());
            Presenter.cancelAnimationsRecursive(vh.getHeaderViewHolder().view);
        }
        Presenter.cancelAnimationsRecursive(vh.view);
        if (host != null) {
            Presenter.ViewHolder descriptionViewHolder = ((PlayerControlsHolder) vh).descriptionPresenter;
            Objects.requireNonNull(host);
            Presenter.cancelAnimationsRecursive(descriptionViewHolder.view);
        }
    }

    @Override
    public void onRowViewSelected(RowPresenter.ViewHolder vh, boolean selected) {
        super.onRowViewSelected(vh, selected);
    }

    @Override
    public void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        // Only checks host for null when a description holder exists. Unbinding is left to the
        // superclass.
        if (((PlayerControlsHolder) vh).descriptionPresenter != null) {
            Objects.requireNonNull(host);
        }
        super.onUnbindRowViewHolder(vh);
    }
}
