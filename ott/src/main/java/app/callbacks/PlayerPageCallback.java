/*
 * Applies a fetched content page to the player screen: it resets the ExoPlayerFragment's start and
 * fullscreen flags, copies EPG times, the live flag and page attributes into shared static holders
 * and the analytics helper, then loads the page into the player. It next scans the page's panes to
 * pick the carousel section and content title, reads next-video settings from the app
 * configurations, and for non-live VOD that is not a movie asks the media manager for the next
 * item. Finally it builds tracking properties and, when controls are hidden, wires up the
 * analytics monitors.
 */
package app.callbacks;

import ads.AdHelper;
import app.analytics.PlaybackMonitor;
import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.ExoAnalyticsTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.user.Configs;
import analytics.YuppAnalytics;

import java.util.HashMap;

/**
 * Handles the content page response for playback in the PlayerActivity.
 */
public class PlayerPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final PlayerActivity playerActivity;
    /**
     * When set, this clears the shared force-restart flag for live pages.
     */
    public final boolean restartPlayback;
    /**
     * Passed to loadContent; when false, the analytics setup at the end of onSuccess also runs.
     */
    public final boolean showControls;
    /**
     * Only gates the content-properties tracking call.
     */
    public final boolean trackEvents;
    public final String source;

    public PlayerPageCallback(PlayerActivity playerActivity,
                              boolean restartPlayback,
                              boolean showControls, boolean trackEvents, String source) {
        this.playerActivity = playerActivity;
        this.restartPlayback = restartPlayback;
        this.showControls = showControls;
        this.trackEvents = trackEvents;
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        final ContentPage page = (ContentPage) result;

        // A page arriving after the activity began finishing is dropped before any shared state is
        // touched.
        if (playerActivity.isFinishing()) {
            return;
        }

        // The fragment's flags are reset before the new page is loaded so they describe only the
        // new playback.
        ExoPlayerFragment exoPlayerFragment = (ExoPlayerFragment) playerActivity.playerHostApi;
        exoPlayerFragment.hasStarted = false;
        exoPlayerFragment.isFullscreen = false;

        // Empty fallbacks let the attribute reads below skip null checks; a page without page info
        // behaves as non-live with no times.
        PageInfo pageInfo = page.getPageInfo() != null ? page.getPageInfo() : new PageInfo();
        PageInfo.Attributes attributes = pageInfo.getAttributes() != null ? pageInfo.getAttributes() : new PageInfo.Attributes();
        ((ExoPlayerFragment) playerActivity.playerHostApi).contentPage = page;

        AppLogger.debug("EpgChange", "attributes" + attributes.toString());

        // Set start time and end time for EPG content if available.
        if (attributes.getStartTime() != null && !attributes.getStartTime().equalsIgnoreCase("")) {
            // The start time is parsed as a number in milliseconds; a non-numeric value throws
            // NumberFormatException out of onSuccess.
            long startTimeMillis = Long.parseLong(attributes.getStartTime());
            // The ad controller may be absent, in which case only the shared start time is
            // updated.
            if (exoPlayerFragment.adController != null) {
                exoPlayerFragment.adController.startTimeMillis = startTimeMillis;
            }
            StreamUtils.startTime = attributes.getStartTime();
        }

        if (attributes.getEndTime() != null && !attributes.getEndTime().equalsIgnoreCase("")) {
            // The end time feeds the fragment's lastBufferingMs and is also kept as a string in
            // StreamUtils.
            exoPlayerFragment.lastBufferingMs = Long.parseLong(attributes.getEndTime());
            StreamUtils.endTime = attributes.getEndTime();
        }

        // A missing live flag counts as not live, so the shared flag never keeps a previous page's
        // value.
        if (attributes.getIsLive() != null) {
            AppConfig.isLive = attributes.getIsLive();
        } else {
            AppConfig.isLive = false;
        }

        // Copy the page attributes into the analytics helper, falling back to the default value.
        PageInfo currentPageInfo = page.getPageInfo();
        // These analytics fields are set only when the page has attributes; otherwise they keep
        // the values from the previous page.
        if (currentPageInfo != null && currentPageInfo.getAttributes() != null) {
            AnalyticsHelper.getInstance().payType = currentPageInfo.getAttributes().getPayType() != null
                    ? currentPageInfo.getAttributes().getPayType() : AppConfig.defaultValue;
            AnalyticsHelper.getInstance().mediaType = currentPageInfo.getAttributes().getMediaContentType() != null
                    ? currentPageInfo.getAttributes().getMediaContentType() : AppConfig.defaultValue;
            AnalyticsHelper.getInstance().networkName = currentPageInfo.getAttributes().getNetworkName() != null
                    ? currentPageInfo.getAttributes().getNetworkName() : AppConfig.defaultValue;
            AnalyticsHelper.getInstance().genre = currentPageInfo.getAttributes().getGenre() != null
                    ? currentPageInfo.getAttributes().getGenre() : AppConfig.defaultValue;
            AnalyticsHelper.getInstance().showName = currentPageInfo.getAttributes().getTvShowName() != null
                    ? currentPageInfo.getAttributes().getTvShowName() : AppConfig.defaultValue;
            AnalyticsHelper.getInstance().episodeNumber = currentPageInfo.getAttributes().getEpisodeSeqNo() != null
                    ? currentPageInfo.getAttributes().getEpisodeSeqNo() : AppConfig.defaultValue;
            AnalyticsHelper.getInstance().seasonNumber = currentPageInfo.getAttributes().getSeasonSeqNo() != null
                    ? currentPageInfo.getAttributes().getSeasonSeqNo() : AppConfig.defaultValue;
        }

        // The page is registered with StreamUtils before loading so shared helpers see the current
        // content.
        StreamUtils.setContentPage(page);
        // Live pages are also stored on the activity and get quality index 1 before loading; VOD
        // pages load with whatever index the fragment already holds.
        if (attributes.getIsLive() != null && attributes.getIsLive()) {
            playerActivity.contentPage = page;
            if (restartPlayback || AppConstants.forceRestart) {
                AppConstants.forceRestart = false;
            }

            exoPlayerFragment.qualityIndex = 1;

            exoPlayerFragment.loadContent(page, showControls);
        } else {
            exoPlayerFragment.loadContent(page, showControls);
        }

        // Process Section Data in incoming page to display carousel for next content.
        boolean sectionFound = false;
        // sectionData is overwritten in page order, so the last qualifying section wins; a section
        // that fails the filter is taken only when no section was taken before it.
        int size = page.getPageData().size();
        // Example: sections coded content_actors then similar pick content_actors first (nothing
        // found yet), then similar overwrites it; similar then content_actors keeps similar.
        // sectionData is not cleared beforehand, so a page with no section keeps the previous
        // page's carousel.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PageData pageData = page.getPageData().get(i);
                if (pageData.getPaneType().equalsIgnoreCase("section")) {
                    // At quality index 3 only movie_actors is excluded and sectionFound is not
                    // updated, so the last other section wins.
                    if (((ExoPlayerFragment) playerActivity.playerHostApi).qualityIndex == 3) {
                        if (pageData.getSection() != null
                                && pageData.getSection().getSectionInfo() != null
                                && pageData.getSection().getSectionInfo().getCode() != null
                                && !pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("movie_actors")) {
                            playerActivity.sectionData = pageData.getSection().getSectionData();
                            if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null) {
                                playerActivity.carouselName = pageData.getSection().getSectionInfo().getName();
                            }
                        }
                    } else {
                        if (pageData.getSection() != null
                                && pageData.getSection().getSectionInfo() != null
                                && pageData.getSection().getSectionInfo().getCode() != null
                                && !pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("movie_actors")
                                && !pageData.getSection().getSectionInfo().getCode().equalsIgnoreCase("content_actors")
                                && !pageData.getSection().getSectionInfo().getCode().contains("actors")
                                && !pageData.getSection().getSectionInfo().getName().contains("cast")
                                && !pageData.getSection().getSectionInfo().getName().contains("crew")) {
                            playerActivity.sectionData = pageData.getSection().getSectionData();
                            if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null) {
                                playerActivity.carouselName = pageData.getSection().getSectionInfo().getName();
                            }
                            sectionFound = true;
                        } else {
                            // Filtered-out sections fill the carousel only while no section has
                            // filled it, so a page holding only cast or crew sections still gets
                            // a carousel.
                            if (!sectionFound && pageData.getSection() != null) {
                                playerActivity.sectionData = pageData.getSection().getSectionData();
                                if (pageData.getSection() != null && pageData.getSection().getSectionInfo() != null) {
                                    playerActivity.carouselName = pageData.getSection().getSectionInfo().getName();
                                }
                                sectionFound = true;
                            }
                        }
                    }
                } else if (pageData.getPaneType().equalsIgnoreCase("content")) {
                    // The title of a content pane also becomes the analytics channel code, and is
                    // used later as the value of the tracking properties.
                    playerActivity.contentTitle = pageData.getContent().getTitle();
                    AnalyticsHelper.getInstance().channelCode = playerActivity.contentTitle;
                }
            }
        }

        // The recommended flag follows the final carousel, including one left over from an earlier
        // page.
        if (playerActivity.sectionData != null && playerActivity.sectionData.getCards().size() > 0) {
            AppConstants.isRecommended = true;
        } else {
            AppConstants.isRecommended = false;
        }


        // The page path is the key sent with the next-item request further down.
        playerActivity.playbackContentType = pageInfo.getPath();
        // The display type comes from the localized configs when useAppConfigs is on and they
        // exist, otherwise from the SDK configs; -1 in the numeric settings leaves the current
        // static value in place.
        Configs configs = OttSdkUtils.getAppConfigurations2(playerActivity);
        if (configs != null) {
            Configs configs1 = OttApplication.getLocalizedConfigs();
            if (AppConfig.useAppConfigs && configs1 != null) {
                if (configs1.getNextVideoDisplayType() != null) {
                    PlayerActivity.DEFAULT_SECTION_CODE = configs1.getNextVideoDisplayType();
                }
            } else {
                if (configs.getNextVideoDisplayType() != null) {
                    PlayerActivity.DEFAULT_SECTION_CODE = configs.getNextVideoDisplayType();
                }
            }

            if (-1 != configs.getNextVideoDisplayPercentage())
                PlayerActivity.DEFAULT_TIMEOUT_SECONDS = configs.getNextVideoDisplayPercentage();
            if (-1 != configs.getNextVideoDisplaySeconds())
                PlayerActivity.DEFAULT_PIN_LENGTH = configs.getNextVideoDisplaySeconds();
        }

        // Request the next item for non-live VOD content.
        if (attributes.getIsLive() == null || !attributes.getIsLive()) {
            // The next item is requested only for a non-movie category with content type vod; epg
            // uses the EPG lookup, anything else uses NextVideoCallback.
            AppLogger.debug("PlayerActivity", "mContentType" + playerActivity.mContentType);
            android.util.Log.d("PlayerActivity", new StringBuilder().append("PlayerUtils.getContentType();").append(StreamUtils.contentType).toString());
            String category = playerActivity.mContentCategory;
            if (category != null && !category.equalsIgnoreCase("movie")) {
                String contentType = playerActivity.mContentType;
                if (contentType != null && contentType.equalsIgnoreCase("vod")) {
                    String nextCategory = playerActivity.mContentCategory;
                    if (nextCategory != null && nextCategory.equalsIgnoreCase("epg")) {
                        OttSdkUtils.getOrCreateMediaManager(playerActivity.appContext).getNextEPGVideo(
                                playerActivity.playbackContentType, 1, -1, new NextEpgVideoCallback(playerActivity));
                    } else {
                        OttSdkUtils.getOrCreateMediaManager(playerActivity.appContext).getNextVideo(
                                playerActivity.playbackContentType, 1, "", new NextVideoCallback(playerActivity));
                    }
                }
            }
        }

        // Any exception in the tracking block is swallowed so tracking problems never stop the
        // analytics setup below.
        try {
            if (attributes.getContentType() != null
                    && attributes.getClevertapContentType() != null) {
                String clevertapContentType = attributes.getClevertapContentType();
                StreamUtils.clevertapContentType = clevertapContentType;
                HashMap<String, Object> prop = new HashMap<>();
                if (trackEvents) {
                    String carouselName = playerActivity.carouselName == null ? "" : playerActivity.carouselName;
                    // Live content is tracked without a carousel name; a missing name is sent as
                    // an empty string.
                    String carousel = clevertapContentType != null && clevertapContentType.equalsIgnoreCase("live") ? null : carouselName;
                    CleverTapTracker.getInstance().buildContentProperties(playerActivity, playerActivity.sectionName, clevertapContentType, "", "p", "-1", source, carousel);
                }

                if (clevertapContentType == null) {
                    clevertapContentType = "";
                }
                // Content types map to a property name and value: epg splits by live and recorded
                // state into Live_TV, Recordings or Look_Back, while TV show episodes and movies
                // get their own names.
                if (clevertapContentType.equalsIgnoreCase("epg")) {
                    boolean isLive = attributes.getIsLive() != null ? attributes.getIsLive() : false;
                    String isRecorded = attributes.getIsRecorded();
                    if (isLive) {
                        prop.put("param_content_type", "Live_TV");
                        prop.put("Live_TV", playerActivity.contentTitle);
                    } else if (isRecorded.equalsIgnoreCase("true")) {
                        prop.put("param_content_type", "Recordings");
                        prop.put("Recordings", playerActivity.contentTitle);
                    } else if (isRecorded.equalsIgnoreCase("false")) {
                        prop.put("param_content_type", "Look_Back");
                        prop.put("Look_Back", playerActivity.contentTitle);
                    }
                } else if (clevertapContentType.equalsIgnoreCase("tvshowepisode")) {
                    prop.put("param_content_type", "TV_Show");
                    prop.put("TV_Show", playerActivity.contentTitle);
                } else if (clevertapContentType.equalsIgnoreCase("movie")) {
                    prop.put("param_content_type", "Movie");
                    prop.put("Movie", playerActivity.contentTitle);
                }

                CleverTapTracker.getInstance();
            }
        } catch (Exception e) {
        }

        // With controls hidden, the loader is dismissed, errors are cleared, and any missing
        // trackers are created when enabled and the fragment has a host activity before analytics
        // starts.
        if (!showControls) {
            ExoPlayerFragment instance = (ExoPlayerFragment) playerActivity.playerHostApi;
            instance.showLoader(false);
            instance.isHandlingError = false;
            if (instance.analyticsTracker == null && AppConfig.exoAnalyticsEnabled) {
                if (instance.getHostActivity() != null) {
                    instance.analyticsTracker = ExoAnalyticsTracker.create(instance.getHostActivity());
                }
            }
            if (instance.yuppAnalytics == null && AppConfig.yuppAnalyticsEnabled) {
                if (instance.getHostActivity() != null) {
                    instance.yuppAnalytics = YuppAnalytics.create(instance.getHostActivity());
                }
            }
            instance.startAnalytics(instance.player);
            AdHelper adHelper = instance.adHelper;
            // The monitor states are set only when an ad helper exists: state 6 when the player
            // exists and is not set to play when ready, otherwise state 2.
            if (adHelper != null) {
                if (adHelper.analyticsAdapter != null) {
                    PlaybackMonitor mAnalyticsAdapter = adHelper.analyticsAdapter;
                    mAnalyticsAdapter.previousState = 6;
                    mAnalyticsAdapter.setState(6);
                }
                if (instance.player != null && !instance.player.getPlayWhenReady()) {
                    if (ExoAnalyticsTracker.getMonitor() != null) {
                        ExoAnalyticsTracker.getMonitor().previousState = 6;
                        ExoAnalyticsTracker.getMonitor().setState(6);
                    }
                } else {
                    if (ExoAnalyticsTracker.getMonitor() != null) {
                        ExoAnalyticsTracker.getMonitor().previousState = 2;
                        ExoAnalyticsTracker.getMonitor().setState(2);
                    }
                }
            }
        }
    }

    /**
     * A failed page request leaves the player, shared flags and carousel exactly as they were, and
     * no next-item request is made.
     */
    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Do nothing in case of failure.
    }
}
