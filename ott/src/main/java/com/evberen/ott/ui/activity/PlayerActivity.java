/*
 * Runs the full-screen playback screen on a TV-style remote. onCreate reads the launch extras into
 * fields, adds an ExoPlayerFragment and a RemoteKeyFragment, registers time-zone and HDMI-audio
 * receivers, and posts a delayed start task. Every request to play something ends in goToDetail,
 * which records the content and asks StreamUtils.fetchStreamUrl for a stream, with
 * PlayerStreamCallback receiving the result. Up-next, recommendation and coach overlays are
 * fragments swapped into their containers, and Handler/Runnable field pairs hold the delayed tasks
 * that cancelPendingCallbacks removes on stop and destroy. dispatchKeyEvent routes D-pad and media
 * keys to the player fragment's controls, with a 250 ms throttle.
 */
package com.evberen.ott.ui.activity;

import util.StringUtils;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tv.ui.RecommendationFragment;
import app.tv.ui.UpNextCountdownTimer;
import app.tv.ui.UpNextFragment;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.Target;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

import overlay.CoachScreenFragment;
import app.player.PlaybackControlsPresenter;
import app.player.PlaybackOverlayFragment;
import app.player.RemoteKeyFragment;
import app.player.TrackSelectionDialog;

import app.api.FocusRunnable;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.TimeZone;

import app.media.MediaCapabilities;

import host.PlayerHost;
import host.PlayerFragmentApi;

import cards.CardUtils;

import app.callbacks.TimeZoneCallback;
import app.callbacks.PlayerActionRunnable;
import app.callbacks.FragmentRemovalTask;
import app.callbacks.FragmentTransactionRunnable;
import app.callbacks.PlayerBroadcastReceiver;
import app.callbacks.PlayerStreamCallback;
import app.callbacks.PlayerClickListener;
import app.callbacks.PlayerPageCallback;
import app.callbacks.PlayerStartTask;

import app.analytics3.AnalyticsSession;

import video.laminar.tv.chaupal.android.R;

/**
 * Implements PlayerHost so the player fragment can call back into the activity. Most methods cast
 * playerHostApi to ExoPlayerFragment directly, so they expect it to hold the fragment created in
 * onCreate.
 */
public class PlayerActivity extends BaseActivity implements PlayerHost {
    /**
     * Found in onCreate before setLoadingVisible(true) is called there, so setLoadingVisible must
     * not run before onCreate.
     */
    public ProgressBar loadingBar;
    /**
     * Typed as Fragment but created in onCreate as an ExoPlayerFragment; key handling,
     * recommendations and subtitles cast it back without checking its type.
     */
    public Fragment playerHostApi;
    /**
     * Taken from the EXTRA_PATH extra in onCreate.
     */
    public String resumePosition;
    public String pageType;
    public String selectedTab;
    public String sourceScreen;
    /**
     * Bound to the looper of the thread that builds the activity; carries hideControlsRunnable and
     * hideRecommendationRunnable so both can be removed together.
     */
    public final Handler controlsHandler = new Handler();
    public ContentPage contentPage;

    // Coach Screen
    public CoachScreenFragment coachFragment;

    /**
     * Final, so the instance passed to removeCallbacks in showRecommendations, onBackPressed and
     * onDestroy is the same one that was posted.
     */
    public final Runnable hideControlsRunnable = new FragmentRemovalTask(this);
    /**
     * Posted 10 s after recommendations are shown and pushed back another 10 s on every key press
     * while the recommendation fragment is visible.
     */
    public final Runnable hideRecommendationRunnable = new FragmentTransactionRunnable(this);
    /**
     * Request codes matched in onActivityResult; a PIN result replays the current content, and the
     * other two reload the player or close it on cancel.
     */
    private static final int PIN_REQ_CODE = 113;
    private static final int PARENT_CONTROL_REQ_CODE = 110;
    private static final int DEEP_LINK_REQ_CODE = 116;

    /**
     * Requests the page for the current contentId, so contentId must already be set; the four
     * flags go to PlayerPageCallback, which handles the response.
     */
    public void fetchPageContent(boolean isTvLayout, boolean isLive, String contentType, boolean isRailData) {
        OttSdkUtils.getOrCreateMediaManager(activityContext).getPageContent(contentId, false, new PlayerPageCallback(this, isLive, isTvLayout, isRailData, contentType));
    }

    /**
     * Differs from isUpNextContainerVisible by also requiring the fragment to exist, and it reads
     * upNextContainer without a null check.
     */
    public boolean isUpNextFragmentShowing() {
        return upNextFragment != null &&
                upNextContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Made visible by showUpNext when it adds the fragment, and set to GONE by dismissUpNext.
     */
    public FrameLayout upNextContainer;
    /**
     * Host container for the coach fragment added by toggleCoachScreen.
     */
    public FrameLayout liveOverlayContainer;
    public UpNextFragment upNextFragment;
    public RecommendationFragment recommendationFragment;
    /**
     * PlayerActionRunnable with code 5, posted 5 s after dismissUpNext removes the up-next card;
     * removed by cancelPendingCallbacks.
     */
    public Runnable autoHideUpNextRunnable;
    public Handler upNextHandler;
    /**
     * Filled from the PLAYBACK_TYPE extra; empty rather than null when the extra is missing.
     */
    public String playbackContentType = "";

    // Coach fragment management
    public void toggleCoachScreen(boolean shouldShow) {
        // Showing creates the coach fragment only once and then posts PlayerActionRunnable code 2
        // after 200 ms. A second show with the fragment present only restarts its countdown.
        if (shouldShow) {
            if (coachFragment == null) {
                coachFragment = new CoachScreenFragment();
                if (getFragmentManager() != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(liveOverlayContainer.getId(), coachFragment, null);
                    transaction.commitAllowingStateLoss();

                    coachHandler = new Handler();
                    coachRunnable = new PlayerActionRunnable(this, 2);
                    coachHandler.postDelayed(coachRunnable, 200);
                }
            } else {
                // CountDownTimer.start begins again from its full duration, so cancel then start
                // restarts the coach countdown rather than resuming it.
                CountDownTimer timer = coachFragment.countDownTimer;
                if (timer != null) {
                    timer.cancel();
                    coachFragment.countDownTimer.start();
                }
            }
        } else {
            // Hiding happens only after the "viewed" preference is true; until then a hide request
            // leaves the coach fragment in place.
            if (coachFragment != null && AppPreferences.getInstance(activityContext).preferences.getBoolean("pref_key_coach_screen_viewed_player", false)) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(coachFragment);
                transaction.commitAllowingStateLoss();
                // Clearing the reference lets the next show build and add a fresh fragment.
                coachFragment = null;
            }
        }
    }

    // Handlers and runnables kept so pending posts can be cancelled
    public Handler coachHandler;
    /**
     * Each pair is replaced whenever a new task is posted, so cancelPendingCallbacks can remove
     * only the most recently stored runnable of each pair.
     */
    public Runnable coachRunnable;
    public Handler playDelayHandler;
    public Runnable playRunnable;
    public Handler trimMemoryHandler;
    public Runnable trimMemoryRunnable;

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public void setLoadingVisible(boolean show) {
        if (show) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * The intro-skip button of the player fragment; hideRecommendationsAndRestore gives it focus
     * when it is visible.
     */
    public View getPlayerView(){
        return ((ExoPlayerFragment) playerHostApi).introSkipButton;
    }

    /**
     * With cards in sectionData it shows the recommendation rail (if enabled) and arms its 10 s
     * auto-hide. With no cards it hides the controls and brings up the overlay frame instead.
     */
    public void showRecommendations(String is_free) {
        // A null sectionData or an empty card list takes the else branch.
        if (sectionData != null && sectionData.getCards().size() > 0) {
            // Static flag set in onCreate from the Section_Code extra; false for news_clips
            // sections.
            if (AppConfig.isRecommendationEnabled) {
                ((ExoPlayerFragment) playerHostApi).updateControlsVisibility(true);
                CardUtils.log(new StringBuilder().append("recomFragment true"), ((ExoPlayerFragment) playerHostApi).recommendationState, "News_Clips");
                // The first call builds the fragment. Later calls give the existing instance new
                // arguments and replace it into recomm_fragment again.
                if (recommendationFragment == null) {
                    Bundle args = new Bundle();
                    args.putParcelable(AppConstants.EXTRA_PARCEL, sectionData);
                    args.putString("carousal_name", carouselName);
                    args.putString(AppConstants.EXTRA_PATH, contentId);
                    // is_free is added only when given, so the fragment sees the key as missing
                    // rather than null.
                    if (is_free != null) {
                        args.putString(AppConstants.EXTRA_IS_FREE, is_free);
                    }
                    recommendationFragment = new RecommendationFragment();
                    recommendationFragment.setArguments(args);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom);
                    transaction.replace(R.id.recomm_fragment, recommendationFragment, null);
                    transaction.commitAllowingStateLoss();
                } else {
                    Bundle args = new Bundle();
                    args.putParcelable(AppConstants.EXTRA_PARCEL, sectionData);
                    args.putString("carousal_name", carouselName);
                    args.putString(AppConstants.EXTRA_PATH, contentId);
                    recommendationFragment.setArguments(args);
                    if (is_free != null) {
                        args.putString(AppConstants.EXTRA_IS_FREE, is_free);
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom);
                    transaction.replace(R.id.recomm_fragment, recommendationFragment, null);
                    transaction.commitAllowingStateLoss();
                }

                ((ExoPlayerFragment) playerHostApi).showPlayerControls();
            }
            // Runs even when recommendations are disabled. Removing hideControlsRunnable keeps the
            // controls up while the rail shows, and the 10 s post then hides the rail.
            if (controlsHandler != null) {
                controlsHandler.removeCallbacks(hideControlsRunnable);
                controlsHandler.removeCallbacks(hideRecommendationRunnable);
                controlsHandler.postDelayed(hideRecommendationRunnable, 10000);
            }
        }else{
            ((ExoPlayerFragment) playerHostApi).updateControlsVisibility(false);
            FrameLayout overlayContainer = ((ExoPlayerFragment) playerHostApi).overlayContainer;
            // The overlay frame is shown only when it is not already visible, so a repeated call
            // does not show it twice.
            boolean isOverlayVisible = overlayContainer != null && overlayContainer.getVisibility() == View.VISIBLE;
            if(!isOverlayVisible){
                ((ExoPlayerFragment) playerHostApi).showOverlayFrame();
            }
        }
    }

    /**
     * Set from the Section_Code entry of the sectiondata extra and passed to goToDetail as its
     * last argument.
     */
    public String sectionCode = "";

    /**
     * For example, with upNextReady and upNextAllowed true, the container hidden, nothing pending,
     * no fragment, a current card and no trailer, showUpNext(10) adds a card with delay 10, shows
     * the container and clears upNextReady. Any further call then stops at the isUpNextPending
     * check.
     */
    public void showUpNext(final int delay) {
        if (upNextReady && !isUpNextContainerVisible() && !isUpNextPending && upNextAllowed) {
            // Set before the fragment is built, so a repeated call while the card is being added
            // does nothing.
            isUpNextPending = true;

            // No card is built during a trailer or without a next card, but upNextReady is still
            // consumed below.
            if (upNextFragment == null && currentCard != null && !isTrailerPlaying) {
                Bundle args = new Bundle();
                args.putParcelable(AppConstants.EXTRA_PARCEL, currentCard);
                args.putInt(AppConstants.EXTRA_DELAY, delay);
                upNextFragment = new UpNextFragment();
                upNextFragment.setArguments(args);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
                transaction.replace(R.id.up_next_fragment, upNextFragment, null);
                transaction.commitAllowingStateLoss();
                upNextContainer.setVisibility(View.VISIBLE);
            }

            upNextReady = false;
        }
    }

    /**
     * Set in onCreate to the top/bottom slide animations; used only by
     * hideRecommendationsAndRestore.
     */
    public int slideInAnim;
    public int slideOutAnim;

    public String selectedLanguage = "";
    public String selectedQuality = "";
    /**
     * "0" means no selection: goToDetail turns "0" into a null channel id, and any other value,
     * such as "3", is passed on as it is.
     */
    public String selectedSubtitleId = "0";
    public String playbackContentTypeLabel;
    public String playbackSource;
    public HashMap extraMap = new HashMap<>();
    /**
     * Support fragment manager taken in onCreate; every overlay transaction in this class is built
     * from it.
     */
    public FragmentManager fragmentManager;
    /**
     * Single-use transaction started and committed in onCreate to add the player fragment.
     */
    public FragmentTransaction fragmentTransaction;

    public String carouselName;

    public Object contentParcel;
    public String sectionName;
    public String contentId;
    /**
     * Built with mode 1 and registered for ACTION_TIMEZONE_CHANGED in onCreate; unregistered and
     * cleared in onDestroy.
     */
    public PlayerBroadcastReceiver timeZoneReceiver;
    public boolean isTrailerPlaying = false;
    public String pendingTitle;
    public AppPreferences prefs;
    public boolean isUpNextPending = false;
    public String contentAnalytics;
    /**
     * Together with upNextAllowed, gates showUpNext; showUpNext resets it to false once used.
     */
    public boolean upNextReady = false;
    public boolean upNextAllowed = false;
    /**
     * The next content card; showUpNext hands it to the up-next fragment and onContentFinished
     * opens it.
     */
    public Card currentCard;
    public TextView pinField, pinErrorField;
    public Dialog pinDialog;
    public ProgressBar pinProgressBar;
    public static int DEFAULT_PIN_LENGTH = 4;
    /**
     * Starts at 4 and is replaced by the configured parental PIN length when showParentalPinDialog
     * parses one.
     */
    public int pinLength = DEFAULT_PIN_LENGTH;
    /**
     * Read once by reloadPlayer, which clears it before comparing time zones.
     */
    public boolean needsTimezoneUpdate = false;
    public String contentMode = "";
    /**
     * When true, onBackPressed closes without setting a result.
     */
    public boolean skipResult = false;
    public static int DEFAULT_TIMEOUT_SECONDS = 99;
    public static int DEFAULT_DELAY_SECONDS = 30;
    public static String DEFAULT_SECTION_CODE = "S";
    public final String logTag = "PlayerActivity";
    public HashMap cacheMap = new HashMap<>();
    public Section.SectionData sectionData;
    /**
     * Created in onCreate alongside the player fragment.
     */
    public MediaCapabilities analyticsTracker = null;
    public RemoteKeyFragment remoteKeyFragment;
    /**
     * Built with mode 0 and registered in onCreate for the HDMI audio plug action; unregistered in
     * onDestroy.
     */
    public BroadcastReceiver hdmiReceiver = new PlayerBroadcastReceiver(this, 0);

    /**
     * Static helper that builds the parental PIN dialog for the given activity. Cancel and confirm
     * go to PlayerClickListener modes 0 and 1, and an on-screen keyboard fills the PIN field. Any
     * exception is printed and no dialog is shown.
     */
    public static void showParentalPinDialog(PlayerActivity activity) {
        try {
            String message = "";
            // The default heading text uses this value; when configs are present it is replaced by
            // the configured length text.
            String pinLengthText = "" + activity.pinLength;
            if (activity.pinDialog != null) {
                activity.pinDialog = null;
            }
            activity.pinDialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
            activity.pinDialog.setContentView(R.layout.parent_control_dialog);
            // The dialog takes 60% of the screen width and 90% of its height; on 1920x1080 that is
            // 1152 x 972 pixels.
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.6);
            int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.9);
            activity.pinDialog.getWindow().setLayout(width, height);
            if (activity.pinDialog.getWindow() != null) {
                activity.pinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            activity.pinDialog.setCancelable(false);
            activity.pinDialog.setCanceledOnTouchOutside(false);
            activity.pinProgressBar = (ProgressBar) activity.pinDialog.findViewById(R.id.progressBar);
            activity.pinProgressBar.setVisibility(View.GONE);
            TextView heading = (TextView) activity.pinDialog.findViewById(R.id.parental_pin_dialog_heading);
            TextView inputHint = (TextView) activity.pinDialog.findViewById(R.id.inputFieldHint);
            inputHint.setText("");
            inputHint.setVisibility(View.INVISIBLE);
            Configs configs = OttSdkUtils.getAppConfigurations2(activity);
            if (configs != null) {
                pinLengthText = configs.getParentalControlPinLength();
                // A blank value keeps the current pinLength. "6" gives 6, and a non-numeric value
                // such as "abc" falls back to 4.
                if (pinLengthText != null && pinLengthText.trim().length() > 0) {
                    try {
                        activity.pinLength = Integer.parseInt(pinLengthText);
                    } catch (NumberFormatException e) {
                        activity.pinLength = DEFAULT_PIN_LENGTH;
                    }
                }
                Configs appConfigs = OttApplication.getLocalizedConfigs();
                // The localized configuration's message wins when AppConfig.useApplicationConfigs
                // is set and that message exists; otherwise the SDK configuration's message is
                // used.
                if (AppConfig.useApplicationConfigs && appConfigs != null && appConfigs.getParentalControlPopupMessage() != null) {
                    message = appConfigs.getParentalControlPopupMessage();
                } else {
                    message = configs.getParentalControlPopupMessage();
                }
            }
            // A null or blank message falls back to the enter_video_pin string formatted with the
            // length text.
            if (message != null && message.trim().length() > 0) {
                heading.setText(message);
            } else {
                heading.setText(activity.getString(R.string.enter_video_pin, pinLengthText));
            }
            activity.pinField = (TextView) activity.pinDialog.findViewById(R.id.pinField);
            activity.pinErrorField = (TextView) activity.pinDialog.findViewById(R.id.pinErrorField);
            // With pinLength 0 or below no filter is set, so the field accepts any length.
            if (activity.pinLength > 0 && activity.pinField != null) {
                // TextView.setText runs the field's input filters, so the keyboard callback below
                // cannot push the PIN past pinLength characters.
                InputFilter[] filters = {new InputFilter.LengthFilter(activity.pinLength)};
                activity.pinField.setFilters(filters);
            }
            Button cancelButton = (Button) activity.pinDialog.findViewById(R.id.action_left);
            Button confirmButton = (Button) activity.pinDialog.findViewById(R.id.action_right);
            cancelButton.setText("CANCEL");
            confirmButton.setText("CONFIRM");
            cancelButton.setOnClickListener(new PlayerClickListener(activity, 0));
            confirmButton.setOnClickListener(new PlayerClickListener(activity, 1));
            RelativeLayout keyboardLayout = (RelativeLayout) activity.pinDialog.findViewById(R.id.keyboardLayout);
            keyboardLayout.setBackground(ResourcesCompat.getDrawable(activity.getResources(),
                    R.drawable.background_keyboard_container, null));
            ((RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams()).height = (int) activity.getResources()
                    .getDimension(R.dimen.keyboard_background_image_height);
            ((LinearLayout) activity.pinDialog.findViewById(R.id.keyboardView))
                    .addView(CommonUtils.initKeyboard(activity, key -> {
                        // Digits go into the PIN field; delete drops its last character.
                        String pin = activity.pinField.getText().toString();
                        // Delete on an empty PIN does nothing; any key with a label appends that
                        // label.
                        if (key.codes[0] == android.inputmethodservice.Keyboard.KEYCODE_DELETE) {
                            if (pin.length() > 0) {
                                activity.pinField.setText(pin.substring(0, pin.length() - 1));
                            }
                        } else if (key.label != null) {
                            activity.pinField.setText(pin + key.label);
                        }
                    }).buildView(1));
            activity.pinDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe visibility test; showUpNext and dismissUpNext use it to decide whether the card is
     * on screen.
     */
    public boolean isUpNextContainerVisible() {
        return upNextContainer != null &&
                upNextContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Rebuilds the up-next countdown from the fragment's remainingMillis with 1 s ticks; for
     * example, 7000 ms left gives about seven ticks. The last argument is 1 when an old timer was
     * cancelled and 2 when none existed.
     */
    public void restartUpNextTimer() {
        if (upNextFragment != null) {
            if (upNextFragment.countDownTimer != null) {
                upNextFragment.countDownTimer.cancel();
                upNextFragment.countDownTimer = new UpNextCountdownTimer(upNextFragment, upNextFragment.remainingMillis, 1000, 1);
                upNextFragment.countDownTimer.start();
            } else {
                upNextFragment.countDownTimer = new UpNextCountdownTimer(upNextFragment, upNextFragment.remainingMillis, 1000, 2);
                upNextFragment.countDownTimer.start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Kept for goToDetail, which writes the last channel through it.
        prefs = AppPreferences.getInstance(this);
        // Assigns the view to NavigationHelper.titleView. A pending
        // NavigationHelper.fingerPrint is shown at once.
        NavigationHelper.titleView = (TextView) findViewById(R.id.fingerprinttext_home);
        // Shows a fingerprint that arrived before this screen opened, positioned for the
        // application context.
        if (NavigationHelper.fingerPrint != null) {
            positionFingerPrintView(getApplicationContext(), NavigationHelper.fingerPrint);
            NavigationHelper.titleView.setVisibility(View.VISIBLE);
        }
        // Cleared before the extras are read, so a launch without a parcel leaves it null.
        contentParcel = null;
        // fragmentManager must be set before any FragmentTransaction is built from it.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        loadingBar = findViewById(R.id.progressBarInActivity);
        upNextContainer = findViewById(R.id.up_next_fragment);
        liveOverlayContainer = findViewById(R.id.live_overlay_fragment);
        slideInAnim = R.anim.slide_in_top;
        slideOutAnim = R.anim.slide_out_bottom;
        OttSdkUtils.getAppConfigurations2(this);
        Bundle bundle = getIntent().getExtras();

        // Each extra is read in its own try block, so one failing read leaves the others
        // unaffected.
        if (bundle != null) {
            try {
                contentParcel = bundle.getParcelable(AppConstants.EXTRA_PARCEL);
                playbackContentType = bundle.getString("PLAYBACK_TYPE") != null
                        ? bundle.getString("PLAYBACK_TYPE")
                        : "";
                AppLogger.debug(logTag, "&&&& onCreate: playbackContentType :" + playbackContentType);
            } catch (Exception ignore) {

            }
            try {
                resumePosition = bundle.getString(AppConstants.EXTRA_PATH);
            } catch (Exception ignore) {

            }
            try {
                bundle.getString(AppConstants.EXTRA_FROM_SCREEN);
            } catch (Exception ignore) {

            }
            try {
                bundle.getString(AppConstants.EXTRA_PAGE_TYPE);
            } catch (Exception ignore) {

            }
            try {
                sectionName = bundle.getString(AppConstants.EXTRA_SECTION_NAME);
            } catch (Exception ignore) {

            }
            try {
                playbackSource = bundle.getString(AppConstants.EXTRA_PLAYBACK_SOURCE);
            } catch (Exception ignore) {

            }
            try {
                pageType = bundle.getString(AppConstants.EXTRA_PAGE_TYPE);
            } catch (Exception ignore) {

            }
            try {
                contentId = bundle.getString(AppConstants.KEY_CONTENT_PATH);
            } catch (Exception ignore) {

            }
            try {
                bundle.getBoolean(AppConstants.EXTRA_IS_TRAILER);
            } catch (Exception ignore) {

            }
            try {
                selectedTab = bundle.getString("SELECTED_TAB");
            } catch (Exception ignore) {

            }
            try {
                HashMap secDataObj = (HashMap) getIntent().getSerializableExtra("sectiondata");
                // Recommendations default to on for every launch with extras. The flag is static,
                // so its value carries over to later screens until it is set again.
                AppConfig.isRecommendationEnabled = true;
                if(secDataObj!=null){
                    if (secDataObj.containsKey("Section_Code")) {
                        // A non-String Section_Code throws, and the catch below logs it while the
                        // flag stays true. "News_Clips" in any case turns recommendations off.
                        sectionCode = (String) secDataObj.get("Section_Code");
                        AppLogger.debug("News_Clips", "" + sectionCode);
                        if (sectionCode.equalsIgnoreCase("news_clips")) {
                            AppLogger.debug("News_Clips", "false");
                            AppConfig.isRecommendationEnabled = false;
                        } else {
                            AppLogger.debug("News_Clips", "true");
                            AppConfig.isRecommendationEnabled = true;
                        }
                    }
                }
            } catch (Exception ignore) {
                AppLogger.debug(logTag, ignore.getMessage());
            }
        }
        // The start task is posted 50 ms ahead; the transaction committed below is queued first,
        // so the fragment is normally attached before that task runs.
        playerHostApi = new ExoPlayerFragment();
        analyticsTracker = new MediaCapabilities();
        setLoadingVisible(true);
        playDelayHandler = new Handler();
        playRunnable = new PlayerActionRunnable(this, 3);
        playDelayHandler.postDelayed(playRunnable, 50);
        ((FragmentTransaction) fragmentTransaction).replace(R.id.player_fragment, playerHostApi, null);
        ((FragmentTransaction) fragmentTransaction).commit();
        // Adds the fragment that dispatchKeyEvent feeds fingerprint keys to; it must exist before
        // such a key arrives.
        if (remoteKeyFragment == null) {
            remoteKeyFragment = new RemoteKeyFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.remote_key_fragment_player, remoteKeyFragment, null);
            transaction.commitAllowingStateLoss();
        }
        // Mode 1 distinguishes this receiver from hdmiReceiver, which uses mode 0.
        timeZoneReceiver = new PlayerBroadcastReceiver(this,1);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeZoneReceiver, filter);
        // Register the HDMI receiver dynamically
        IntentFilter hdmiFilter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        registerReceiver(hdmiReceiver, hdmiFilter);
    }

    /**
     * Calls the framework dispatch directly, skipping this class's override, so the player
     * fragment can hand a key back without re-entering the throttle and routing below.
     */
    @Override
    public boolean onHostDispatchKeyEvent(int keyCode, KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Same idea for key-up: onKeyUp here forwards to the fragment, so this path avoids a loop
     * between the fragment and the activity.
     */
    @Override
    public boolean onHostKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Posts FocusRunnable mode 2 after 1 s on a handler that is not stored, so
     * cancelPendingCallbacks does not remove it.
     */
    @Override
    public void restoreFocusDelayed(){
        new Handler().postDelayed(new FocusRunnable(this,2), 1000);
    }

    @Override
    public int getPlayerType() {
        return 1;
    }

    @Override
    public int getHostType() {
        return 1;
    }

    /**
     * Time of the last key that passed the 250 ms throttle in dispatchKeyEvent.
     */
    public long lastKeyTime = 0;
    /**
     * When true, keys that pass the throttle go straight to the framework dispatch.
     */
    public boolean keyEventsBlocked = false;

    /**
     * Same test as isLiveContent: contentTypeCode 1.
     */
    public boolean isTvLayout(){
        return StreamUtils.contentTypeCode == 1;
    }


    /**
     * Checks run in a fixed order: non-down events, DPAD_DOWN focus moves, Left/Right guards for
     * contentTypeCode 1, the recommendation timer, fingerprint keys, then the throttle and the key
     * switch. A key consumed by an early check never reaches the later ones.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AppLogger.debug(logTag, "#dispatchKeyEvent");
        int keyCode = event.getKeyCode();
        boolean isFingerPrint = isFingerPrintType(keyCode);
        // Key-up of a fingerprint key is swallowed so only the down event reaches
        // remoteKeyFragment. Other key-ups reach onKeyUp through the framework dispatch and so go
        // to the fragment's handleKeyUp.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            if (isFingerPrint) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        // DPAD_DOWN while a control button or bar has focus only resets the hide timer and is
        // consumed. From the seek bar it moves focus to the first visible button, in the order
        // first/second, fourth, toggle, extra, right.
        if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerHostApi;
            if(exoPlayerFragment != null && exoPlayerFragment.adController != null) {
                PlaybackOverlayFragment playbackOverlayFragment = exoPlayerFragment.adController;
                PlaybackControlsPresenter playerControls = playbackOverlayFragment.overlayViews;
                boolean isOverlayVisible = false;
                if (playerControls != null) {
                    // True when any of the listed controls holds focus, despite the variable's
                    // name.
                    isOverlayVisible = (playerControls.secondButton != null && playerControls.secondButton.hasFocus()) ||
                            (playerControls.fourthButton != null && playerControls.fourthButton.hasFocus()) ||
                            (playerControls.rightAppButton != null && playerControls.rightAppButton.hasFocus()) ||
                            (playerControls.extraAppButton != null && playerControls.extraAppButton.hasFocus()) ||
                            (playerControls.centerAppButton != null && playerControls.centerAppButton.hasFocus()) ||
                            (playerControls.leftAppButton != null && playerControls.leftAppButton.hasFocus()) ||
                            (playerControls.toggleButton != null && playerControls.toggleButton.hasFocus()) ||
                            (playerControls.bottomLayout != null && playerControls.bottomLayout.hasFocus()) ||
                            (playerControls.topLayout != null && playerControls.topLayout.hasFocus());
                    if(isOverlayVisible){
                        Log.e("Focus","1");
                    }else{
                        Log.e("Focus","2");
                    }
                }
                if (isOverlayVisible) {
                    ((ExoPlayerFragment) playerHostApi).adController.resetHideTimer();
                    return true;
                }
            }
            ExoPlayerFragment seekFragment = (ExoPlayerFragment) playerHostApi;
            if(seekFragment != null && seekFragment.adController != null && seekFragment.adController.isSeekBarFocused()) {
                PlaybackControlsPresenter ccControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                // firstButton takes priority; secondButton gets focus only when firstButton is
                // missing or not visible.
                boolean isCcButtonsVisible = ccControls != null && ((ccControls.firstButton != null && ccControls.firstButton.getVisibility() == View.VISIBLE) || (ccControls.secondButton != null && ccControls.secondButton.getVisibility() == View.VISIBLE));
                if (isCcButtonsVisible) {
                    AppLogger.debug("requestFocusCCButtons", "requestStartOver");
                    PlaybackControlsPresenter playbackOverlayControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                    if(playbackOverlayControls!=null){
                        if ((playbackOverlayControls.firstButton != null && playbackOverlayControls.firstButton.getVisibility() == View.VISIBLE)) {
                            playbackOverlayControls.firstButton.requestFocus();
                        } else if (playbackOverlayControls.secondButton != null) {
                            playbackOverlayControls.secondButton.requestFocus();
                        }
                    }
                }else {
                    PlaybackControlsPresenter fourKControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                    boolean is4kVisible = fourKControls != null && fourKControls.fourthButton != null && fourKControls.fourthButton.getVisibility() == View.VISIBLE;
                    if (is4kVisible) {
                        PlaybackControlsPresenter playerControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                        if(playerControls!=null && playerControls.fourthButton != null){
                            playerControls.fourthButton.requestFocus();
                        }
                    } else {
                        PlaybackControlsPresenter dolbyControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                        boolean isDolbyVisible = dolbyControls != null && dolbyControls.toggleButton != null && dolbyControls.toggleButton.getVisibility() == View.VISIBLE;
                        if (isDolbyVisible) {
                            PlaybackControlsPresenter playerControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                            if(playerControls!=null){
                                // toggleButton gets focus only when the preview seek bar exists.
                                if(playerControls.previewSeekBar!=null) {
                                    playerControls.toggleButton.requestFocus();
                                }
                            }
                        } else {
                            PlaybackControlsPresenter carouselControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                            boolean isCarouselVisible = carouselControls != null && carouselControls.extraAppButton != null && carouselControls.extraAppButton.getVisibility() == View.VISIBLE;
                            if (isCarouselVisible) {
                                PlaybackControlsPresenter playerControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                                if(playerControls!=null && playerControls.extraAppButton != null){
                                    playerControls.extraAppButton.requestFocus();
                                }
                            } else {
                                PlaybackControlsPresenter playerControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                                if(playerControls!=null && playerControls.rightAppButton != null){
                                    playerControls.rightAppButton.requestFocus();
                                }
                            }
                        }
                    }
                }
                ((ExoPlayerFragment) playerHostApi).adController.resetHideTimer();
                return true;
            }
        }
        if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            if(playerHostApi != null && playerHostApi instanceof ExoPlayerFragment){
                PlaybackOverlayFragment adController = ((ExoPlayerFragment) playerHostApi).adController;
                // With contentTypeCode 1, Left on the seek bar is consumed so no seek starts.
                if(adController != null && StreamUtils.contentTypeCode == 1 && adController.isSeekBarFocused()){
                    return true;
                }
            }
        }
        if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
            if(playerHostApi != null && playerHostApi instanceof ExoPlayerFragment){
                PlaybackOverlayFragment adController = ((ExoPlayerFragment) playerHostApi).adController;
                if(adController != null){
                    // Right is consumed on the seek bar for contentTypeCode 1, and on
                    // rightAppButton, which has nothing to its right.
                    if(StreamUtils.contentTypeCode == 1 && adController.isSeekBarFocused()){
                        return true;
                    }
                    PlaybackControlsPresenter rightControls = ((ExoPlayerFragment) playerHostApi).adController.overlayViews;
                    boolean isRightAppButton = rightControls != null && rightControls.rightAppButton != null && rightControls.rightAppButton.hasFocus();
                    if(isRightAppButton){
                        return true;
                    }
                }
            }
        }
        // Any key while recommendations are visible pushes their auto-hide back 10 s; Up is
        // consumed so focus stays in the rail.
        Fragment fragment = recommendationFragment;
        boolean isRecommendationVisible = fragment != null && fragment.isVisible();
        if(isRecommendationVisible){
            if (controlsHandler != null) {
                controlsHandler.removeCallbacks(hideRecommendationRunnable);
                controlsHandler.postDelayed(hideRecommendationRunnable, 10000);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            }
        }
        if (isFingerPrint) {
            RemoteKeyFragment remoteKeys = remoteKeyFragment;
            // Fingerprint keys go to remoteKeyFragment, which is created in onCreate, with the
            // player fragment as its listener. playerHostApi must implement PlayerFragmentApi, or
            // this cast throws.
            remoteKeys.player = (PlayerFragmentApi) playerHostApi;
            remoteKeys.active = true;
            remoteKeys.onDigitKey(event);
            return true;
        }
        long currentTime = System.currentTimeMillis();
        // For example, a key at t=1000 ms is handled and lastKeyTime becomes 1000. A key at 1200
        // falls to the final return true and is dropped, and one at 1300 is handled. A held key
        // therefore acts about once every 250 ms or more.
        if (currentTime - lastKeyTime > 250) {
            lastKeyTime = System.currentTimeMillis();
            if (keyEventsBlocked) {
                return super.dispatchKeyEvent(event);
            }
            ExoPlayerFragment playerFragment = (ExoPlayerFragment) playerHostApi;
            // Back with recommendations visible only hides them, restores the overlay and returns
            // false without closing the screen.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                PlayerActivity hostActivity = (PlayerActivity) playerFragment.hostActivity;
                Fragment recommendations = hostActivity.recommendationFragment;
                if (recommendations != null && recommendations.isVisible()) {
                    hostActivity.hideRecommendationsAndRestore();
                    return false;
                }
            }
            // During a trailer every key, and Back at any time, goes to the framework dispatch
            // through the host.
            if (((PlayerActivity) playerFragment.hostActivity).isTrailerPlaying || keyCode == KeyEvent.KEYCODE_BACK) {
                return playerFragment.playerHost.onHostDispatchKeyEvent(keyCode, event);
            }
            // For contentTypeCode 1 the controls are shown and the key gets default handling, so
            // the seek cases below never run.
            if (StreamUtils.contentTypeCode == 1) {
                playerFragment.showPlayerControls();
                return playerFragment.playerHost.onHostDispatchKeyEvent(keyCode, event);
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    try {
                        if (playerFragment.player != null) {
                            PlaybackOverlayFragment adController = playerFragment.adController;
                            if (adController != null) {
                                if (adController.isSeekBarFocused()) {
                                    // The first Left of a run records the start position and calls
                                    // onRewindStart; later presses only post the rewind task again.
                                    // isSeeking (rewind) and isSeekPending (forward) are static on
                                    // ExoPlayerFragment, so all instances share them.
                                    if (!ExoPlayerFragment.isSeeking) {
                                        ExoPlayerFragment.isSeeking = true;
                                        playerFragment.lastPlaybackTime = playerFragment.adController.getSeekPosition();
                                        playerFragment.onRewindStart();
                                    }
                                    playerFragment.hideHandler.post(playerFragment.progressTask);
                                    return true;
                                }
                                // Without seek-bar focus, Left shows the seek controls and returns
                                // false so normal focus navigation continues.
                                playerFragment.showSeekControls();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    try {
                        if (playerFragment.player != null) {
                            PlaybackOverlayFragment adController = playerFragment.adController;
                            if (adController != null) {
                                if (adController.isSeekBarFocused()) {
                                    // seekOffset counts the Right presses in the current
                                    // run: 1 on the first press, then 2, 3 and so on.
                                    if (!ExoPlayerFragment.isSeekPending) {
                                        ExoPlayerFragment.isSeekPending = true;
                                        playerFragment.mediaDuration = playerFragment.adController.getSeekPosition();
                                        // For example, three Right presses give seekOffset 1, 2,
                                        // then 3, while mediaDuration keeps the seek position read
                                        // at the first press.
                                        playerFragment.seekOffset = 1;
                                    } else {
                                        playerFragment.seekOffset++;
                                    }
                                    playerFragment.mainHandler2.post(playerFragment.hideOverlayTask);
                                    return true;
                                }
                                // Without seek-bar focus, Right shows the seek controls and
                                // returns false so normal focus navigation continues.
                                playerFragment.showSeekControls();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    return false;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Consumed on key-down; the key-up goes to the fragment's handleKeyUp through
                    // onKeyUp.
                    return true;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (playerFragment.player != null) {
                        PlaybackOverlayFragment adController = playerFragment.adController;
                        if (adController != null) {
                            // Starts a rewind run like Left does, but without needing seek-bar
                            // focus.
                            if (!ExoPlayerFragment.isSeeking) {
                                ExoPlayerFragment.isSeeking = true;
                                playerFragment.lastPlaybackTime = adController.getSeekPosition();
                            }
                            playerFragment.hideHandler.postDelayed(playerFragment.progressTask, -1000L);
                        }
                    }
                    return true;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (playerFragment.player != null) {
                        PlaybackOverlayFragment adController = playerFragment.adController;
                        if (adController != null) {
                            // Starts a forward run like Right does, but without needing seek-bar
                            // focus.
                            if (!ExoPlayerFragment.isSeekPending) {
                                ExoPlayerFragment.isSeekPending = true;
                                playerFragment.mediaDuration = adController.getSeekPosition();
                            }
                            playerFragment.mainHandler2.postDelayed(playerFragment.hideOverlayTask, -1000L);
                        }
                    }
                    return true;
                default:
                    // Any other key shows the controls and then gets default handling.
                    playerFragment.showPlayerControls();
                    return playerFragment.playerHost.onHostDispatchKeyEvent(keyCode, event);
            }
        }
        // Keys repeated within 250 ms are consumed
        return true;
    }

    /**
     * Acts only when there is more than one caption track and track info is present. The
     * closed-caption preference (false if missing) decides whether selectedCaptionLanguage is set as the
     * caption language or captions are disabled. The track dialog then opens. Exceptions are
     * printed and swallowed.
     */
    public void enableMultiLangSubtitles(View view) {
        CardUtils.log(StringUtils.builder("MultiCCList : enableMultiLangSUbtitles for CCList size : "), ((ExoPlayerFragment) playerHostApi).ccTrackCount, "PlayerActivity");
        if (((ExoPlayerFragment) playerHostApi).ccTrackCount > 1) {
            if (((ExoPlayerFragment) playerHostApi).ccTrackCount > 1) {
                try {
                    // Mapped track info is null until the player knows its tracks; the dialog is
                    // not opened before then.
                    if (((ExoPlayerFragment) playerHostApi).trackSelector.getCurrentMappedTrackInfo() != null) {
                        boolean isShown = AppPreferences.getInstance(((ExoPlayerFragment) playerHostApi).getActivity()).preferences.getBoolean("pref_key_closed_caption", false);
                        if (isShown) {
                            ((ExoPlayerFragment) playerHostApi).trackDialog.setCaptionLanguage(((ExoPlayerFragment) playerHostApi).selectedCaptionLanguage);
                        } else {
                            ((ExoPlayerFragment) playerHostApi).trackDialog.disableCaptions();
                        }
                        ((ExoPlayerFragment) playerHostApi).trackDialog.show(
                                ((ExoPlayerFragment) playerHostApi).getActivity(),
                                (ExoPlayerFragment) playerHostApi,
                                ((ExoPlayerFragment) playerHostApi).trackSelector,
                                2, true,
                                ((ExoPlayerFragment) playerHostApi).selectedCaptionLanguage
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((ExoPlayerFragment) playerHostApi).setClosedCaption(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.debug(logTag, "#onActivityResult :: requestCode " + requestCode + "   resultCode - " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // OK from the PIN screen replays the current content with bDraw true. OK from parental
        // control or a deep link reloads the player, and parental control also sets
        // returnedFromSignIn for the result sent on back.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PIN_REQ_CODE:
                    goToDetail(contentParcel, "", pageType, contentId, playbackSource, true,null);
                    break;
                case PARENT_CONTROL_REQ_CODE:
                    returnedFromSignIn = true;
                    reloadPlayer();
                    break;
                case DEEP_LINK_REQ_CODE:
                    reloadPlayer();
                    break;
            }
        } else {
            // Cancelling a deep link or parental control closes the player; a cancelled PIN
            // request leaves it as it is.
            if (resultCode == RESULT_CANCELED && (requestCode == DEEP_LINK_REQ_CODE || requestCode == PARENT_CONTROL_REQ_CODE)) {
                onBackPressed();
            }
        }
    }


    /**
     * Clears the 4K flag, then plays. When a time-zone change is pending and the device zone
     * differs from a stored non-empty one, it stores the new id and sends the user-preference
     * update instead, returning without playing. TimeZoneCallback receives the preferences and the
     * id.
     */
    public void reloadPlayer() {
        AppLogger.debug(logTag, "PlayerActivity#reloadPlayer");
        AppConstants.is4kContentTobePlayed = false;
        if (needsTimezoneUpdate) {
            needsTimezoneUpdate = false;
            String id = TimeZone.getDefault().getID();
            AppPreferences pref = AppPreferences.getInstance(this);
            if (id != null && !id.equalsIgnoreCase("") && pref != null) {
                String tz = pref.preferences.getString("pref_key_time_zone_id", "");
                // An empty stored zone skips the update and plays at once; no zone is stored in
                // that case.
                if (tz != null && !tz.equalsIgnoreCase("")) {
                    if (!id.equalsIgnoreCase(tz)) {
                        pref.editor.putString("pref_key_time_zone_id", id).commit();
                        OttSdkUtils.getSdk(this).getUserManager().updateUserPreference("timezone", id, new TimeZoneCallback(this, pref, id));
                        return;
                    }
                }
            }
            playContent();
        } else {
            playContent();
        }
    }

    /**
     * Posts PlayerActionRunnable code 4 after 50 ms, replacing the stored play pair, so
     * cancelPendingCallbacks removes this task rather than the earlier one.
     */
    public void playContent() {
        AppLogger.debug(logTag, "#playContent");
        playDelayHandler = new Handler();
        playRunnable = new PlayerActionRunnable(this, 4);
        playDelayHandler.postDelayed(playRunnable, 50);
    }

    /**
     * Closes an open track dialog and opens currentCard as the next item. Up-next opens are tagged
     * "Player>UpNext"; autoplay opens are tagged "Player>AutoPlay", set the autoplay flag and
     * build a map of device, user and content details.
     */
    public void onContentFinished(boolean fromUpNext) {
        if (playerHostApi != null && playerHostApi instanceof ExoPlayerFragment) {
            TrackSelectionDialog trackSelectionDialog = ((ExoPlayerFragment) playerHostApi).trackDialog;
            Dialog dio = trackSelectionDialog.dialog;
            if (dio != null && dio.isShowing()) {
                trackSelectionDialog.dialog.dismiss();
            }
        }
        AppPreferences prefUtil = AppPreferences.getInstance(this);
        // currentCard is dereferenced here before the null check further down, so callers must set
        // it first.
        Target target = currentCard.getTarget();
        if (target != null) {
            Target.PageAttributes attributes = target.getPageAttributes();
            if (attributes != null) {
                String isLive = attributes.getIsLive();
                if (isLive != null && isLive.equalsIgnoreCase("true")) {
                    // The comparison result is not used
                    prefUtil.preferences.getString("pref_key_last_channel", "").equalsIgnoreCase(currentCard.getTarget().getPath());
                }
            }
        }
        if (currentCard != null) {
            // These values are read but not stored
            AnalyticsHelper.getInstance();
            if (currentCard.getMetadata() != null) {
                String.valueOf(currentCard.getMetadata().getId());
            }
            AnalyticsHelper.getInstance();
            currentCard.getDisplay().getTitle();
            if (currentCard.getMetadata() != null && currentCard.getMetadata().getContentType() != null && currentCard.getMetadata().getContentType().getValue() != null) {
                AnalyticsHelper.getInstance();
                currentCard.getMetadata().getContentType().getValue();
            }
        }

        if (!fromUpNext) {
            // A static flag that is set only for autoplay and is not cleared in this class.
            AppConstants.isAutoPlayTriggered = true;
        }
        if (fromUpNext) {
            NavigationHelper.handleItemClick(this, currentCard, "Player>UpNext");
            CleverTapTracker.getInstance().putProperty("Up_Next", "true");
        } else {
            NavigationHelper.handleItemClick(this, currentCard, "Player>AutoPlay");
            CleverTapTracker.getInstance().putProperty("Auto_Play", "true");
            CleverTapTracker instance = CleverTapTracker.getInstance();
            String autoplay = AnalyticsHelper.getInstance().autoplayEvent;
            AnalyticsHelper helper = AnalyticsHelper.getInstance();
            HashMap map = new HashMap();
            User loggedInUser = OttSdkUtils.getOrCreatePreferenceManager(this).getLoggedUser();
            String customerType;
            // A missing user, tracking object or customer type gives "", which becomes "NA" in the
            // map.
            if (loggedInUser != null && loggedInUser.getClevertap() != null
                    && loggedInUser.getClevertap().getCustomerType() != null) {
                customerType = loggedInUser.getClevertap().getCustomerType();
            } else {
                customerType = "";
            }
            map.put("device id", String.valueOf(AppConfig.device.getValue()));
            map.put("Device Manufacturer", Build.MANUFACTURER);
            map.put("Userid", loggedInUser != null && loggedInUser.getUserId() != null ?
                    String.valueOf(loggedInUser.getUserId()) : "NA");
            map.put("Usertype", customerType == null || customerType.isEmpty() ?
                    "NA" : customerType);

            map.put("ContentID", helper.contentId != null ? helper.contentId : AppConfig.notAvailable);
            map.put("ContentTitle", helper.contentTitle != null ? helper.contentTitle : AppConfig.notAvailable);
            map.put("ContentType", helper.contentType != null ? helper.contentType : AppConfig.notAvailable);
            // The Previous* entries take episodeTitle, channelName and seasonTitle; these three
            // are cleared just below, so a later autoplay starts from empty values.
            map.put("PreviousContentID", helper.episodeTitle != null && !helper.episodeTitle.isEmpty() ?
                    helper.episodeTitle : "NA");
            map.put("PreviousContenttitle", helper.channelName != null && !helper.channelName.isEmpty() ?
                    helper.channelName : "NA");
            map.put("PreviousContentType", helper.seasonTitle != null && !helper.seasonTitle.isEmpty() ?
                    helper.seasonTitle : "NA");

            AnalyticsHelper.getInstance().seasonTitle="";
            AnalyticsHelper.getInstance().episodeTitle="";
            AnalyticsHelper.getInstance().channelName="";
        }
    }

    /**
     * Posts a PlayerStartTask after 50 ms with url, channelId, cardType and bKnown; it replaces
     * the stored play pair like playContent does.
     */
    public void startPlaybackDelayed(String url, String channelId, String cardType, boolean bKnown, String source) {
        playDelayHandler = new Handler();
        playRunnable = new PlayerStartTask(this, url, channelId, cardType, bKnown, null);
        playDelayHandler.postDelayed(playRunnable, 50);
    }


    @Override
    public void onBackPressed() {
        AppLogger.debug(logTag, "#onBackPressed");
        // Queued before the activity finishes; the handler is not stored, so the post is not
        // cancelled here.
        restoreFocusDelayed();

        try {
            if (controlsHandler != null) {
                // Stops pending hide tasks so they do not touch fragments while the screen closes.
                controlsHandler.removeCallbacks(hideControlsRunnable);
                controlsHandler.removeCallbacks(hideRecommendationRunnable);
            }
            // The caller gets RESULT_OK with is_from_signin_to_player set from returnedFromSignIn,
            // unless skipResult is set.
            if (!skipResult) {
                Intent intent = new Intent();
                intent.putExtra("is_from_details_to_player", true);
                intent.putExtra("is_from_signin_to_player", returnedFromSignIn);
                setResult(RESULT_OK, intent);
            }
            super.onBackPressed();
        } catch (Exception ignored) {
        }
    }

    public boolean returnedFromSignIn = false;
    public String resumePos = "-1";
    public boolean isPremiumContent = false;
    public boolean isPremium = false;

    /**
     * Records the content id in the analytics session and preferences, closes the up-next card and
     * stores the new content fields. With an ExoPlayerFragment it then requests the stream, and
     * PlayerStreamCallback carries section, id, bDraw and showId on to the playback start. With
     * any other fragment only the fields change.
     */
    public void goToDetail(Object contentParcel, String section, String pageType, String contentId, String playbackSourceId, boolean bDraw,String showId) {
        AppLogger.log(logTag, "#goToDetail");
        AnalyticsSession.getInstance().lastContentId = contentId;
        // Editor.commit writes synchronously, so the last channel is saved before the stream
        // request starts.
        prefs.editor.putString("pref_key_last_channel", contentId).commit();
        dismissUpNext();
        this.contentParcel = contentParcel;
        this.sectionName = section;
        this.playbackSource = playbackSourceId;
        this.pageType = pageType;
        this.contentId = contentId;
        if (playerHostApi instanceof ExoPlayerFragment) {
            ExoPlayerFragment playerFragment = (ExoPlayerFragment) this.playerHostApi;
            playerFragment.lastAction = section;
            playerFragment.contentId = contentId;
            String subtitleId = selectedSubtitleId;
            // A selectedSubtitleId of "0" gives a null channel id; any other value is passed
            // through unchanged.
            String channelId = subtitleId != null && subtitleId.equalsIgnoreCase("0") ? null : subtitleId;
            // AppConstants.isTrailerMode picks "trailer" mode for the stream request; otherwise
            // the mode is empty.
            if(AppConstants.isTrailerMode){
                contentMode = "trailer";
            } else {
                contentMode = "";
            }
            String video = "";
            if (AppPreferences.getInstance(this).preferences.getBoolean("pref_key_4k_support", false)) {
                video = "4k";
            }
            if (AppPreferences.getInstance(this).preferences.getBoolean("pref_key_dolby_support", false)) {
                TextUtils.isEmpty(video);
            }
            Log.e(logTag,"goToDetail: isLiveContent :"+playbackContentType);
            StreamUtils.fetchStreamUrl(this.contentParcel,this,contentId,playbackSourceId,this.pageType,contentMode,channelId,new PlayerStreamCallback(this,playerFragment,section,contentId,bDraw,showId));
        }
    }

    /**
     * Removes the rail with the fixed slide animations but keeps the reference, so
     * showRecommendations reuses the same fragment.
     */
    public void hideRecommendations() {
        if (fragmentManager != null && recommendationFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom);
            transaction.remove(recommendationFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Back-key path: removes the rail, shows the overlay frame and moves focus to the intro-skip
     * button when that button is visible.
     */
    public void hideRecommendationsAndRestore() {
        if (fragmentManager != null && recommendationFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(slideInAnim, slideOutAnim);
            transaction.remove(recommendationFragment);
            transaction.commitAllowingStateLoss();

            ((ExoPlayerFragment) playerHostApi).showOverlayFrame();
            // Focus moves only to a visible button; otherwise focus is left wherever the framework
            // puts it.
            if(getPlayerView()!=null && getPlayerView().getVisibility() == View.VISIBLE){
                getPlayerView().requestFocus();
            }
        }
    }

    /**
     * Acts only while the container is visible. It resets the card's timer, removes the card,
     * drops the reference, hides the container and posts PlayerActionRunnable code 5 after 5 s.
     * Without a fragment manager the card is not removed, but the reference is still dropped.
     */
    public void dismissUpNext() {
        if (isUpNextContainerVisible()) {
            if (fragmentManager != null) {
                if (upNextFragment != null) {
                    upNextFragment.resetTimer();
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top);
                transaction.remove(upNextFragment);
                transaction.commitAllowingStateLoss();
            }
            upNextFragment = null;
            if (upNextContainer != null) {
                upNextContainer.setVisibility(View.GONE);
            }
            upNextHandler = new Handler();
            autoHideUpNextRunnable = new PlayerActionRunnable(this, 5);
            upNextHandler.postDelayed(autoHideUpNextRunnable, 5000);
        }
    }
    public String contentType = "";

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up goes to the player fragment, which can fall back to the framework handling
        // through onHostKeyUp.
        return ((ExoPlayerFragment) playerHostApi).handleKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeZoneReceiver != null) {
            // Unregistered once and nulled, so a second destroy pass skips it.
            unregisterReceiver(timeZoneReceiver);
            timeZoneReceiver = null;
        }
        if (controlsHandler != null) {
            controlsHandler.removeCallbacks(hideControlsRunnable);
            controlsHandler.removeCallbacks(hideRecommendationRunnable);
        }
        if (hdmiReceiver != null) {
            unregisterReceiver(hdmiReceiver);
        }
        // Runs after the receivers are unregistered, so no delayed task queued before destruction
        // runs afterwards.
        cancelPendingCallbacks();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Drops delayed start, coach, up-next and trim tasks while the screen is hidden. The
        // handlers remain, so tasks posted later can still run.
        cancelPendingCallbacks();
    }
    /**
     * Each pair is removed only when both handler and runnable are set; a pair never posted is
     * skipped.
     */
    public final void cancelPendingCallbacks() {
        if (trimMemoryHandler != null && trimMemoryRunnable != null) {
            trimMemoryHandler.removeCallbacks(trimMemoryRunnable);
        }

        if (playDelayHandler != null && playRunnable != null) {
            playDelayHandler.removeCallbacks(playRunnable);
        }

        if (upNextHandler != null && autoHideUpNextRunnable != null) {
            upNextHandler.removeCallbacks(autoHideUpNextRunnable);
        }

        if (coachHandler != null && coachRunnable != null) {
            coachHandler.removeCallbacks(coachRunnable);
        }
    }



    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Set at every trim level, before the level check.
        AppConstants.lastScreen = "viewAll";
        if (level == 20) { // TRIM_MEMORY_UI_HIDDEN
            try {
                // Releases the player, then posts PlayerActionRunnable code 0 after 2 s and code 1
                // after 4 s. The second assignment replaces the stored pair, so the fields hold
                // only the code 1 task.
                if (playerHostApi != null && playerHostApi instanceof ExoPlayerFragment) {
                    ((ExoPlayerFragment) playerHostApi).releasePlayer();
                    trimMemoryHandler = new Handler();
                    trimMemoryRunnable = new PlayerActionRunnable(this, 0);
                    trimMemoryHandler.postDelayed(trimMemoryRunnable, 2000);
                    trimMemoryHandler = new Handler();
                    trimMemoryRunnable = new PlayerActionRunnable(this, 1);
                    trimMemoryHandler.postDelayed(trimMemoryRunnable, 4000);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public boolean activeScreensShown;
    public boolean analyticsDisabled;
    public boolean keepControlsVisible;
    public boolean suppressOverlays;
    public String contentTitle;
    public String analyticsAttribute = "-1";
    public String contentDetails;
    public String mContentType;
    public String mContentCategory;
    public String assetTitle;
    public String contentPath;
    public String playbackMode;
    /**
     * The activity itself, used for preferences and the SDK media manager.
     */
    public Context activityContext = this;

    public void setPlayerVisible(boolean visible) {
        // Does nothing before the player fragment has a view; hiding uses GONE.
        if (playerHostApi != null && playerHostApi.getView() != null) {
            playerHostApi.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isLiveContent() {
        // contentTypeCode 1 is the case that dispatchKeyEvent treats as live: no seek from the
        // seek bar, and controls shown on any key.
        return StreamUtils.contentTypeCode == 1;
    }

    /** Opens the content at path (e.g. continue playing) through the delayed start. */
    public void openContent(String source, String imageUrl, String path, boolean autoPlay, String extra) {
        // Stored before the delayed start so startPlayback can fall back on it.
        // startPlaybackDelayed receives source, imageUrl and path as its url, channelId and
        // cardType, and autoPlay as bKnown.
        contentPath = path;
        startPlaybackDelayed(source, imageUrl, path, autoPlay, extra);
    }

    /**
     * Run by PlayerStartTask with what startPlaybackDelayed was given (source, image, target path):
     * plays the target path, else contentPath, through the stream request of goToDetail.
     */
    public void startPlayback(String path, String source, String imageUrl, String targetPath, String mode, boolean autoPlay, String extra) {
        playbackMode = mode;
        // For example, targetPath "" with path "/a" plays "/a". If both are empty, only
        // playbackMode changes and nothing plays.
        String target = targetPath != null && !targetPath.isEmpty() ? targetPath : path;
        if (target == null || target.isEmpty()) {
            return;
        }
        // Nulled so goToDetail fetches by path alone. The source becomes the section, and
        // sectionCode is passed as showId.
        contentParcel = null;
        goToDetail(null, source, pageType, target, playbackSource, autoPlay, sectionCode);
    }

    /** A row item picked in the overlay's playlist: plays that content. */
    public void playFromPlaylistRowSelected(Object item, Object row) {
        // Only ContentPage items with page info are played; other rows are ignored.
        if (item instanceof ContentPage && ((ContentPage) item).getPageInfo() != null) {
            contentParcel = item;
            goToDetail(item, sectionName, pageType, ((ContentPage) item).getPageInfo().getPath(), playbackSource, true, sectionCode);
        }
    }

    /** Before the player screen is closed from a dialog: drops the pending posts and releases the player. */
    public void prepareForExit() {
        // Pending starts are removed first, so a queued start task cannot run after the player is
        // released.
        cancelPendingCallbacks();
        if (playerHostApi instanceof ExoPlayerFragment) {
            ((ExoPlayerFragment) playerHostApi).releasePlayer();
        }
    }

    public void setCoachScreenVisible(boolean visible) {
        // Shows or hides the coach screen through the same path as toggleCoachScreen.
        toggleCoachScreen(visible);
    }
}
