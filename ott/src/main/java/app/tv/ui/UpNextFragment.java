/*
 * Shows the up-next card over the player with a countdown. onAttach reads the card, countdown
 * length and playback speed from the arguments and the analytics helper. onCreateView fills in the
 * title, subtitle and poster and starts an UpNextCountdownTimer. The timer writes remainingMillis
 * and steps timerProgress, and on finish calls onCountdownDone; that calls
 * PlayerActivity.onContentFinished when its upNextReady flag is set, then dismisses the overlay.
 * Cancel and watch clicks go through ControlClickListener, and onDestroy stops the timer.
 */
package app.tv.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.SwitchFocusListener;
import app.ui.listener.ClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;

import host.PlayerHost;

import video.laminar.tv.chaupal.android.R;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class UpNextFragment extends Fragment {
    public ImageView posterImage;
    public ProgressBar timerProgress;
    /**
     * Null whenever no countdown is active; resetTimer cancels and clears it, and
     * UpNextCountdownTimer checks it before updating.
     */
    public CountDownTimer countDownTimer = null;
    public AppCompatButton watchCreditsButton, cancelButton;
    public AppCompatTextView titleText, descText;
    /**
     * Time left in ms, written on each tick.
     */
    public long remainingMillis;
    public View rootView;
    /**
     * Overwritten from the arguments in onAttach, then scaled in onCreateView.
     */
    public int countdownSeconds = 100;
    public float playbackSpeed = 0.0f;
    public Card card;
    public Drawable placeholder;
    public FragmentActivity activity;
    public FrameLayout focusOverlay, posterContainer;
    /**
     * Width the watch button gets when shown; read from resources in onCreateView.
     */
    public int buttonWidth;
    public static final int ZERO_VALUE = 0;

    public UpNextFragment() {
        new Handler();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        placeholder = activity.getResources().getDrawable(R.drawable.app_logo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        // Arguments must be set, because each getArguments() result here is dereferenced without a
        // null check.
        this.card = getArguments().getParcelable(AppConstants.DATA_KEY);
        this.countdownSeconds = getArguments().getInt(AppConstants.COUNTDOWN_KEY);
        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        this.playbackSpeed = analyticsHelper.scaleFactor;
        boolean isNCT = getArguments().getBoolean(AppConstants.FLAG_KEY);
        // The cast throws ClassCastException unless the host activity implements PlayerHost.
        PlayerHost host = (PlayerHost) activity;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_up_next, container, false);
        posterContainer = rootView.findViewById(R.id.poster_field);
        posterImage = rootView.findViewById(R.id.upNextPlayItemImage);
        titleText = rootView.findViewById(R.id.up_next_play_item_title);
        descText = rootView.findViewById(R.id.up_next_play_item_desc);
        timerProgress = rootView.findViewById(R.id.timer_progress);
        focusOverlay = (FrameLayout) rootView.findViewById(R.id.focus_overlay);
        cancelButton = rootView.findViewById(com.imaads.R.id.cancel_action);
        watchCreditsButton = rootView.findViewById(R.id.watch_credits_btn);
        RelativeLayout showNextLayout = rootView.findViewById(R.id.showNextPlayItemView);
        if (getResources() != null) {
            buttonWidth = (int) getResources().getDimension(R.dimen.margin_default_130);
            float expanded_button_width = getResources().getDimension(R.dimen.margin_default_175_46);
            float button_height = getResources().getDimension(R.dimen.margin_default_24);
            float expanded_width = getResources().getDimension(R.dimen.margin_default_256);
        }
        // The watch button starts collapsed to zero width.
        setWatchButtonVisible(false);
        posterContainer.setOnClickListener(posterClickListener);
        posterContainer.setOnKeyListener(keyListener);
        cancelButton.setOnClickListener(cancelClickListener);
        watchCreditsButton.setOnClickListener(watchClickListener);
        posterContainer.setOnFocusChangeListener(new SwitchFocusListener(this, 6));
        titleText.setText(card.getDisplay().getTitle());
        descText.setText(card.getDisplay().getSubtitle1());
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().transform(new RoundedCorners(getContext().getResources().getDimensionPixelSize(R.dimen.margin_default_6)));
        posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(activity).load(OttSdkUtils.getAbsoluteImageUrl(activity, card.getDisplay().getImageUrl())).apply(requestOptions).error(placeholder);
        ((RequestBuilder) requestBuilder.placeholder(placeholder)).into(posterImage);
        // A countdown of 0 seconds from the arguments falls back to 15.
        countdownSeconds = countdownSeconds == 0 ? 15 : countdownSeconds;
        // Scales by playback speed and truncates: 30 s at 1.5 gives 20, and 10 s at 3.0 gives 3.
        this.countdownSeconds = (int) (countdownSeconds / playbackSpeed);
        if (timerProgress != null) {
            // The max equals the seconds count, so the timer's one-step-per-tick progress is
            // measured against the number of seconds.
            timerProgress.setMax(this.countdownSeconds);
        }
        // An existing timer is kept, but start is called either way.
        if (countDownTimer == null) {
            // Total length in ms, ticking every 1000 ms.
            countDownTimer = new UpNextCountdownTimer(this, this.countdownSeconds * 1000, 1000, ZERO_VALUE);
        }
        countDownTimer.start();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so it cannot call onCountdownDone after the fragment is
        // destroyed.
        resetTimer();
        countDownTimer = null;
    }

    public View.OnClickListener posterClickListener = new ClickListener(this, 19);

    public View.OnClickListener cancelClickListener = new ControlClickListener(this, 0);

    public View.OnClickListener watchClickListener = new ControlClickListener(this, 1);

    public View.OnKeyListener keyListener = new app.keys.KeyEventListener(this, 5);

    /**
     * Shows the watch button by giving it buttonWidth and hides it by setting its width to 0. It
     * does nothing before onCreateView has found the button.
     */
    public void setWatchButtonVisible(boolean visible) {
        if (watchCreditsButton == null) {
            return;
        }
        ViewGroup.LayoutParams params = watchCreditsButton.getLayoutParams();
        if (visible) {
            params.width = buttonWidth;
        } else {
            params.width = 0;
        }
        watchCreditsButton.setLayoutParams(params);
    }


    /**
     * Stops the countdown first and lets PlayerActivity finish the content only when its
     * upNextReady flag is set. It then dismisses the overlay in every case.
     */
    public static void onCountdownDone(UpNextFragment fragment, boolean isButtonClick) {
        fragment.resetTimer();
        PlayerActivity playerActivity = (PlayerActivity) fragment.activity;
        if (playerActivity.upNextReady) {
            playerActivity.onContentFinished(isButtonClick);
        }
        fragment.notifyPlayerDone();
    }


    /**
     * Sets progress to 0 without a null check, so timerProgress must already have been found; it
     * then cancels and clears any timer. Calling it again with no timer only clears the progress.
     */
    public void resetTimer() {
        timerProgress.setProgress(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Hides the overlay through the host, which must be a PlayerActivity.
     */
    public final void notifyPlayerDone() {
        ((PlayerActivity) activity).dismissUpNext();
    }

}
