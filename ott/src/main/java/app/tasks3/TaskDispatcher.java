/*
 * Routes several listener interfaces through one object whose int kind picks the behaviour and
 * whose owner is cast to the type that kind expects. onAction handles load-completion callbacks:
 * it resets loading flags on a details, watchlist or profile-list fragment and, for some kinds,
 * starts a reload. onItemClicked handles a click in the player's recommendation rows (kind 11) by
 * recording rail analytics, possibly suppressing the click, stopping playback, sending a tracking
 * event and navigating; any other kind closes the playback overlay instead. onFocusSearch
 * intercepts upward focus moves in two search fragments. The owner must match the kind, or the
 * cast in the chosen branch throws ClassCastException when the callback fires.
 */
package app.tasks3;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Target;

import java.util.HashMap;
import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

import cards.CardUtils;

import app.ui.ActionRunnable;
import app.ui.DelayedActionRunnable;
import app.ui.SearchFragment;
import app.ui.SearchFragment2;
import app.ui.DetailsContentPageCallback;
import app.ui.UserListCallback;
import app.ui.VisibilityRunnable;
import app.ui.WatchlistCallback;
import app.ui.GridFragment;
import listeners.ActionListener;
import app.tv.ui.RecommendationFragment;
import rows.CardRowItem;
import app.player.PlaybackListener;
import app.player.PlaybackOverlayFragment;
import app.details.ContentPageCallback;
import app.details.SectionDetailsFragment;
import app.analytics3.AnalyticsSession;
import app.analytics2.ScreenType;

/**
 * Shared callback implementation; {@code kind} selects which behaviour runs for the wrapped {@code owner}.
 */
public final class TaskDispatcher implements ActionListener, androidx.leanback.widget.BrowseFrameLayout.OnFocusSearchListener, OnItemViewClickedListener, PlaybackListener, tvguide.ItemClickListener {
    /**
     * Chooses the switch case in every callback; kinds a switch does not list fall to that
     * method's default branch, so each instance should only be registered for callbacks that
     * handle its kind.
     */
    public final int kind;
    /**
     * Never checked at construction; each branch casts it, so a wrong owner/kind pairing fails
     * only when the callback runs.
     */
    public final Object owner;

    public TaskDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAction() {
        switch (this.kind) {
            case 5:
                // Kind 5 clears the loading flag first and re-requests only while the fragment is
                // still added and visible, so a detached or hidden fragment starts no request.
                DetailsContentPageCallback loaderCallback = (DetailsContentPageCallback) this.owner;
                loaderCallback.fragment.setLoading(false);
                if (loaderCallback.fragment.isAdded() && loaderCallback.fragment.isVisible()) {
                    loaderCallback.fragment.makeApiRequest();
                    return;
                }
                return;
            case 6:
                WatchlistCallback watchlistCallback = (WatchlistCallback) this.owner;
                GridFragment watchlistFragment = watchlistCallback.fragment;
                // Both flags are reset before loadContent is called, so the fragment reads as idle
                // when the new load begins.
                watchlistFragment.requestInFlight = false;
                watchlistFragment.setLoading(false);
                watchlistCallback.fragment.loadContent();
                return;
            case 9:
                ((UserListCallback) this.owner).fragment.profilesFetched = false;
                return;
            default:
                // Any kind not listed above treats the owner as a ContentPageCallback.
                ContentPageCallback contentPageCallback = (ContentPageCallback) this.owner;
                SectionDetailsFragment sectionDetailsFragment = contentPageCallback.fragment;
                if (sectionDetailsFragment.getActivity() != null) {
                    // The visibility change goes through runOnUiThread; with no activity it is
                    // skipped, but loadContent below still runs.
                    sectionDetailsFragment.getActivity().runOnUiThread(new VisibilityRunnable(sectionDetailsFragment, false, 1));
                }
                SectionDetailsFragment sectionDetailsFragment2 = contentPageCallback.fragment;
                int i = SectionDetailsFragment.DEFAULT_INDEX;
                sectionDetailsFragment2.loadContent();
                return;
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, androidx.leanback.widget.Row row) {
        switch (this.kind) {
            case 11:
                RecommendationFragment recommendationFragment = (RecommendationFragment) this.owner;
                int recommendationCount = RecommendationFragment.ZERO_VALUE;
                Objects.requireNonNull(recommendationFragment);
                // Position of the clicked item in its row's adapter, -1 if absent; e.g. the third
                // card gives "2" as railPosition.
                int indexOf = ((androidx.leanback.widget.ArrayObjectAdapter) ((ListRow) row).getAdapter()).unmodifiableList().indexOf(item);
                // The row id is used as an index into rows, so row ids must equal list positions
                // or this throws or reads the wrong header.
                HeaderItemWithControls header = ((CardRowItem) recommendationFragment.rows.get((int) row.getId())).header;
                if (header != null && header.railCode != null) {
                    AnalyticsSession.getInstance().railCode = header.railCode;
                } else {
                    AnalyticsSession.getInstance().railCode = "";
                }
                // Rail name falls back from the header to carouselName to an empty string; rail
                // code has no middle fallback.
                if (header != null && header.railName != null) {
                    AnalyticsSession.getInstance().railName = header.railName;
                } else if (!TextUtils.isEmpty(recommendationFragment.carouselName)) {
                    AnalyticsSession.getInstance().railName = recommendationFragment.carouselName;
                } else {
                    AnalyticsSession.getInstance().railName = "";
                }
                AppLogger.debug("alex", "position..." + indexOf);
                AnalyticsSession.getInstance().railPosition = String.valueOf(indexOf);
                AnalyticsSession.getInstance().label = "";
                // The title is read from the player's title view before playback is stopped below;
                // this requires the activity to be a PlayerActivity hosting an ExoPlayerFragment.
                AnalyticsHelper.getInstance().currentTitle = ((ExoPlayerFragment) ((PlayerActivity) recommendationFragment.activity).playerHostApi).titleText.getText().toString();
                boolean isCard = item instanceof Card;
                if (isCard) {
                    AppConstants.playerFlag = false;
                    Card card = (Card) item;
                    AppLogger.debug("target path item", card.getTarget().getPath());
                    String path = card.getTarget().getPath();
                    // A card pointing at the carousel's own path only closes the rail: no playback
                    // change, tracking or navigation. carouselPath must be non-null here.
                    if (recommendationFragment.carouselPath.equalsIgnoreCase(path)) {
                        ((PlayerActivity) recommendationFragment.activity).hideRecommendations();
                        return;
                    } else if (StreamUtils.contentTypeCode == 1) {
                        if (recommendationFragment.activityHelper.preferences.getString("pref_key_current_channel", "").equalsIgnoreCase(card.getTarget().getPath())) {
                            Toast.makeText(recommendationFragment.activity, recommendationFragment.getString(R.string.same_channel), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                ((ExoPlayerFragment) ((PlayerActivity) recommendationFragment.activity).playerHostApi).stopPlayback();
                ((PlayerActivity) recommendationFragment.activity).hideRecommendations();
                // Everything from here runs only after the early returns above, so suppressed
                // clicks send no event.
                CleverTapTracker tracker = CleverTapTracker.getInstance();
                String source;
                // E.g. a section title "Movies" gives "Movies Player"; with no section title the
                // source is just "Player".
                if (AnalyticsHelper.getInstance().sectionTitle != null) {
                    source = AnalyticsHelper.getInstance().sectionTitle + " Player";
                    String sectionName = AnalyticsHelper.getInstance().sectionTitle;
                } else {
                    source = "Player";
                }
                Objects.requireNonNull(tracker);
                HashMap hashMap = new HashMap();
                // The title is stored under the content type as its key, e.g. "Others" to the
                // title; when the target or page attributes are missing the key is "" and
                // Content_Type is absent.
                if (isCard) {
                    Card card = (Card) item;
                    Target target = card.getTarget();
                    String contentType;
                    if (target == null || target.getPageAttributes() == null) {
                        contentType = "";
                    } else {
                        String clevertapContentType = target.getPageAttributes().getClevertapContentType();
                        if (clevertapContentType == null) {
                            clevertapContentType = "Others";
                        }
                        hashMap.put("Content_Type", clevertapContentType);
                        contentType = clevertapContentType;
                    }
                    hashMap.put(contentType, (card.getDisplay() == null || card.getDisplay().getTitle() == null) ? "" : card.getDisplay().getTitle());
                    hashMap.put("Source", tracker.sanitize(source));
                }
                // Falls back to "NA" when no page source has been recorded.
                String pageSource = AnalyticsSession.getInstance().pageSource != null ? AnalyticsSession.getInstance().pageSource : "NA";
                if (isCard) {
                    Card card = (Card) item;
                    // "-1" marks a card with no target or page attributes, or one for which no
                    // tracking id is found.
                    AnalyticsHelper.getInstance().trackingId = (card == null || card.getTarget() == null || card.getTarget().getPageAttributes() == null) ? "-1" : CardUtils.getTrackingId(card) != null ? CardUtils.getTrackingId(card) : "-1";
                    // Any exception, such as a null display or page attributes, is swallowed, so
                    // contentTitle may be set while contentId keeps its previous value.
                    try {
                        AnalyticsHelper.getInstance().contentTitle = card.getDisplay().getTitle() != null ? card.getDisplay().getTitle() : AppConfig.defaultValue;
                        AnalyticsHelper.getInstance().contentId = card.getTarget().getPageAttributes().getContentID() != null ? card.getTarget().getPageAttributes().getContentID() : AppConfig.defaultValue;
                        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
                        if (card.getTarget().getPageAttributes().getContentType() != null) {
                            card.getTarget().getPageAttributes().getContentType();
                        } else {
                            String defaultValue = AppConfig.defaultValue;
                        }
                        Objects.requireNonNull(analyticsHelper);
                    } catch (Exception ignored) {
                    }
                }
                CleverTapTracker eventTracker = CleverTapTracker.getInstance();
                AnalyticsHelper helper = AnalyticsHelper.getInstance();
                FragmentActivity fragmentActivity = recommendationFragment.activity;
                Card clickedCard = isCard ? (Card) item : null;
                // Non-card items send the event with a null card.
                eventTracker.sendEvent("rail_banner_clicked", helper.getRailViewAllParams(fragmentActivity, pageSource, "Player Recommendations", clickedCard));
                CleverTapTracker sessionTracker = CleverTapTracker.getInstance();
                String screenName = AnalyticsHelper.getInstance().previousScreen;
                AnalyticsHelper.getInstance().getRailViewAllParams(recommendationFragment.activity, pageSource, "Player Recommendations", clickedCard);
                Objects.requireNonNull(sessionTracker);
                // Navigation comes last, after all analytics fields are set, with the fixed
                // "Player Recommendations" label.
                NavigationHelper.handleItemClick(recommendationFragment.activity, item, "Player Recommendations");
                return;
            default:
                // Any kind other than 11 treats the owner as the playback overlay: controls are
                // hidden and the player released before pendingContent is cleared, and the
                // activity is finished only when it is a PlayerActivity.
                PlaybackOverlayFragment playbackOverlayFragment = (PlaybackOverlayFragment) this.owner;
                int overlayIndex = PlaybackOverlayFragment.ZERO_CODE;
                playbackOverlayFragment.hideControlsOverlay(true);
                ((ExoPlayerFragment) playbackOverlayFragment.playerHost).releasePlayer();
                playbackOverlayFragment.pendingContent = null;
                Activity activity = playbackOverlayFragment.hostActivity;
                if (activity instanceof PlayerActivity) {
                    activity.finish();
                    return;
                }
                return;
        }
    }

    @Override
    public View onFocusSearch(View view, int i) {
        switch (this.kind) {
            case 7:
                // Kind 7; every other kind is handled as the first search fragment below.
                SearchFragment2 searchFragment2 = (SearchFragment2) this.owner;
                VerticalGridView gridView = SearchFragment2.resultsGrid;
                Objects.requireNonNull(searchFragment2);
                // 33 is View.FOCUS_UP
                if (i == 33) {
                    // The action is posted rather than run at once, so it executes after the
                    // current focus search finishes; returning null lets the frame layout fall
                    // back to its normal focus search.
                    new Handler().post(new ActionRunnable(searchFragment2, 3));
                    return null;
                }
                break;
            default:
                SearchFragment searchFragment = (SearchFragment) this.owner;
                int selectedPosition = SearchFragment.DEFAULT_INDEX;
                Objects.requireNonNull(searchFragment);
                // Same upward-only rule as kind 7, but posting a DelayedActionRunnable on the
                // older search fragment.
                if (i == 33) {
                    new Handler().post(new DelayedActionRunnable(searchFragment, 3));
                    return null;
                }
                break;
        }
        // Every direction other than up also returns null, leaving focus movement to the default
        // search.
        return null;
    }

}
