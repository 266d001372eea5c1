/*
 * Builds and drives a Leanback playback overlay whose single adapter row is a PlaybackRowItem
 * (seekData), drawn by PlaybackControlsPresenter (overlayViews). setContent or setRecordedContent
 * stores the item and builds the row with initRows. bindContent then copies duration, position and
 * buffered position from the player host into that row. Progress ticks are PlayerRunnable objects
 * posted on progressHandler, which startProgressUpdates and stopProgressUpdates start and stop.
 * Seek-bar thumbnails flow from onProgressTick or the preview seek bar into onPreviewProgress.
 * That method walks previewIndex to the entry holding the position and crops that entry's sprite.
 * Most methods are no-ops until seekData and overlayViews exist, and playerHost is cast to
 * ExoPlayerFragment wherever the player is read.
 */
package app.player;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.exoplayer2.ExoPlayer;
import com.evberen.ott.interfaces.GetForwardEnableListener;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.stream.AnalyticsInfo;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import app.callbacks.FragmentCallback;
import app.tv.cards.PlayItemPresenter;
import app.dialogs.DialogActionListener;
import host.PlayerFragmentApi;
import preview.PreviewEntry;
import preview.PreviewIndex;
import app.preview.PreviewLoader;
import app.tasks3.TaskDispatcher;
import video.laminar.tv.chaupal.android.R;

/**
 * A fragment which will be used to add an overlay to the Leanback Player.
 */
public class PlaybackOverlayFragment extends androidx.leanback.app.PlaybackSupportFragment implements PreviewLoader{
    public static final int ZERO_CODE = 0;
    /**
     * Set in onAttach from getActivity(). Several methods cast it to PlayerActivity, so those
     * paths need that host.
     */
    public FragmentActivity hostActivity;
    /**
     * Set by pausePlayback, cleared by resumePlayback and onViewCreated. While true,
     * onPlayPauseChanged(true) neither restarts ticks nor notifies the player.
     */
    public boolean isPaused = false;
    public OttSDK ottSdk;
    /**
     * True when the page's isRecorded attribute equals "true", ignoring case. Only the
     * forward-enable blocks in setContent and setRecordedContent write it.
     */
    public boolean isRecorded = false;
    /**
     * contentType and dataType are cached from analyticsInfo by showNextEpisodeButton and choose
     * the next-item label there.
     */
    public String contentType;
    public String dataType;
    public AnalyticsInfo analyticsInfo;
    public GetForwardEnableListener forwardEnableListener;
    /**
     * Label for the next-item button, last chosen by showNextEpisodeButton and also stored on
     * seekData.mediaUrl.
     */
    public String nextLabel;
    public String lastStatus;

    /**
     * Set only when setContent receives a null item; PageContentLoadTask then loads the page from
     * this url.
     */
    public String contentUrl;

    /**
     * Player fragment for this overlay.
     */
    public PlayerFragmentApi playerHost;

    /**
     * Adapter that will be used to contain the rows in the fragment.
     */
    public  androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;

    /**
     * Presenter used to create a new custom transport row view.
     */
    public PlaybackControlsPresenter overlayViews;

    /**
     * Seekbar object that will be created for this video.
     */
    public PlaybackRowItem seekData;

    /**
     * Presenter used to create row view for this video.
     */
    public PlayItemPresenter presenterSet;

    /**
     * Handler for seekbar updates.
     */
    public Handler progressHandler;

    /**
     * A new PlayerRunnable(this,1) is made on each startProgressUpdates call. stopProgressUpdates
     * removes only the runnable held here, which is why it runs before the field is replaced.
     */
    public Runnable progressRunnable;

    public Toast toast;

    public OnItemViewClickedListener selectionListener;

    public OnItemViewSelectedListener progressListener;

    public AppPreferences prefs;

    /**
     * Both strings are loaded from resources in onActivityCreated and stay null before then.
     */
    public String sameChannelMessage;
    public String sameProgramMessage;

    /**
     * The item bound into the row. setContent and setRecordedContent write it, and refreshPlayback
     * binds it again.
     */
    public Object pendingContent;

    public String pendingTitle;

    public String pendingSubtitle;

    /**
     * scheduleProgressTick measures elapsed time from this value and only runs while it is zero or
     * more.
     */
    public long startTimeMillis=0;

    public final View.OnClickListener clickListener;

    public final View.OnKeyListener mainKeyListener;

    public final View.OnKeyListener secondaryKeyListener;

    public final PlaybackSelectionListener overlayStateListener;

    public DialogActionListener actionListener = new FragmentCallback(this,2);

    /**
     * Starts true. For dynamic (live) windows it records whether the position has reached the
     * duration and drives updateButtonVisibility.
     */
    public boolean progressComplete = true;
    /**
     * Taken from player.isCurrentWindowDynamic() in refreshPlayback and copied into
     * seekData.isRestricted on each bind and progress start.
     */
    public boolean isDynamicWindow = false;

    public CompoundButton.OnCheckedChangeListener closedCaptionListener;

    public PlayerControlListener playerControls;

    public final PlaybackSelectionListener stateListener;

    /**
     * Set true by updateSeekProgress and false in onDetach. onPreviewProgress shows nothing while
     * it is false.
     */
    public boolean previewReady;


    /**
     * All listeners are created once, each bound to this fragment. initRows and setContent attach
     * them to the presenter and the fragment later.
     */
    public PlaybackOverlayFragment() {
        selectionListener = new PosterClickListener(this);
        progressListener = new PlaybackSelectionListener(this,null);
        overlayStateListener = new PlaybackSelectionListener(this,null);
        closedCaptionListener = new SubtitleToggleListener(this);
        clickListener = new PlayerOptionsClickListener(this);
        mainKeyListener = new PlaybackKeyListener(this,1);
        secondaryKeyListener = new PlaybackKeyListener(this,0);
        stateListener = new PlaybackSelectionListener(this);
    }

    /**
     * For dynamic windows the flag is recomputed with a host present. It ends true when the
     * position has reached the duration, or when it was false before this call. Without a host it
     * ends false. Focus then goes to the default control on TV, or to the seek bar elsewhere.
     */
    public static void syncControls(PlaybackOverlayFragment overlayFragment) {
        //show finished for live player.

        if (overlayFragment.isDynamicWindow) {
            overlayFragment.progressComplete = (overlayFragment.playerHost != null
                    && (((ExoPlayerFragment) overlayFragment.playerHost).getCurrentPosition() >= ((ExoPlayerFragment) overlayFragment.playerHost).getDuration() || !overlayFragment.progressComplete));
            overlayFragment.overlayViews.updateButtonVisibility(overlayFragment.progressComplete);
        }
        if (AppConfig.isTv) {
            if (overlayFragment.overlayViews != null)
                overlayFragment.overlayViews.requestDefaultFocus();
        } else
            overlayFragment.focusSeekBar();
    }

    /**
     * Schedules the host's next tick for the time left, computed as duration minus the time since
     * startTimeMillis. Example: duration 60000 ms and a start 20000 ms ago gives 40000 ms. When
     * that result is zero or less, a 1000 ms tick is used instead.
     */
    public static void scheduleProgressTick(PlaybackOverlayFragment fragment){
        if(fragment.startTimeMillis>=0){
            long offsetMillis=System.currentTimeMillis()-fragment.startTimeMillis;
            long tickDuration = ((ExoPlayerFragment) fragment.playerHost).getDuration()-offsetMillis;
            if(tickDuration>0){
                ((ExoPlayerFragment) fragment.playerHost).scheduleTick(tickDuration);
            }else{
                ((ExoPlayerFragment) fragment.playerHost).scheduleTick(1000L);
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the top bar gives up its layout space. Does nothing before
     * initRows has built the presenter's views.
     */
    public void setControlsVisible(boolean visible){
        if(overlayViews !=null && overlayViews.topLayout !=null){
            if (visible) {
                overlayViews.topLayout.setVisibility(View.VISIBLE);

            } else {
                overlayViews.topLayout.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Same pattern for the closed-caption toggle: it has no effect until the presenter has created
     * the button.
     */
    public void setClosedCaptionVisible(boolean visible){
        if(overlayViews !=null && overlayViews.toggleButton !=null){
            if (visible) {
                overlayViews.toggleButton.setVisibility(View.VISIBLE);

            } else {
                overlayViews.toggleButton.setVisibility(View.GONE);
            }
        }
    }



    /**
     * False whenever the presenter or its seek bar does not exist yet.
     */
    public boolean isSeekBarFocused() {
        return overlayViews != null && overlayViews.previewSeekBar != null && overlayViews.previewSeekBar.isFocused();
    }

    /**
     * isDynamicWindow is refreshed before bindContent, because bindContent copies it into the row.
     * A PlayerRunnable(this,0) follows one second later on a Handler for the calling thread's
     * looper. Nothing happens while playerHost is null, as it is after setRecordedContent.
     */
    public void refreshPlayback(){
        if(playerHost !=null){
            ExoPlayer player = ((ExoPlayerFragment) playerHost).player;
            isDynamicWindow = player != null && player.isCurrentWindowDynamic();
            bindContent(pendingContent);
            new Handler().postDelayed(new PlayerRunnable(this,0),1000L);
        }

    }


    /**
     * Returns until initRows has created seekData. The reset block runs only when the row already
     * held an item: it swaps in the new item and zeroes progress and buffer.
     * notifyArrayItemRangeChanged(0,1) rebinds the single row at index 0. Duration and buffer come
     * from the host as ints. getSeekPosition reads the row's own position, so that value is kept
     * (0 after the reset). Without a host all three values become 0.
     */
    public final void bindContent(Object content){
        if(seekData ==null){
            return;
        }
        // When the global flag is set and the second button exists, that button is clicked on each
        // bind.
        if(AppConstants.autoClickSecondButton && overlayViews !=null && overlayViews.secondButton !=null && AppConstants.autoClickSecondButton){
            overlayViews.secondButton.performClick();
        }

        if (seekData.item != null) {
            seekData.item = content;
            if(seekData.controller!=null){
                seekData.controller.resetProgress();
            }
            seekData.setCurrentPosition(0);
            seekData.setSecondaryProgress(0);
            seekData.updatePlayback(false,false,false,"");
        }
        rowsAdapter.notifyArrayItemRangeChanged(0,1);
        seekData.duration = playerHost==null?0:(int) ((ExoPlayerFragment) playerHost).getDuration();
        seekData.setCurrentPosition(playerHost==null?0:getSeekPosition());
        int bufferedPosition = 0;
        if (playerHost != null) {
            ExoPlayer player = ((ExoPlayerFragment) playerHost).player;
            bufferedPosition = (int) (player != null ? player.getBufferedPosition() : 0L);
        }
        seekData.setSecondaryProgress(bufferedPosition);
        seekData.isRestricted= isDynamicWindow;
        // Runs after isRestricted is set, because showNextEpisodeButton reads it for the controls
        // holder.
        showNextEpisodeButton();

        if (AppConfig.isTv) {
            if (overlayViews != null)
                overlayViews.requestDefaultFocus();
        } else
            focusSeekBar();
    }

    /**
     * Playing starts ticks and shows the overlay, unless pausePlayback set isPaused. Stopping
     * always halts ticks and hides the overlay. In both notified cases the row's current position
     * and the new state go to playerControls, cast to ExoPlayerFragment.
     */
    public void onPlayPauseChanged(boolean isPlaying) {
        if (isPlaying) {
            if(!isPaused){
                Log.d("DEBUG ", "startProgressAutomation 4");
                startProgressUpdates();
                showControlsOverlay(true);
                ((ExoPlayerFragment)playerControls).handlePlayPause(seekData.getCurrentPosition(),Boolean.TRUE);
            }
        } else {
            stopProgressUpdates();
            showControlsOverlay(false);
            ((ExoPlayerFragment)playerControls).handlePlayPause(seekData.getCurrentPosition(),Boolean.FALSE);
        }
    }

    /**
     * Unlike syncControls, the flag here depends only on position at or past duration. Non-dynamic
     * windows dismiss the up-next view on the PlayerActivity host instead.
     */
    public void updateEndState(){
        if (isDynamicWindow) {
            progressComplete = (playerHost != null
                    && (((ExoPlayerFragment) playerHost).getCurrentPosition() >= ((ExoPlayerFragment) playerHost).getDuration()));
            overlayViews.updateButtonVisibility(progressComplete);
        }else{
            if(hostActivity !=null){
                ((PlayerActivity)hostActivity).dismissUpNext();
            }
        }
    }

    public boolean isSeeking = false;

    /**
     * Needs a non-null playerHost and a PlayerActivity host whenever seekData exists, since both
     * are cast without checks. Apart from the property map, the lasting effects are previewReady
     * and the row's new position and buffer, each narrowed from long to int.
     */
    public void updateSeekProgress(long position,long bufferedPosition){
        if(seekData !=null){
            CleverTapTracker  cleverTracker = CleverTapTracker.getInstance();
            String sourceName = AnalyticsHelper.getInstance().sourceName;
            AnalyticsHelper analytics = AnalyticsHelper.getInstance();
            // The long division runs only with a nonzero duration.
            if (((ExoPlayerFragment) playerHost).getDuration() != 0)
                Math.round(((ExoPlayerFragment) playerHost).getCurrentPosition() * 100L / ((ExoPlayerFragment) playerHost).getDuration());
            String assetTitle = ((PlayerActivity) getActivity()).assetTitle;
            ((ExoPlayerFragment) playerHost).getDuration();
            FragmentActivity activity = hostActivity;
            Objects.requireNonNull(analytics);
            User loggedUser = OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser();
            if (loggedUser != null && loggedUser.getClevertap() != null
                    && loggedUser.getClevertap().getCustomerType() != null) {
                loggedUser.getClevertap().getCustomerType();
            }
            // Seek event properties are collected here but not sent.
            HashMap map = new HashMap();
            map.putAll(analytics.getUserTypeParams(null, activity));
            map.put("banner_title", analytics.bannerTitle);
            String railName = analytics.railName;
            // Blank or missing analytics values become "NA". For example, a rail name of "  "
            // trims to empty and is stored as "NA".
            map.put("rail_name", railName != null && !railName.trim().isEmpty() ? analytics.railName : "NA");
            map.put("Platform", AnalyticsHelper.getPlatformName());
            map.put("asset_title", assetTitle);
            String seriesName = analytics.showName;
            map.put("series_name", seriesName != null && seriesName.trim().length() > 0 ? analytics.showName : "NA");
            String mediaType = analytics.mediaType;
            map.put("media_type", mediaType != null && mediaType.trim().length() > 0 ? analytics.mediaType : "NA");
            String genre = analytics.genre;
            map.put("genre", genre != null && genre.trim().length() > 0 ? analytics.genre : "NA");
            String channelPartner = analytics.channelPartner;
            map.put("channel_partner", channelPartner != null && channelPartner.trim().length() > 0 ? analytics.channelPartner : "NA");
            String episodeNumber = analytics.episodeNumber;
            // Episode and season numbers are left out of the map entirely, rather than set to
            // "NA", when blank or equal to AppConfig.invalidValue ignoring case.
            if (episodeNumber != null && episodeNumber.trim().length() > 0 && !analytics.episodeNumber.equalsIgnoreCase(AppConfig.invalidValue)) {
                map.put("episode_number", analytics.episodeNumber);
            }
            String seasonNumber = analytics.seasonNumber;
            if (seasonNumber != null && seasonNumber.trim().length() > 0 && !analytics.seasonNumber.equalsIgnoreCase(AppConfig.invalidValue)) {
                String currentSeason = analytics.seasonNumber;
                map.put("season_number", currentSeason != null && currentSeason.trim().length() > 0 ? analytics.seasonNumber : AnalyticsHelper.naValue);
            }
            Objects.requireNonNull(cleverTracker);
            // The first progress update is what lets onPreviewProgress start producing thumbnails.
            previewReady =true;
            seekData.setCurrentPosition((int) position);
            seekData.setSecondaryProgress((int) bufferedPosition);
        }

    }

    /**
     * Clears playerHost, so bindContent fills duration, position and buffer with 0.
     * startProgressUpdates then skips the row refresh but still posts a tick. The forward-enable
     * block only runs with a listener, and only that block writes the isRecorded field. The later
     * block uses its own local isRecorded.
     */
    public void setRecordedContent(Object item, AnalyticsInfo analyticsInfo, GetForwardEnableListener listener){
        pendingContent = item;
        this.analyticsInfo = analyticsInfo;
        playerHost =null;
        forwardEnableListener = listener;
        bindContent(pendingContent);
        Log.d("DEBUG ", "startProgressAutomation 3");
        startProgressUpdates();
        if(forwardEnableListener !=null && item instanceof ContentPage){
            PageInfo pageInfo = ((ContentPage) item).getPageInfo();
            if(pageInfo !=null){
                PageInfo.Attributes attributes = pageInfo.getAttributes();
                if(attributes !=null){
                    String recStatus = attributes.getIsRecorded();
                    if(recStatus !=null){
                        isRecorded = recStatus.equalsIgnoreCase("true");
                        forwardEnableListener.setForwardEnabled(isRecorded);
                    }
                }

            }
        }
        // Picks the recording message from the isRecorded attribute. Missing page info, attributes
        // or value, or an empty value, gives REC_NOT_SUPPORT. "true" compares endTime, parsed as
        // epoch milliseconds, with now: an earlier end gives REC_ALREADY, otherwise REC_PROGRESS.
        // Any other value gives REC_EMPTY with a true flag. A non-numeric endTime makes
        // Long.parseLong throw out of this method.
        if(item instanceof ContentPage && seekData !=null){
            PageInfo pageInfo = ((ContentPage) item).getPageInfo();
            boolean isRecorded = false;
            if(pageInfo !=null){
                PageInfo.Attributes attributes = pageInfo.getAttributes();
                if(attributes !=null){
                    String recStatus = attributes.getIsRecorded();
                    if(recStatus !=null && !recStatus.equalsIgnoreCase("")){
                        isRecorded = recStatus.equalsIgnoreCase("true");
                        if(isRecorded) {
                            String endTime = attributes.getEndTime();
                            long epochTime = Long.parseLong(endTime);
                            boolean endReached = false;
                            Calendar progressCal = Calendar.getInstance();
                            progressCal.setTimeInMillis(System.currentTimeMillis());
                            if (epochTime < progressCal.getTimeInMillis()) {
                                endReached = true;
                            }
                            if(endReached){
                                seekData.showRecordingMessage(false,"REC_ALREADY");
                            }else {
                                seekData.showRecordingMessage(false,"REC_PROGRESS");
                            }
                        }else{
                            seekData.showRecordingMessage(true,"REC_EMPTY");
                        }
                    }else{
                        seekData.showRecordingMessage(false,"REC_NOT_SUPPORT");
                    }
                }else{
                    seekData.showRecordingMessage(false,"REC_NOT_SUPPORT");
                }
            }else{
                seekData.showRecordingMessage(false,"REC_NOT_SUPPORT");
            }

        }
    }

    /**
     * A null item switches to loading by url. Exceptions thrown while starting PageContentLoadTask
     * are swallowed. A real item rebuilds the whole row set through initRows on every call.
     */
    public void setContent(Object item, String url, AnalyticsInfo analyticsInfo, GetForwardEnableListener listener){
        if(ottSdk ==null){
            ottSdk = OttSdkUtils.getSdk(hostActivity);
        }
        forwardEnableListener = listener;
        if(item ==null){
            contentUrl = url;
            try {
                new PageContentLoadTask(this,contentUrl).execute(new String[0]);
            }catch (Exception e){
            }
        }else {
            pendingContent  = item;
            this.analyticsInfo = analyticsInfo;
            initRows();
            // initRows has just installed stateListener. This line replaces it, so
            // progressListener is the selection listener that stays in effect.
            setOnItemViewSelectedListener(progressListener);
            setOnItemViewClickedListener(new TaskDispatcher(this,14));
            if(forwardEnableListener !=null && item instanceof ContentPage){
                PageInfo pageInfo = ((ContentPage) item).getPageInfo();
                if(pageInfo !=null){
                    PageInfo.Attributes attributes = pageInfo.getAttributes();
                    if(attributes !=null){
                        String recStatus = attributes.getIsRecorded();
                        if(recStatus !=null){
                            isRecorded = recStatus.equalsIgnoreCase("true");
                            forwardEnableListener.setForwardEnabled(isRecorded);
                        }
                    }

                }
            }
        }
    }

    /**
     * mediaFrame ends GONE whichever value is passed. Only the seek bar's preview flag follows
     * val.
     */
    public void setPreviewVisible(boolean val){
        if(overlayViews == null) {
            return;
        }
        if (overlayViews.mediaFrame != null) {
            overlayViews.mediaFrame.setVisibility(View.GONE);
        }

        if (val && overlayViews.mediaFrame != null) {
            overlayViews.mediaFrame.setVisibility(View.GONE);
        }
        if(overlayViews.previewSeekBar!=null){
            overlayViews.previewSeekBar.setShowPreview(val);
        }
    }

    /**
     * The ClassPresenterSelector maps PlaybackRowItem to overlayViews. Because the adapter is new
     * and empty, seekData lands at index 0, which bindContent's range notification relies on.
     * Binding happens before setAdapter. Both key-listener slots on the presenter receive
     * mainKeyListener.
     */
    public final void initRows() {
        final androidx.leanback.widget.ClassPresenterSelector presenterSelector = new androidx.leanback.widget.ClassPresenterSelector();

        presenterSet = new PlayItemPresenter();
        overlayViews = new PlaybackControlsPresenter(presenterSet);

        presenterSelector.addClassPresenter(PlaybackRowItem.class, overlayViews);
        rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(presenterSelector);

        seekData = new PlaybackRowItem(pendingContent);
        rowsAdapter.add(rowsAdapter.unmodifiableList().size(), seekData);
        bindContent(pendingContent);
        setAdapter(rowsAdapter);

        overlayViews.clickListener = clickListener;
        overlayViews.keyListener = overlayViews.secondaryKeyListener = mainKeyListener;
        overlayViews.checkedChangeListener = closedCaptionListener;

        overlayViews.selectionListener = overlayStateListener;
        setOnItemViewSelectedListener(stateListener);
    }

    /**
     * Returns 0 until initRows has created the row.
     */
    public int getSeekPosition(){
        return seekData!=null?seekData.getCurrentPosition():0;
    }

    /**
     * When a host exists, the row first takes the host's duration, and the live flag is pushed
     * into the presenter's controls holder before redrawing. Any pending tick is then cancelled
     * and a new one posted after computePreviewStep milliseconds. Before onCreate there is no
     * handler, so nothing is posted.
     */
    public void startProgressUpdates() {
        if (seekData != null && playerHost !=null) {
            seekData.duration = (int) ((ExoPlayerFragment) playerHost).getDuration();
            seekData.isRestricted = isDynamicWindow;
            if (seekData.controller != null) {
                PlayerControlsHolder controlsHolder = (PlayerControlsHolder) seekData.controller.target;
                controlsHolder.isLive = seekData.isRestricted;
            }
            seekData.refreshProgress();
        }
        stopProgressUpdates();
        progressRunnable = new PlayerRunnable(this,1);
        if (progressHandler != null) {
            Log.d("DEBUG ", "mRunnable : reinitiate");
            progressHandler.postDelayed(progressRunnable, computePreviewStep());
        }
    }


    public void stopProgressUpdates() {
        if (progressHandler != null && progressRunnable !=null) {
            Log.d("DEBUG ", "mRunnable out : end");
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Ticks stop when the fragment is no longer visible. onResume starts them again for
     * PlayerActivity hosts.
     */
    @Override
    public void onStop(){
        stopProgressUpdates();
        super.onStop();
    }

    /**
     * Clips under five minutes tick once per pixel of view width, with at least 8 ms per tick.
     * Example: 120000 ms over 1920 px gives 62 ms, and 3000 ms over 1920 px gives 1, so 8 is used.
     * Longer clips, an unknown duration, or a view of width 0 use 1000 ms.
     */
    public final int computePreviewStep(){
        if(getView()!=null && seekData !=null && seekData.getDuration()>0){
            if(seekData.getDuration()<(5*60*1000)){
                return getView().getWidth()<1?1000:Math.max(8,seekData.getDuration()/getView().getWidth());
            }
        }
        return 1000;
    }

    /**
     * Thumbnails stay off until updateSeekProgress sets previewReady again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        previewReady =false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(hostActivity instanceof MainActivity ){
            MainActivity activity = (MainActivity) hostActivity;
        }

        // Ticks resume only for a PlayerActivity host with a player host, and not while an ad is
        // playing.
        if(hostActivity instanceof PlayerActivity) {
            if(playerHost !=null) {
                ExoPlayer player = ((ExoPlayerFragment) playerHost).player;
                if (!(player != null && player.isPlayingAd())) {
                    Log.d("DEBUG ", "startProgressAutomation 2");
                    startProgressUpdates();
                }
            }
        }
    }

    /**
     * The deprecated Activity overload still runs on attach. It caches the host and its
     * AppPreferences instance before any content is set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = getActivity();
        prefs = AppPreferences.getInstance(hostActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the main thread, so posted progress runnables run on the UI
        // thread.
        progressHandler = new Handler();
        if (getBackgroundType() != 0) {
            setBackgroundType(0);
        }
        setControlsOverlayAutoHideEnabled(true);
    }

    /**
     * Replaces the background of the view with id playback_fragment_background with the
     * bottom_to_top_section drawable, and loads the two same-item messages.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            Resources resources = hostActivity.getResources();
            View framework = view.findViewById(R.id.playback_fragment_background);
            Drawable drawable = resources.getDrawable(R.drawable.bottom_to_top_section);
            framework.setBackground(drawable);
            sameChannelMessage = resources.getString(R.string.playing_same_channel);
            sameProgramMessage = resources.getString(R.string.playing_same_program);
        }
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPaused = false;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * TV layouts move focus to the presenter's default control, and others to the seek bar. Does
     * nothing before initRows.
     */
    public void focusSeekBar() {
        if (overlayViews != null) {
            if (AppConfig.isTv) {
                overlayViews.requestDefaultFocus();
            } else {
                if (overlayViews.previewSeekBar != null)
                    overlayViews.previewSeekBar.requestFocus();
            }
        }
    }

    /**
     * Registers this fragment as the seek bar's PreviewLoader, which makes the seek bar call
     * onPreviewProgress, and hands it the player.
     */
    public void attachPreviewPlayer(ExoPlayer player){
        AppLogger.log("TAG", "$$$$$ PlaybackOverlayfragment   loadPreviewSeeBar:");
        if(overlayViews !=null && overlayViews.previewSeekBar !=null) {
            overlayViews.mediaFrame.setVisibility(View.GONE);
            AppLogger.log("TAG", "$$$$$ PlaybackOverlayfragment   loadPreviewSeeBar not null:");
            overlayViews.previewSeekBar.setPreviewLoader(this);
            overlayViews.previewSeekBar.setPlayerView(player);
        }
    }


    @Override
    public void onPreviewProgress(long currentPosition,long duration) {
        // Runs only when previews are allowed, previewReady is set, a host exists, the index is
        // enabled and the position is at least 10000 ms.
        if(!previewAllowed){
            return;
        }
        if(!previewReady){
            return;
        }

        if (playerHost != null) {
            setPreviewVisible(true);
            AppLogger.log("setPreviewSeekBar","setPreviewSeekBar currentPosition :"+currentPosition);
            if(previewIndex !=null && previewIndex.enabled && currentPosition>=10*1000){
                // If the current position is outside the current preview entry, move the
                // preview index towards the matching entry.
                if (previewIndex.entries != null && previewIndex.entries.size() != 0) {
                    // An out-of-range saved index restarts the walk from the first entry.
                    if (previewIndex.currentIndex >= previewIndex.entries.size() || previewIndex.currentIndex < 0) {
                        previewIndex.currentIndex = 0;
                    }
                    int dir = 0;
                    while (true) {
                        // Check if the current position is before, after, or inside the current preview entry.
                        PreviewEntry currentEntry = previewIndex.entries.get(previewIndex.currentIndex);
                        int entryIsInRange = currentPosition < currentEntry.startMs ? -1
                                : currentPosition > currentEntry.endMs ? 1 : 0;
                        if (entryIsInRange == 0) {
                            // The current position is inside the current preview entry. Stop here.
                            break;
                        }
                        previewIndex.currentIndex += entryIsInRange;
                        // Stop when the direction reverses.
                        if (dir == 0 || dir == entryIsInRange) {
                            dir = entryIsInRange;
                        } else {
                            break;
                        }
                        // Break if the current index is no longer valid.
                        if (!(previewIndex.currentIndex > 0 && previewIndex.currentIndex < previewIndex.entries.size())) {
                            break;
                        }
                    }
                }

                //get next
                PreviewEntry previewEntry=null;
                int len = previewIndex.entries.size();
                // The frame shown is the entry the walk stopped on. With entries 0–10 s, 10–20 s
                // and 20–30 s, index 0 and position 15 s, the walk stops at 1 and the 10–20 s
                // entry is shown. The index is kept for the next call.
                if(previewIndex.currentIndex<len&& previewIndex.currentIndex>=0){
                    // A failed lookup is caught here, and no frame is shown.
                    try{
                        previewEntry= previewIndex.entries.get(previewIndex.currentIndex);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                if(previewEntry !=null){
                    String fullUrl= previewEntry.spriteUrl;
                    String base_url= previewEntry.baseUrl;

                    String[] urlVtt;
                    int xPos=0,yPos=0,width=0,height=0;
                    try{
                        // The sprite url ends with "#xywh=x,y,width,height".
                        urlVtt = fullUrl.split("#");
                        // Without a "#" or with nothing before it, there is no sprite to load and
                        // no frame is shown.
                        if(urlVtt ==null || urlVtt.length<=1 || TextUtils.isEmpty(urlVtt[0])) {
                            return;
                        }
                        // The crop numbers come from the part after "=". For
                        // "img.jpg#xywh=160,90,160,90" that gives x 160, y 90, width 160, height
                        // 90. A non-numeric value or fewer than four numbers throws, which is
                        // caught below, and no frame is shown.
                        String[] vttFile = fullUrl.split("=");
                        if (vttFile != null && vttFile.length > 1) {
                            String vttProps = vttFile[1];
                            String[] xywh = vttProps.split(",");
                            if (xywh != null && xywh.length > 1) {
                                xPos = Integer.parseInt(xywh[0]);
                                yPos = Integer.parseInt(xywh[1]);
                                width = Integer.parseInt(xywh[2]);
                                height = Integer.parseInt(xywh[3]);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                    // A main-looper handler lets the poster task touch views even when this
                    // callback arrives on another thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    if(getActivity()!=null)
                        getActivity().findViewById(R.id.previewFrameLayout).setVisibility(View.VISIBLE);
                    if(overlayViews !=null && overlayViews.posterImage !=null)
                        overlayViews.posterImage.setVisibility(View.VISIBLE);

                    // The loader is stored in the field so it can be reached after this call. The
                    // task receives both halves of the "#" split together with the crop.
                    previewFrameLoader = new PreviewFrameLoader(this,xPos,yPos,width,height,base_url,requireContext());
                    handler.post(new PosterLoaderTask(this, urlVtt,xPos,yPos,width,height,base_url,1));
                }

            }

        }
    }


    /**
     * Sprite entries for thumbnails. currentIndex persists between calls, so each walk starts from
     * the last entry shown.
     */
    public PreviewIndex previewIndex;

    public PreviewFrameLoader previewFrameLoader;
    /**
     * Defaults to false, so no thumbnails appear until something enables previews.
     */
    public boolean previewAllowed;

    /**
     * Unchecks the toggle and stores false under pref_key_closed_caption. commit() writes
     * synchronously. Does nothing before the toggle exists.
     */
    public void disableClosedCaption(){
        if(overlayViews !=null && overlayViews.toggleButton !=null){
            overlayViews.toggleButton.setChecked(false);
            AppPreferences.getInstance(overlayViews.toggleButton.getContext()).editor.putBoolean("pref_key_closed_caption", false).commit();
        }
    }


    /**
     * Null until initRows has created the presenter.
     */
    public View getSeekBarView() {
        if (overlayViews != null)
            return overlayViews.previewSeekBar;

        return null;
    }

    /**
     * Skipped when the fourth button is visible, the host activity is missing, the fragment is not
     * added, or analyticsInfo is null. A "movie" data type returns before the row is updated. For
     * "vod", data types equal to epg, video or daily-news, or containing shortvideo, trailer or
     * news, get next_video; other vod types get next_episode. Example: "VOD" with "trailer_clip"
     * contains "trailer", so next_video is used.
     */
    public void showNextEpisodeButton(){
        if(overlayViews ==null){
            return;
        }
        boolean isReady = false;
        if(!(overlayViews.fourthButton !=null && overlayViews.fourthButton.getVisibility()==View.VISIBLE)
                && hostActivity !=null && isAdded() && analyticsInfo!=null){
            nextLabel = getString(R.string.next_episode);
            contentType = analyticsInfo.getContentType();
            if(contentType !=null){
                dataType = analyticsInfo.getDataType();
                if(dataType !=null){
                    if(dataType.equalsIgnoreCase("movie")){
                        return;
                    }
                    if(contentType.equalsIgnoreCase("vod") && (dataType.equalsIgnoreCase("epg") || dataType.contains("shortvideo")|| dataType.contains("trailer"))){
                        nextLabel = getString(R.string.next_video);
                    }else if(contentType.equalsIgnoreCase("vod") && (dataType.equalsIgnoreCase("video")|| dataType.equalsIgnoreCase("daily-news") || dataType.contains("news") )){
                        nextLabel = getString(R.string.next_video);
                    }else if(contentType.equalsIgnoreCase("vod") && dataType.equalsIgnoreCase("movie")){
                        nextLabel = getString(R.string.up_next);
                    }else if(contentType.equalsIgnoreCase("vod")){
                        nextLabel = getString(R.string.next_episode);
                    }
                    // isLive on the row carries the PlayerActivity's upNextReady flag, and
                    // mediaUrl carries the label.
                    isReady = ((PlayerActivity)hostActivity).upNextReady;
                    seekData.isLive = isReady;
                    seekData.mediaUrl =nextLabel;
                }
            }
            // This runs even when the content or data type is null. The row then receives the
            // default next_episode label with the ready flag false.
            if(seekData !=null){
                if(seekData.controller!=null){
                    PlayerControlsHolder controlsHolder = (PlayerControlsHolder) seekData.controller.target;
                    controlsHolder.isLive = seekData.isRestricted;
                    Objects.requireNonNull(controlsHolder);
                }
                seekData.refreshProgress();
                seekData.updatePlayback(true,isDynamicWindow,isReady,nextLabel);
            }
        }
    }

    public String mediaMetaValue;
    public String mediaMetaUrl;

    /** Restarts the controls' auto-hide timer. */
    public void resetHideTimer() {
        tickle();
    }

    /**
     * Clearing isPaused lets a later onPlayPauseChanged(true) restart ticks and notify the player
     * again.
     */
    public void resumePlayback() {
        isPaused = false;
        startProgressUpdates();
    }

    /**
     * Sets isPaused so a later play notification leaves ticks stopped until resumePlayback.
     */
    public void pausePlayback() {
        isPaused = true;
        stopProgressUpdates();
    }

    /** What the overlay hands back to the player: picked rows, play/pause, and whether forward seeking is allowed. */
    public abstract static class Callbacks implements GetForwardEnableListener {
        /**
         * Starts true and is changed only through setForwardEnabled, for example to false when a
         * page's isRecorded value is not "true".
         */
        public boolean forwardEnabled = true;

        public abstract void onRowSelected(Object item, Object row);

        public abstract void onPlayPauseChanged(boolean playing);

        @Override
        public void setForwardEnabled(boolean enabled) {
            forwardEnabled = enabled;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes no fields, so forwardEnabled does not travel through a Parcel.
         */
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
        }
    }

    /** Each tick of the seek bar: while the viewer seeks, the preview frame follows the bar. */
    public void onProgressTick(int seekPosition, long position) {
        // Reads the static ExoPlayerFragment.isSeeking flag, not this fragment's isSeeking field,
        // and passes the row's duration along.
        if (ExoPlayerFragment.isSeeking && seekData != null) {
            onPreviewProgress(position, seekData.duration);
        }
    }
}
