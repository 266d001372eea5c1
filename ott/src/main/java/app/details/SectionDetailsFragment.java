/*
 * Drives a TV details screen: a top panel with title, metadata, description, banner and action
 * buttons, above a vertical list of content rails. onAttach stores the host activity, onCreate
 * copies the fragment arguments into fields, and onCreateView inflates the layout, installs a
 * child RowsSupportFragment with a fresh rowsAdapter and starts fetchContent, whose callback
 * object receives this fragment. initViews turns the data rows of content into a metadata row
 * (detailInfoRow1) and an action row (detailInfoRow), while populateRows appends one ListRow per
 * entry of headerItems. When a rail card is selected, bindHoverCard switches the panel to that
 * card's hover data, and bindContentOverview puts the page's own data back. Listeners, runnables
 * and callbacks are built with this fragment and read or write its public fields, so those fields
 * are the state they share.
 */
package app.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.ListRow;

import com.google.android.exoplayer2.ui.PlayerView;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.FixedAspectRatioRelativeLayout;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.model.Banner;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageButtons;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.user.Configs;
import com.evberen.ottsdk.rest.network.RestAdapter;

import rows.CardRowItem;
import home.RowFactoryResolver;
import app.analytics2.PosterType;
import app.tv.cards.FloatingRailRowPresenter;
import androidx.leanback.widget.RowHeaderPresenter;
import app.ui.BaseContentFragment;
import app.ui.listener.ClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A wrapper fragment for leanback details screens.
 * It shows a detailed view of video and its meta plus related videos
 */

public class SectionDetailsFragment extends BaseContentFragment {
    public static final int DEFAULT_INDEX = 0;
    public final String tag2 = SectionDetailsFragment.class.getSimpleName();

    /**
     * Filled in onCreate from the content type attribute of the item_page_info argument; stays
     * empty when that argument is absent.
     */
    public String attributeContentType = "";
    public FragmentActivity hostActivity;
    /**
     * handleReaction reads the page path from it and initViews reads the watched position from its
     * page info; while it is null initViews leaves watchedPercent at zero.
     */
    public ContentPage contentPage = null;

    /**
     * Raw list whose entries populateRows casts to CardRowItem. populateRows resumes at index
     * rowsAdapter.size(), so entries below the adapter's current row count are treated as already
     * shown.
     */
    public List headerItems = new ArrayList<>();


    /**
     * Child fragment hosting the rails; created or looked up again in each onCreateView and wired
     * to the item listeners there.
     */
    public RowsSupportFragment rowsFragment;
    public OttSDK ottSdk;
    public Handler handler;
    /**
     * Rebuilt in every onCreateView, so rails added before a view recreation are dropped and the
     * next populateRows call starts again from headerItems index 0.
     */
    public androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    public BrowseFrameLayout rowsFrame;
    /**
     * detailInfoRow receives the action rows (buttons, favourite, like and dislike) and
     * detailInfoRow1 the text metadata rows; the focus helpers such as requestInitialFocus and
     * isDetailInfoFocused look only at detailInfoRow.
     */
    public LinearLayoutCompat descriptionRoot, detailInfoRow;
    public LinearLayoutCompat detailInfoRow1 = null;
    public FixedAspectRatioRelativeLayout bannerLayout;
    public FrameLayout playerContainer, leftGradient;
    public PlayerView playerView;
    public boolean isBannerLoaded = false;
    /**
     * Set when a title image is loaded during a bind; each bind ends by hiding either titleText or
     * titleImage according to it and then resetting it to false.
     */
    public boolean titleImageShown = false;
    public List cardList = new ArrayList<>();
    /**
     * Card list that refreshFocus indexes with selectedIndex to pick the card to bind; emptied in
     * onDestroy.
     */
    public List cards;

    public String pendingQuery = "";

    public int rowIndex = 0;
    public int itemIndex = 0;
    public TextView videoQualityText, premiumText, readMoreButton;
    /**
     * Counters used as insertion indexes: clearBindings for rows added to detailInfoRow1 and
     * actionRowCount for rows added to detailInfoRow. They are only incremented here, so a second
     * initViews on the same views appends after the earlier rows. The int clearBindings is
     * separate from the clearBindings() method.
     */
    public int clearBindings = 0, actionRowCount = 0;

    public String contentType;

    /**
     * From the ARG_PAGE_BUTTONS argument; decides whether initViews builds the favourite and
     * like/dislike controls and what state they start in.
     */
    public PageButtons pageButtons;
    public View gradientView, pgDotView, audioDotView, videoQualityDotView, premiumDotView, imdbDotView, defaultFocusView;
    public View rootView;

    /**
     * From the item_page_info argument; fetchPackages needs it non-null for the content path.
     */
    public PageInfo pageInfo;

    public Content content;
    public TextView descriptionText, titleText, pgRatingText, audioRatingText, advisoryText, imdbText, directorText, castText, subtitleText, comingSoonText;
    public ImageView backgroundImage, descriptionImage, partnerLogo, appLogo2, titleImage, likeIcon, dislikeIcon, favouriteIcon;
    public LinearLayout castLayout, likeLayout, favouriteLayout, dislikeLayout;
    public ProgressBar resumeProgress;
    /**
     * Read again from the app configuration on every visible onResume.
     */
    public Configs configs = null;
    /**
     * pendingRowIndex is a row to select on the next refreshFocus, with -1 meaning none, and goes
     * back to -1 once used. watchedPercent is the watched position scaled to 0–100 for the resume
     * bar. userReaction holds 1 for liked, -1 for disliked and 0 for neither, the same values
     * handleReaction sends.
     */
    public int pendingRowIndex = -1, watchedPercent, userReaction = 0;

    /**
     * isButtonAvailable turns true as soon as any action view is built and stops later controls
     * from taking focus; loadContent also uses it to choose its focus path. initViews skips
     * content rows while isContentRendered is true. isLocked blocks both direct focus targets in
     * requestInitialFocus.
     */
    public boolean isFirstLoad = true, isDeeplinking, isContentRendered, isTransactional, isButtonAvailable = false, isPreloaded = false,
            isLocked = false, isButtonsRendered = false;

    public String rowType = "", pendingText = "", sectionName, lastButtonTitle = "", contentTag, pendingSubtitle = "";

    /**
     * Line limit handed to setupReadMore; read from an integer resource in initViews.
     */
    public int maxDescriptionLines;
    public boolean isCreated = false;

    public String pageType, descriptionRaw;
    /**
     * Parcelable from the card_or_banner argument; initViews treats it as a Banner when rowType is
     * banner and as a Card otherwise.
     */
    public Object cardOrBanner;
    public List<com.evberen.ottsdk.model.PageData> relatedList;
    public Toast toast2;
    public androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat favouriteOnIcon;
    public androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat favouriteOffIcon;
    public LinearLayoutCompat castContainer;

    /**
     * Index into cards for refreshFocus and the position test in isRowFocused. refreshFocus uses
     * cards[0] when it is not in 1..size-1, and binds nothing when it is negative.
     */
    public int selectedIndex;
    /**
     * fetchContent sends no request while isLoadingPage is true.
     */
    public boolean pendingUpdate = false, isLoadingPage = false;
    public Map paramMap;
    /**
     * Row layout being filled in initViews; afterwards it is the last row built, which
     * isLastButtonFocused and isActionsFocused inspect.
     */
    public LinearLayout currentRow = null;
    public final String TAG = "SectionDetailsFragment";
    public boolean isFavouriteRequestRunning = false, descriptionExpandable = false;
    public String contentCode, partnerCode, pageId, deeplinkAction = "", deeplinkExtra = "";
    public int scrollPosition = 0;


    /**
     * Main-thread handler that loadContent uses to queue focusTask.
     */
    public final Handler mainHandler = new Handler();
    /**
     * One FocusRunnable instance with selector 0, so loadContent can remove a pending post of it
     * by identity before posting it again.
     */
    public final Runnable focusTask = new FocusRunnable(this, 0);

    /**
     * Set by onPause and consumed by requestInitialFocus, which then skips one focus request so
     * that returning to the screen does not pull focus back to the first action.
     */
    public boolean wasPaused = false;

    /**
     * Each listener is built once with this fragment and shared by every view it is set on.
     */
    public OnItemViewClickedListener itemClickListener = new ItemClickListener(this);
    public final OnItemViewSelectedListener itemSelectedListener = new ItemSelectedListener(this);
    /**
     * Set on every action button and on the favourite, like and dislike layouts; those views carry
     * distinct tags (a subtype, a target, like, dislike or the favourite action strings).
     */
    public final View.OnClickListener buttonClickListener = new ActionClickListener(this);
    /**
     * Click listener for the description text, used by both the page binding and the hover
     * binding.
     */
    public final View.OnClickListener readMoreClickListener = new ClickListener(this, 16);

    /**
     * buttonFocusListener goes on the action buttons; favouriteFocusListener below goes on the
     * favourite, like and dislike layouts.
     */
    public View.OnFocusChangeListener buttonFocusListener = new FocusChangeListener(this, 2);

    public View.OnFocusChangeListener favouriteFocusListener = new FocusChangeListener(this, 3);

    public SectionDetailsFragment() {
        new ArrayList<>();
        // The handler is tied to the looper of the thread that constructs the fragment.
        handler = new Handler();
    }

    // Adds a row for each header item that is not in the adapter yet.
    public static void populateRows(SectionDetailsFragment fragment) {
        // Starts at the adapter's current size, so each call only looks at entries past the rows
        // already shown; with an empty headerItems or a full adapter nothing is added.
        for (int index = fragment.rowsAdapter.size(); index < fragment.headerItems.size(); index++) {
            try {
                // Each entry is handled inside its own try, so a failing cast or factory call
                // drops that entry and the loop goes on.
                CardRowItem rowItem = (CardRowItem) fragment.headerItems.get(index);
                HeaderItemWithControls header;
                HeaderItem headerItem = new HeaderItem((header = rowItem.header).name);
                // Only some layout types make a rail: ordinals 0–14, 18, 27 and 29–36 fall through
                // to the add below, and every other ordinal hits continue. For example ordinal 16
                // is skipped while ordinal 30 is added.
                int ordinal = PosterType.fromValue(header.layoutType).ordinal();
                if (ordinal != 18 && ordinal != 27) {
                    switch (ordinal) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            break;
                        default:
                            switch (ordinal) {
                                case 29:
                                case 30:
                                case 31:
                                case 32:
                                case 33:
                                case 34:
                                case 35:
                                case 36:
                                    break;
                                default:
                                    continue;
                            }
                            break;
                    }
                }
                androidx.leanback.widget.ArrayObjectAdapter adapter = fragment.rowsAdapter;
                // The ListRow takes its id from the header, and the row factory resolved for this
                // item builds the item adapter from the view-all flag and the row name.
                ListRow row = new ListRow(rowItem.header.id, headerItem,
                        new RowFactoryResolver(fragment.hostActivity).createRowFactory(rowItem)
                                .createAdapter(rowItem.header.controls.getShowViewAll().booleanValue(), rowItem.header.name));
                // Inserting at the current list size appends the rail at the end.
                adapter.add(adapter.unmodifiableList().size(), row);
            } catch (Exception e) {
            }
        }
        // Any host other than PlayerActivity is cast to MainActivity; focus is only handed out
        // when this fragment is on top of the back stack.
        FragmentActivity activity = fragment.hostActivity;
        if (activity != null && !(activity instanceof PlayerActivity)) {
            if (((MainActivity) activity).isTopOfBackStack(fragment)) {
                fragment.loadContent();
            }
            AppLogger.logDebug("requestFocusItems", "1377");
        }
        // A hidden root is made visible once rails exist, but only for the fragment on top of the
        // back stack; errors here, such as a null rootView, are swallowed.
        try {
            FragmentActivity currentActivity = fragment.hostActivity;
            if (currentActivity != null && ((MainActivity) currentActivity).isTopOfBackStack(fragment)
                    && fragment.rootView.getVisibility() != View.VISIBLE) {
                fragment.rootView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Toggles like or dislike for a logged-in user: pressing the reaction already held clears it
     * by sending 0, otherwise the pressed one is sent. Examples: held 1, press like, sends 0; held
     * -1, press like, sends 1; held 0, press dislike, sends -1. A guest only gets a sign-in toast,
     * worded for like when tag is like and for dislike otherwise.
     */
    public static void handleReaction(SectionDetailsFragment fragment, int reaction, String tag) {
        if (OttSdkUtils.getOrCreatePreferenceManager(fragment.hostActivity).getLoggedUser() != null) {
            int newReaction = 0;
            if (reaction == 1) {
                if (fragment.userReaction != 1) {
                    newReaction = 1;
                }
            } else if (reaction == -1 && fragment.userReaction != -1) {
                newReaction = -1;
            }
            // Events follow old and pressed reaction: like from none is added, like from like is
            // removed, dislike from none or like is added, dislike from dislike is removed; going
            // from dislike to like matches none of these and sends no event.
            if (reaction == 1 && fragment.userReaction == 0) {
                AnalyticsHelper.getInstance().sendClickEvent("I_like_it_added", fragment.requireActivity());
            } else if (reaction == 1 && fragment.userReaction == 1) {
                AnalyticsHelper.getInstance().sendClickEvent("I_like_it_removed", fragment.requireActivity());
            } else if (reaction == -1 && (fragment.userReaction == 0 || fragment.userReaction == 1)) {
                AnalyticsHelper.getInstance().sendClickEvent("Not_for_me_added", fragment.requireActivity());
            } else if (reaction == -1 && fragment.userReaction == -1) {
                AnalyticsHelper.getInstance().sendClickEvent("Not_for_me_removed", fragment.requireActivity());
            }
            // The request uses the page path from contentPage, so contentPage and its page info
            // must be set. LikeCallback is handed newReaction.
            OttSDK.getInstance().getUserManager().userLiked(fragment.contentPage.getPageInfo().getPath(), newReaction,
                    new LikeCallback(fragment, newReaction));
        } else if (tag.equalsIgnoreCase("like")) {
            fragment.showToast(fragment.hostActivity.getResources().getString(video.laminar.tv.chaupal.android.R.string.sign_in_to_add_like));
        } else {
            fragment.showToast(fragment.hostActivity.getResources().getString(video.laminar.tv.chaupal.android.R.string.sign_in_to_add_dislike));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below sits in one try, so a missing Bundle or any failing read stops the
        // remaining reads and leaves those fields at their defaults.
        final Bundle args = getArguments();
        try {
            if (args.containsKey(AppConstants.ARG_SECTION_NAME)) {
                sectionName = args.getString(AppConstants.ARG_SECTION_NAME);
            }
            boolean debugMode = AppConstants.DEBUG_MODE;
            if (args.containsKey("card_or_banner")) {
                cardOrBanner = args.getParcelable("card_or_banner");
            }

            // When both a content path and a section path are given, the section path wins because
            // it is read second.
            if (args.containsKey(AppConstants.KEY_CONTENT_PATH)) {
                pageType = args.getString(AppConstants.KEY_CONTENT_PATH);
            }
            if (args.containsKey(AppConstants.ARG_SECTION_PATH)) {
                pageType = args.getString(AppConstants.ARG_SECTION_PATH);
                // hostActivity is already set here because onAttach runs before onCreate. The
                // record-section preference is written on every section-path open: true for
                // my_recordings, on_demand or any path containing favourite, false otherwise;
                // commit writes synchronously.
                AppPreferences appPreferences = AppPreferences.getInstance(this.hostActivity);
                if (pageType != null && (pageType.equalsIgnoreCase("my_recordings") || pageType.equalsIgnoreCase("on_demand") || pageType.contains("favourite"))) {
                    appPreferences.editor.putBoolean("pref_key_my_record_section", true).commit();
                } else {
                    appPreferences.editor.putBoolean("pref_key_my_record_section", false).commit();
                }
            }
            if (args.containsKey(AppConstants.ARG_ROW_TYPE)) {
                rowType = args.getString(AppConstants.ARG_ROW_TYPE);
            }
            if (args.containsKey(AppConstants.ARG_CONTENT_TYPE)) {
                contentType = args.getString(AppConstants.ARG_CONTENT_TYPE);
            }
            if (args.containsKey(AppConstants.ARG_RELATED_LIST)) {
                relatedList = args.getParcelableArrayList(AppConstants.ARG_RELATED_LIST);
            }
            if (args.containsKey(AppConstants.ARG_PAGE_BUTTONS)) {
                pageButtons = (PageButtons) args.getParcelable(AppConstants.ARG_PAGE_BUTTONS);
            }

            if (args.containsKey(AppConstants.ARG_CONTENT_TAG)) {
                contentTag = args.getString(AppConstants.ARG_CONTENT_TAG);
            }

            if (args.containsKey("item_page_info")) {
                this.pageInfo = (PageInfo) args.getParcelable("item_page_info");
                attributeContentType = pageInfo.getAttributes().getContentType();
                // isTransactional is true only for the attribute text true in any case; a null
                // attribute throws, the catch below swallows it, and the flag keeps its earlier
                // value.
                if (pageInfo.getAttributes().getIsTransactional().equalsIgnoreCase("true")) {
                    isTransactional = true;
                } else {
                    isTransactional = false;
                }
            }

        } catch (Exception e) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root kept from an earlier call is first removed from its old parent; a new layout is
        // inflated in either case.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        try {
            rootView = inflater.inflate(video.laminar.tv.chaupal.android.R.layout.fragment_section_details, container, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        // Channel, user type and tray position for analytics are reset to the configured default
        // when this screen is built.
        analyticsHelper.channelName = AppConfig.defaultAnalyticsValue;
        analyticsHelper.userType = AppConfig.defaultAnalyticsValue;
        analyticsHelper.trayPosition = AppConfig.defaultAnalyticsValue;
        rowsFrame = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.details_section_rows_fragment);
        AppLogger.logDebug("DELAY_DEBUG", "SectionDetailsFragment initFragment 475");
        bindErrorViews(rootView);
        setLoading(true);

        FragmentManager fragmentManager = getChildFragmentManager();
        // After a recreation the child fragment manager can still hold the rails fragment, so it
        // is looked up by container id and only created and committed when absent, which keeps a
        // second copy from being stacked.
        if (fragmentManager.findFragmentById(video.laminar.tv.chaupal.android.R.id.details_section_rows_fragment) == null) {
            rowsFragment = new RowsSupportFragment();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(video.laminar.tv.chaupal.android.R.id.details_section_rows_fragment, rowsFragment, null);
            transaction.commit();
        } else {
            rowsFragment = (RowsSupportFragment) fragmentManager.findFragmentById(video.laminar.tv.chaupal.android.R.id.details_section_rows_fragment);
        }
        final BrowseFrameLayout mainBrowseLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.main_browse_fragment);
        rowsFragment.setOnItemViewSelectedListener(itemSelectedListener);
        rowsFragment.setOnItemViewClickedListener(itemClickListener);
        // Rows are shown fully expanded, and with the select effect off unselected rails are not
        // dimmed.
        rowsFragment.setExpand(true);
        FloatingRailRowPresenter rowPresenter = new FloatingRailRowPresenter(1);
        rowPresenter.setHeaderPresenter(new RowHeaderPresenter());
        rowPresenter.setSelectEffectEnabled(false);

        // A new adapter each time means rails from an earlier view are gone; populateRows refills
        // it from headerItems.
        rowsAdapter = new androidx.leanback.widget.ArrayObjectAdapter(rowPresenter);
        rowsFragment.setAdapter(rowsAdapter);
        DisplayMetrics metrics = new DisplayMetrics();

        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Records Details as the current screen; the log line prints it together with the previous
        // screen kept by AnalyticsHelper.
        AnalyticsHelper.getInstance().setCurrentScreen("Details");
        AppLogger.log("Current_Previous", "Current Screen >>>" + AnalyticsHelper.getInstance().currentScreen
                + " && Previous Screen>>>>" + AnalyticsHelper.getInstance().previousScreen);

        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
        String pageView = AnalyticsHelper.getInstance().pageViewEvent;
        AnalyticsHelper.getInstance().getBannerScrollParams(hostActivity, null);
        Objects.requireNonNull(cleverTapTracker);
        // The fetch starts only while the fragment is attached; ContentPageCallback receives this
        // fragment.
        if (isAdded()) {
            fetchContent();
        }

        // Posts a FocusRunnable with selector 2 to run after 800 ms on a new Handler of the
        // current thread.
        new Handler().postDelayed(new FocusRunnable(this, 2), 800L);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Work only happens while the fragment is visible and its user-visible hint is set. For a
        // MainActivity host with this fragment on top of the back stack it restores focus and
        // visibility, and reloads the page if the reload preference was raised.
        if (this.isVisible() && this.getUserVisibleHint()) {
            if (hostActivity != null && hostActivity instanceof PlayerActivity == false) {
                if (((MainActivity) hostActivity).isTopOfBackStack(this)) {
                    Fragment browseRowsFragment = null;
                    try {
                        browseRowsFragment = getActivity().getSupportFragmentManager()
                                .findFragmentById(video.laminar.tv.chaupal.android.R.id.main_browse_fragment);
                    } catch (Exception e) {
                    }
                    // The main browse container must currently hold a SectionDetailsFragment;
                    // otherwise loadContent and the visibility change are skipped. A failed lookup
                    // is swallowed and counts as absent.
                    if (rootView != null && browseRowsFragment != null &&
                            browseRowsFragment instanceof SectionDetailsFragment) {
                        loadContent();
                        if (hostActivity != null && ((MainActivity) hostActivity).isTopOfBackStack(this)) {
                            if (rootView != null) {
                                rootView.setVisibility(View.VISIBLE);
                                rootView.setFocusable(true);
                            }
                        } else {
                            if (rootView != null) {
                                rootView.setVisibility(View.INVISIBLE);
                                rootView.setFocusable(false);
                            }
                        }
                    }
                    // pref_key_reload_data is raised in onActivityResult; it triggers one
                    // reloadPageContent and is cleared so the next resume does not reload again.
                    if (Boolean.valueOf(AppPreferences.getInstance(hostActivity).preferences
                            .getBoolean("pref_key_reload_data", false))) {
                        reloadPageContent();
                        AppPreferences.getInstance(hostActivity).editor
                                .putBoolean("pref_key_reload_data", false).commit();
                    }
                }
            }
            configs = OttSdkUtils.getAppConfigurations2(this.hostActivity);
            if (configs != null && configs.getShowPackagesInTvs() != null
                    && !configs.getShowPackagesInTvs().isEmpty() && configs.getShowPackagesInTvs().equalsIgnoreCase("true")) {
                AppConfig.showPackagesInTvs = true;
            } else {
                AppConfig.showPackagesInTvs = true;
            }
            // Runs on every visible resume, before the delayed View_All focus task.
            requestInitialFocus();
            // View_All screens also post a FocusRunnable with selector 1 after 2 s; an empty
            // rowType or one without View_All skips it.
            if (!TextUtils.isEmpty(rowType) && rowType.contains("View_All")) {
                new Handler().postDelayed(new FocusRunnable(this, 1), 2000L);
            }
            // A logged-in user gets the slider menu made unfocusable; the cast assumes a
            // MainActivity host.
            if (getActivity() != null && OttSdkUtils.getOrCreatePreferenceManager(getActivity()).getLoggedUser() != null) {
                ((MainActivity) getActivity()).setSliderMenuFocusable(false);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The next requestInitialFocus call sees this flag and skips one focus move.
        wasPaused = true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host activity that the rest of the class dereferences; nothing here clears it
        // on detach.
        hostActivity = getActivity();
    }

    /**
     * Chooses where focus lands: first the first child of the action row when present and not
     * locked, skipped once right after a pause; then likeLayout when not locked and the page is
     * not an artist page; otherwise refreshFocus hands focus to the rails. Example: after onPause,
     * the first call only clears wasPaused and returns, and the next call focuses the first
     * action.
     */
    public final void requestInitialFocus() {
        if (detailInfoRow != null && detailInfoRow.getChildAt(0) != null) {
            if (!isLocked) {
                if (wasPaused) {
                    wasPaused = false;
                    return;
                }
                // A hidden first action is not focused, and the method still returns instead of
                // trying the other targets.
                if (detailInfoRow.getChildAt(0).getVisibility() == View.VISIBLE) {
                    detailInfoRow.getChildAt(0).requestFocus();
                }
                return;
            }
        }

        // initViews gives likeLayout a view even with no like button, so after initViews this
        // branch is taken for an unlocked non-artist page; a null pageType falls through to
        // refreshFocus.
        if (likeLayout != null && !isLocked && pageType != null && !pageType.contains("artist")) {
            likeLayout.requestFocus();
        } else {
            refreshFocus();
        }
    }

    /**
     * Moves focus to the rails and restores a selection. Nothing happens unless the grid exists
     * and the root view is visible. The card is bound to the top panel and the layout scrolled
     * down only when the grid actually took focus.
     */
    public void refreshFocus() {
        releaseResources();
        clearBindings();
        if (playerView != null) {
            // The preview player is hidden whenever focus goes back to the rails.
            playerView.setVisibility(View.GONE);
        }
        if (rowsFragment != null && rowsFragment.getVerticalGridView() != null && rootView.getVisibility() == View.VISIBLE) {
            if (rowsAdapter != null && rowsAdapter.size() > 0) {
                rowsFragment.getVerticalGridView().requestFocus();
            }

            // Range check: with 5 rows, pendingRowIndex 3 selects row 3 with a smooth scroll and
            // resets to -1, while pendingRowIndex 7 is ignored and left as it is.
            if (pendingRowIndex > -1 && pendingRowIndex < rowsAdapter.size()) {
                rowsFragment.setSelectedPosition(pendingRowIndex, true);
                pendingRowIndex = -1;
            } else if (cards != null && cards.size() > 0) {
                // selectedIndex 2 with three cards binds cards[2]; selectedIndex 0 or 5 binds
                // cards[0]; a negative index picks cards[0] but the guard below skips the bind.
                Card card = (Card) cards.get(0);
                if (selectedIndex > 0 && selectedIndex < cards.size()) {
                    card = (Card) cards.get(selectedIndex);
                }
                if (card != null && selectedIndex >= 0 && rowsFragment.getVerticalGridView().hasFocus()) {
                    bindHoverCard(card);
                    scrollToBottom();
                }
            }
        }
    }

    /**
     * Restyles the read-more label as the description gains or loses focus. When the label is not
     * visible there is nothing to expand, so focus goes straight to the action row. The text
     * colour is the same in both states; only the background drawable changes.
     */
    public void onDescriptionFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && view.hasFocus()) {
            if (readMoreButton.getVisibility() == View.VISIBLE) {
                readMoreButton.setTextColor(getResources().getColor(video.laminar.tv.chaupal.android.R.color.theme_color));
                readMoreButton.setBackgroundResource(video.laminar.tv.chaupal.android.R.drawable.readmore_focus_bg);
            } else {
                detailInfoRow.requestFocus();
            }
        } else {
            readMoreButton.setTextColor(getResources().getColor(video.laminar.tv.chaupal.android.R.color.theme_color));
            readMoreButton.setBackgroundResource(video.laminar.tv.chaupal.android.R.drawable.readmore_unfocus_bg);
        }
    }

    /**
     * Requests the page again through the media manager with the RestAdapter cache switch turned
     * off; DetailsPageCallback receives the result. Unlike fetchContent it sends no saved filter
     * and does not check isLoadingPage.
     */
    public void reloadPageContent() {
        RestAdapter.enableCache(false);
        if (contentType != null) {
            contentType.equalsIgnoreCase("movie_detail");
        }
        OttSdkUtils.getOrCreateMediaManager(hostActivity).getPageContent(pageType, new DetailsPageCallback(this));
    }

    /**
     * Puts a fresh ExoPlayer PlayerView into the player container unless one already exists whose
     * surface is a SurfaceView. initViews passes the container itself, and findViewById returns a
     * view itself when its id matches. The new view has no controller, keeps the screen on and
     * uses resize mode 0; the container is emptied first, so only one player view is attached. A
     * null view or detached fragment does nothing.
     */
    public final void initPlayer(View view) {
        if (view != null && getActivity() != null) {
            FrameLayout container = (FrameLayout) view.findViewById(video.laminar.tv.chaupal.android.R.id.player_container);
            if (playerView != null && playerView.getVideoSurfaceView() instanceof SurfaceView) {
                return;
            }
            playerView = (PlayerView) LayoutInflater.from(getActivity())
                    .inflate(video.laminar.tv.chaupal.android.R.layout.player_exo_surface, container, false);
            container.removeAllViews();
            playerView.setResizeMode(0);
            playerView.setShutterBackgroundColor(getResources()
                    .getColor(video.laminar.tv.chaupal.android.R.color.fragment_player_background_color));
            playerView.setUseController(false);
            playerView.setKeepScreenOn(true);
            container.addView(playerView);
        }
    }

    /**
     * Builds the top panel from content; rootView must be inflated, content set, and contentType
     * non-null whenever content has a row. Content rows fill detailInfoRow1 with metadata views
     * and set the fixed text fields; button rows fill detailInfoRow with action buttons plus the
     * favourite and like/dislike controls from pageButtons. When the last row is reached with no
     * action view built yet, those controls are built there instead.
     */
    public final void initViews() {
        // Get views
        descriptionRoot = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.details_description_root);
        bannerLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.details_banner);
        playerContainer = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.player_container);
        // The player view exists before setPlayerContainerSize and setBannerSize adjust sizes
        // below.
        initPlayer(playerContainer);

        gradientView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.gradient_side_bottom);
        backgroundImage = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.bg_details_description);

        descriptionImage = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.iv_details_description);
        appLogo2 = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.app_logo);
        // Gives likeLayout a view even when no like button is built later, since
        // requestInitialFocus may try to focus it.
        likeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(video.laminar.tv.chaupal.android.R.layout.imageview_layout, new LinearLayout(getContext()));
        appLogo2.setVisibility(View.GONE);
        leftGradient = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.left_geadient);

        // Both animated favourite states are created once per initViews and shared by the
        // favourite icon wherever it is built.
        favouriteOnIcon = androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat.create(requireActivity(), video.laminar.tv.chaupal.android.R.drawable.watchlist_avd);
        favouriteOffIcon = androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat.create(requireActivity(), video.laminar.tv.chaupal.android.R.drawable.watchlist_avd_reverse);

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) gradientView.getLayoutParams();
        // Full-width banner: the banner fills the width with the configured aspect ratio, the
        // gradient fills the height, and player and banner go to their non-fullscreen sizes.
        // Otherwise the banner is the screen width minus 90 px, e.g. 1830 px on a 1920 px display,
        // and the gradient height comes from a dimension resource.
        if (AppConfig.fullWidthBanner) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            bannerLayout.aspectRatio = AppConfig.bannerAspectRatio;
            params1.height = FrameLayout.LayoutParams.MATCH_PARENT;
            setPlayerContainerSize(false);
            setBannerSize(false);
        } else {
            params.width = metrics.widthPixels - 90;
            if (hostActivity != null) {
                params1.height = hostActivity.getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.margin_default_500);
            }
        }
        bannerLayout.setLayoutParams(params);

        titleText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.details_title);
        titleImage = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.banner_tittle_image);
        descriptionText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.movie_description);
        premiumText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.premium_quality_text);


        videoQualityText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.video_quality_text);
        audioRatingText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.audio_rating_text);
        advisoryText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.advisory_text);

        pgRatingText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.pg_rating_text);
        imdbText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.imdb_text);
        subtitleText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.details_sub_tittle);
        partnerLogo = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.partner_logo_des);
        detailInfoRow1 = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.detail_info_rl);
        detailInfoRow = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.detail_info_r2);
        castContainer = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.details_cast_layout);

        LinearLayout detailsInfoLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.details_info_layout);
        directorText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.movie_director);
        readMoreButton = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.read_more_button);
        castText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.movie_cast);
        castLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.castLL);
        LinearLayout directorLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.directorLL);

        pgDotView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.pg_rating_dot_view);
        videoQualityDotView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.video_quality_dot_view);
        audioDotView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.audio_rating_dot_view);

        imdbDotView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.imdb_dot_view);
        premiumDotView = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.premium_quality_dot_view);

        comingSoonText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.coming_soon_text);

        TextView expiryInfoText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.expires_text);

        LinearLayout subscribeInfoLayout = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.subscribe_info_layout);
        TextView subscribeInfoText = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.subscribe_info_text);
        LinearLayout rowContainer = new LinearLayout(getContext());
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setGravity(Gravity.CENTER);

        // Description width cap is half the screen width minus the image start margin and the 15
        // margin; on a 1920 px screen with margins of 48 and 15 px it would be 960 − 63 = 897 px.
        int imageMargin = getActivity().getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.lb_details_overview_margin_image_start);
        int infoRightMargin = getActivity().getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.margin_default_15);
        int maxLeftMargin = imageMargin + infoRightMargin;
        int maxInfoWidth = getActivity().getResources().getDisplayMetrics().widthPixels / 2 - maxLeftMargin;
        descriptionText.setMaxWidth(maxInfoWidth);
        maxDescriptionLines = getResources().getInteger(video.laminar.tv.chaupal.android.R.integer.details_description_body_max_lines);
        // The side image is kept only for movie_detail content; a null contentType also keeps it.
        if (contentType != null && !contentType.equalsIgnoreCase("movie_detail")) {
            descriptionImage.setVisibility(View.GONE);
        }
        if (rowType.equalsIgnoreCase("banner")) {
            if (cardOrBanner instanceof Banner && ((Banner) cardOrBanner).getTarget() != null) {
                String targetPath = ((Banner) cardOrBanner).getTarget().getPath();
                String imageUrl = ((Banner) cardOrBanner).getImageUrl();
            }
        } else {
            if (cardOrBanner instanceof Card && ((Card) cardOrBanner).getTarget() != null) {
                String targetPath = ((Card) cardOrBanner).getTarget().getPath();
                String imageUrl = ((Card) cardOrBanner).getDisplay().getImageUrl();
            }
        }

        // The watched position string is read as a fraction and scaled, so "0.5" gives 50 for the
        // resume bar; a string that does not parse throws NumberFormatException here.
        if (contentPage != null && contentPage.getPageInfo() != null && contentPage.getPageInfo().getAttributes() != null) {
            if (contentPage.getPageInfo().getAttributes().getWatchedPosition() != null) {
                watchedPercent = (int) ((Float.valueOf(contentPage.getPageInfo().getAttributes().getWatchedPosition())) * 100);
            }
        }
        // Subscribe info stays hidden unless a subscribeInfo element turns it on below.
        subscribeInfoLayout.setVisibility(View.GONE);
        int rowCount = content.getDataRows().size();
        Context contextWrapper = getContext();

        // Each data row gets its own currentRow; the title is set again on every pass.
        for (int i = 0; i < rowCount; i++) {
            final Content.DataRow dataRow = (Content.DataRow) content.getDataRows().get(i);

            if (contentType.equalsIgnoreCase("movie_detail")) {
                titleText.setTextAppearance(contextWrapper, video.laminar.tv.chaupal.android.R.style.style_movie_details_description_title);
                descriptionText.setTextAppearance(contextWrapper, video.laminar.tv.chaupal.android.R.style.style_movie_details_description_body);
            }

            titleText.setText(content.getTitle());
            titleText.setFocusable(false);
            // The row's layout params come from the relative_layout_detail_info style through a
            // themed context, so its spacing is set by that style.
            currentRow = new LinearLayout(contextWrapper);
            ContextThemeWrapper moreOptionsContextThemeWrapper2 = new ContextThemeWrapper(contextWrapper, video.laminar.tv.chaupal.android.R.style.relative_layout_detail_info);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(moreOptionsContextThemeWrapper2, null);
            currentRow.setLayoutParams(params2);
            // Content rows are only built while isContentRendered is false.
            if (dataRow.getRowDataType().equalsIgnoreCase("content") && !isContentRendered) {
                int k = dataRow.getElements().size();

                AppLogger.log("sectiondetailsFragment>>", "k Value>>" + k);

                int index = 0;
                for (int j = 0; j < k; j++) {
                    final Content.Elements element = (Content.Elements) dataRow.getElements().get(j);
                    String elementType = element.getElementType();
                    // Spaces are stripped from the subtype, so "stream Quality" matches
                    // streamQuality; the subscribeInfo test further down reads the subtype without
                    // this stripping.
                    String elementSubType = element.getElementSubtype().replace(" ", "");

                    // Catch-all for text: any non-empty text subtype not handled by a named branch
                    // below becomes its own TextView in the metadata row.
                    if (elementType.equalsIgnoreCase("text") && !elementSubType.isEmpty() && !elementSubType.equalsIgnoreCase("title") && !elementSubType.equalsIgnoreCase("pgrating")
                            && !elementSubType.equalsIgnoreCase("rentalinfo") && !elementSubType.equalsIgnoreCase("expiryInfo") && !elementSubType.equalsIgnoreCase("cast")
                            && !elementSubType.equalsIgnoreCase("subtitle")
                            && !elementSubType.equalsIgnoreCase("imdb") && !elementSubType.equalsIgnoreCase("premium") && !elementSubType.equalsIgnoreCase("streamQuality")
                            && !elementSubType.equalsIgnoreCase("audioQuality") && !elementSubType.equalsIgnoreCase("subscribeInfo") && !elementSubType.equalsIgnoreCase("advisory")
                            && !elementSubType.equalsIgnoreCase("coming_soon") && !elementSubType.equalsIgnoreCase("certificationDetails")) {
                        //create a dynamic textview for each text element form the page info and populate
                        TextView moviesDetTxtView2;
                        if (element.getContentCode().equalsIgnoreCase("movie_details")) {
                            moviesDetTxtView2 = new TextView(new ContextThemeWrapper(contextWrapper, video.laminar.tv.chaupal.android.R.style.style_movie_details_description_sub_title));
                        } else {
                            moviesDetTxtView2 = new TextView(new ContextThemeWrapper(contextWrapper, video.laminar.tv.chaupal.android.R.style.style_movie_details_description_sub_title));
                        }
                        moviesDetTxtView2.setPadding(0, -5, 2, 0);
                        moviesDetTxtView2.setText(element.getData());
                        // Every view after the first in the row gets a dot divider drawable and 10
                        // px start padding, so three items read as first • second • third.
                        if (index != 0) {
                            moviesDetTxtView2.setCompoundDrawablesWithIntrinsicBounds(video.laminar.tv.chaupal.android.R.drawable.movie_deatile_divider_cirlce, 0, 0, 0);
                            moviesDetTxtView2.setPadding(10, 0, 0, 0);
                            moviesDetTxtView2.setCompoundDrawablePadding(10);
                        }
                        moviesDetTxtView2.setFocusable(false);
                        // index counts views added to this row so far and keeps them in element
                        // order.
                        currentRow.addView(moviesDetTxtView2, index++);
                    } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("pgrating")) {
                        pgRatingText.setText(element.getData());
                        pgRatingText.setVisibility(View.VISIBLE);
                        pgDotView.setVisibility(View.VISIBLE);
                    } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("subtitle")) {
                        subtitleText.setVisibility(View.VISIBLE);
                        // Subtitle text uses | as a separator, and setDotSeparatedText draws each
                        // one as a dot.
                        setDotSeparatedText(subtitleText, element.getData());
                    } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("imdb")) {
                        imdbText.setText(element.getData());
                        imdbText.setVisibility(View.VISIBLE);
                        imdbDotView.setVisibility(View.VISIBLE);
                    } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("premium")) {
                        premiumText.setText(element.getData());
                        premiumText.setVisibility(View.VISIBLE);
                        premiumDotView.setVisibility(View.VISIBLE);
                    } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("streamQuality")) {
                        videoQualityText.setText(element.getData());
                        videoQualityText.setVisibility(View.VISIBLE);
                        videoQualityDotView.setVisibility(View.VISIBLE);
                    } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("audioQuality")) {
                        audioRatingText.setText(element.getData());
                        audioRatingText.setVisibility(View.VISIBLE);
                        audioDotView.setVisibility(View.VISIBLE);
                    } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("advisory")) {
                        advisoryText.setText(element.getData());
                        advisoryText.setVisibility(View.VISIBLE);
                    } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("expiryInfo")) {
                        expiryInfoText.setVisibility(View.VISIBLE);
                        String expiryInfoString = element.getData();
                        // Expiry text is split on @: exactly two parts show the first in red and
                        // the second in white through Html.fromHtml, so "A@B" gives a red A and a
                        // white B; no @ or more than one leaves the whole string in red.
                        String[] expiryArray = expiryInfoString.split("@");
                        if (expiryArray.length == 2) {
                            Spanned expiryInfo = Html.fromHtml(new StringBuilder()
                                    .append("<font color=red>").append(expiryArray[0]).append("</font> ")
                                    .append("<font color=white>").append(expiryArray[1]).append("</font>")
                                    .toString());
                            expiryInfoText.setText(expiryInfo);
                        } else {
                            expiryInfoText.setText(element.getData());
                            expiryInfoText.setTextColor(androidx.core.content.ContextCompat.getColor(contextWrapper, video.laminar.tv.chaupal.android.R.color.red));
                        }
                        expiryInfoText.setFocusable(false);
                    } else if (elementType.equalsIgnoreCase("text") && element.getElementSubtype().equalsIgnoreCase("subscribeInfo")) {
                        subscribeInfoLayout.setVisibility(View.VISIBLE);
                        subscribeInfoText.setText(element.getData());
                    } else if (elementType.equalsIgnoreCase("marker")) {
                        if (elementType.equalsIgnoreCase("rating")) {
                            TextView moviesDetTxtView2;
                            moviesDetTxtView2 = new TextView(new ContextThemeWrapper(contextWrapper, video.laminar.tv.chaupal.android.R.style.style_movie_details_description_sub_title));
                            moviesDetTxtView2.setText(element.getData());
                            moviesDetTxtView2.setFocusable(false);
                            currentRow.addView(moviesDetTxtView2, index++);
                        } else if (element.getElementSubtype().equalsIgnoreCase("duration")) {
                            TextView durationTextView = new TextView(new ContextThemeWrapper(contextWrapper, video.laminar.tv.chaupal.android.R.style.style_movie_details_description_sub_title));
                            durationTextView.setCompoundDrawablesWithIntrinsicBounds(video.laminar.tv.chaupal.android.R.drawable.movie_deatile_divider_cirlce, 0, 0, 0);
                            durationTextView.setText(element.getData());
                            durationTextView.setPadding(10, 0, 0, 0);
                            durationTextView.setCompoundDrawablePadding(10);
                            durationTextView.setFocusable(false);
                            currentRow.addView(durationTextView, index++);
                        }
                    } else if (elementType.equalsIgnoreCase("button") && !elementType.equalsIgnoreCase("signin") && !elementType.equalsIgnoreCase("signup") && !elementSubType.equalsIgnoreCase("mood")) {
                        Button btn = (Button) LayoutInflater.from(getContext()).inflate(video.laminar.tv.chaupal.android.R.layout.sample_button, null);
                        btn.setText(element.getData());
                        currentRow.addView(btn, index++);
                        isButtonAvailable = true;
                    } else if (!element.getContentCode().equalsIgnoreCase("movie_details") && !elementType.equalsIgnoreCase("image")) {
                        if (elementType.equalsIgnoreCase("description")) {
                            descriptionText.setVisibility(View.VISIBLE);
                            // The raw description is kept so bindContentOverview can restore it
                            // when content has no description. setupReadMore runs after the text
                            // is set, because it stores that text as the full version.
                            descriptionRaw = element.getData();
                            descriptionText.setTextColor(getResources().getColor(video.laminar.tv.chaupal.android.R.color.details_page_subtitle));
                            descriptionText.setText(element.getData());
                            descriptionText.setContentDescription(element.getData());
                            getString(video.laminar.tv.chaupal.android.R.string.read_more);
                            setupReadMore(descriptionText, maxDescriptionLines);
                            descriptionText.setOnFocusChangeListener(new FocusChangeListener(this, 4));
                            descriptionText.setOnKeyListener(new DpadKeyListener(this, 3));
                            descriptionText.setOnClickListener(readMoreClickListener);
                        } else if (elementType.equalsIgnoreCase("text") && elementSubType.equalsIgnoreCase("coming_soon") && hostActivity != null) {
                            comingSoonText.setVisibility(View.VISIBLE);
                            comingSoonText.setText(element.getData());

                            // The info icon is a square sized from the 16 margin dimension; its
                            // bounds are set by hand because setCompoundDrawables uses the bounds
                            // as given.
                            Drawable drawable = getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.comingsoon_info);
                            int infoIconSize = hostActivity.getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.margin_default_16);
                            drawable.setBounds(0, 0, infoIconSize, infoIconSize);
                            int paddingSize = getActivity().getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.margin_default_5);
                            comingSoonText.setCompoundDrawablePadding(paddingSize);
                            comingSoonText.setCompoundDrawables(drawable, null, null, null);
                        }
                    } else { // Loads the banner and title images from the image elements.
                        descriptionImage.setVisibility(View.GONE);
                        backgroundImage.setVisibility(View.VISIBLE);
                        // landscape_169 and bgImage both load the banner from an absolute URL
                        // built by OttSdkUtils; when both appear, each calls loadBanner in element
                        // order.
                        if (elementSubType.equalsIgnoreCase("landscape_169")) {
                            loadBanner(OttSdkUtils.getAbsoluteImageUrl(hostActivity, element.getData()));
                        } else if (elementSubType.equalsIgnoreCase("bgImage")) {
                            loadBanner(OttSdkUtils.getAbsoluteImageUrl(hostActivity, element.getData()));
                        }
                        // A title image replaces the title text; which one stays visible is
                        // settled after the loop.
                        if (elementSubType.equalsIgnoreCase("titleImage")) {
                            titleImageShown = true;
                            titleText.setVisibility(View.GONE);
                            CommonUtils.loadImageTransparent(hostActivity, titleImage, element.getData());
                        }
                    }
                }
                // Only rows with at least one view are inserted, at position clearBindings, which
                // then advances.
                if (currentRow.getChildCount() != 0) {
                    detailInfoRow1.addView(currentRow, clearBindings++);
                }
            } else if (dataRow.getRowDataType().equalsIgnoreCase("button")) {
                AppLogger.logDebug(tag2, "setupDetailsOverviewRow: data type button");
                isButtonsRendered = false;
                // A button data row triggers a scan of the data rows from the last one down to
                // index 1 (index 0 is not scanned), and every button element found goes into this
                // same currentRow.
                for (int i2 = content.getDataRows().size() - 1; i2 > 0; i2--) {
                    Content.DataRow dataRow2 = (Content.DataRow) content.getDataRows().get(i2);
                    int elementSize = dataRow2.getElements().size();
                    int buttonRowIndex = 0;
                    for (int j = 0; j < elementSize; j++) {
                        final Content.Elements element = (Content.Elements) dataRow2.getElements().get(j);
                        String elementType = element.getElementType();
                        String elementSubType = element.getElementSubtype();
                        // isDeeplinking ends with the value of the last scanned element that has
                        // the property.
                        if (element.getProperties() != null && element.getProperties().getIsDeeplinking() != null) {
                            isDeeplinking = element.getProperties().getIsDeeplinking().equalsIgnoreCase("true");
                        }

                        AppLogger.logDebug("DetailsButtons", "element subtype" + element.getElementSubtype());
                        if (elementType.equalsIgnoreCase("button")) {

                            // Purchase buttons (rental, subscribe, subscription) carry the element
                            // target as tag; all other buttons carry their subtype, which is how
                            // the shared click listener's views differ.
                            if (elementSubType.equalsIgnoreCase("rental") || elementSubType.equalsIgnoreCase("subscribe") || elementSubType.equalsIgnoreCase("subscription")) {
                                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(contextWrapper).inflate(video.laminar.tv.chaupal.android.R.layout.sample_button, new RelativeLayout(contextWrapper));
                                Button buttonLay = relativeLayout.findViewById(video.laminar.tv.chaupal.android.R.id.sample_bt);
                                buttonLay.setOnFocusChangeListener(buttonFocusListener);
                                // The first button added in the scan asks for focus.
                                if (buttonRowIndex == 0) {
                                    buttonLay.requestFocus();
                                    AppLogger.log("RF", "No of buttons1 " + buttonRowIndex + " " + elementSubType);
                                }
                                AppLogger.log("requestfocus", "972");
                                buttonLay.setText(element.getData());
                                buttonLay.setTag(element.getTarget());
                                buttonLay.setContentDescription(element.getTarget());
                                // Transition name and lastButtonTitle use the content title, or NA
                                // when it is missing.
                                buttonLay.setTransitionName(content != null && content.getTitle() != null ? content.getTitle().toString() : "NA");
                                lastButtonTitle = content != null && content.getTitle() != null ? content.getTitle().toString() : "NA";
                                buttonLay.setClickable(element.getIsClickable());
                                buttonLay.setOnClickListener(buttonClickListener);
                                currentRow.addView(relativeLayout, buttonRowIndex++);
                                isButtonAvailable = true;
                            } else {
                                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(contextWrapper).inflate(video.laminar.tv.chaupal.android.R.layout.sample_button, new RelativeLayout(contextWrapper));
                                Button buttonLay = relativeLayout.findViewById(video.laminar.tv.chaupal.android.R.id.sample_bt);
                                buttonLay.setOnFocusChangeListener(buttonFocusListener);

                                // resumeProgress points at the bar of the latest non-purchase
                                // button built; only a resume or resume now button shows it,
                                // filled with watchedPercent when that is non-zero.
                                resumeProgress = (ProgressBar) relativeLayout.findViewById(video.laminar.tv.chaupal.android.R.id.details_resume_btn_progress);
                                if (buttonRowIndex == 0) {
                                    buttonLay.requestFocus();
                                    AppLogger.log("RF", "No of buttons2 " + buttonRowIndex + " " + elementSubType);
                                }
                                AppLogger.log("requestfocus", "988");

                                // Without data the label is built from the subtype, e.g. "play
                                // now" becomes "Play Now".
                                buttonLay.setText(!TextUtils.isEmpty(element.getData()) ? element.getData() : toTitleCase(elementSubType));
                                buttonLay.setTag(elementSubType);

                                // Matches on the label text in any case, not on the subtype.
                                if (!TextUtils.isEmpty(element.getData()) && element.getData().equalsIgnoreCase("trailer")) {
                                    hasTrailer = true;
                                    trailerButton = buttonLay;
                                }
                                if (!TextUtils.isEmpty(element.getData()) && (element.getData().equalsIgnoreCase("resume") || element.getData().equalsIgnoreCase("resume now"))) {

                                    resumeProgress.setVisibility(View.VISIBLE);
                                    if (watchedPercent != 0) {
                                        resumeProgress.setProgress(watchedPercent);
                                    }
                                }

                                // Latest-episode labels get a fixed wider button: the 200
                                // dimension, or the 220 one on Android TV.
                                if ("watch latest episode".equalsIgnoreCase(element.getData()) || "watch latest episodes".equalsIgnoreCase(element.getData())) {
                                    int buttonWidth = (int) hostActivity.getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.margin_default_200);
                                    if (AppConfig.device == Device.ANDROIDTV) {
                                        buttonWidth = (int) hostActivity.getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.margin_default_220);
                                    }
                                    FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) buttonLay.getLayoutParams();
                                    buttonParams.width = buttonWidth;
                                    buttonLay.setLayoutParams(buttonParams);
                                }
                                buttonLay.setContentDescription(element.getTarget());
                                buttonLay.setTransitionName(content != null && content.getTitle() != null ? content.getTitle().toString() : "NA");
                                lastButtonTitle = content != null && content.getTitle() != null ? content.getTitle().toString() : "NA";
                                buttonLay.setClickable(element.getIsClickable());
                                buttonLay.setOnClickListener(buttonClickListener);
                                currentRow.addView(relativeLayout, buttonRowIndex++);
                                isButtonAvailable = true;
                            }
                        }
                    }
                }
                // Favourite and like/dislike controls follow the buttons in the same row.
                isButtonsRendered = true;
                // Favourite control: its icon and tag come from getIsFavourite, so favourite
                // content shows the on animation with the remove tag, and other content the off
                // animation with the add tag.
                if (pageButtons != null && pageButtons.getShowFavouriteButton()) {
                    Button favbutton = new Button(contextWrapper);
                    favouriteLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(video.laminar.tv.chaupal.android.R.layout.imageview_layout, (ViewGroup) new LinearLayout(getContext()));
                    favouriteIcon = favouriteLayout.findViewById(com.imaads.R.id.image);
                    favouriteIcon.setScaleX(0.95f);
                    favouriteIcon.setScaleY(0.95f);

                    favbutton.setScaleX(0.95f);
                    favbutton.setScaleY(0.95f);

                    favbutton.setOnFocusChangeListener(buttonFocusListener);
                    favouriteLayout.setOnFocusChangeListener(favouriteFocusListener);
                    // Takes focus only when no action view was built before it.
                    if (isButtonAvailable == false) {
                        favbutton.requestFocus();
                        favouriteLayout.requestFocus();
                        AppLogger.log("requestfocus", "1040");
                    }
                    isButtonAvailable = true;
                    if (pageButtons.getIsFavourite()) {
                        favouriteIcon.setImageDrawable(favouriteOnIcon);
                        favbutton.setTag(getString(video.laminar.tv.chaupal.android.R.string.action_remove_to_favorites));
                        favouriteLayout.setTag(getString(video.laminar.tv.chaupal.android.R.string.action_remove_to_favorites));
                    } else {
                        favouriteIcon.setImageDrawable(favouriteOffIcon);
                        favbutton.setTag(getString(video.laminar.tv.chaupal.android.R.string.action_add_to_favorites));
                        favouriteLayout.setTag(getString(video.laminar.tv.chaupal.android.R.string.action_add_to_favorites));
                    }
                    favbutton.setOnClickListener(buttonClickListener);
                    favouriteLayout.setOnClickListener(buttonClickListener);
                    int buttonWidth = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    int buttonHeight = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
                    int marginEnd = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.margin_default_10);
                    marginParams.setMarginStart(0);
                    favbutton.setLayoutParams(marginParams);
                    favouriteLayout.setLayoutParams(marginParams);
                    // currentRow is detached from any parent first; it is added to detailInfoRow
                    // once all controls are in.
                    if (currentRow.getParent() != null) {
                        ((ViewGroup) currentRow.getParent()).removeView(currentRow);
                    }
                    if (favouriteIcon != null && favouriteIcon.getDrawable() != null && favouriteIcon.getDrawable() instanceof androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat)
                        ((androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat) favouriteIcon.getDrawable()).start();
                    currentRow.addView(favouriteLayout);
                }

                // Like and dislike are built only when the show-like flag is present and true;
                // both share the focus and click listeners and differ by the like and dislike
                // tags.
                if (pageButtons != null && pageButtons.getUserLike() != null && pageButtons.getUserLike().getShowLikeButton() != null && pageButtons.getUserLike().getShowLikeButton()) {
                    likeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(video.laminar.tv.chaupal.android.R.layout.imageview_layout, (ViewGroup) new LinearLayout(getContext()));
                    likeIcon = likeLayout.findViewById(com.imaads.R.id.image);
                    likeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.like_icon_normal);
                    if (isButtonAvailable == false) {
                        likeLayout.requestFocus();
                    }
                    isButtonAvailable = true;


                    likeLayout.setScaleX(0.95f);
                    likeLayout.setScaleY(0.95f);
                    likeLayout.setTag("like");

                    likeLayout.setOnClickListener(buttonClickListener);
                    int thumbsWidth = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    int thumbsHeight = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(thumbsWidth, thumbsHeight);
                    marginParams.setMarginStart((int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.margin_default_10));
                    likeLayout.setLayoutParams(marginParams);
                    if (currentRow.getParent() != null) {
                        ((ViewGroup) currentRow.getParent()).removeView(currentRow);
                    }
                    currentRow.addView(likeLayout);

                    dislikeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(video.laminar.tv.chaupal.android.R.layout.imageview_layout, (ViewGroup) new LinearLayout(getContext()));
                    dislikeIcon = dislikeLayout.findViewById(com.imaads.R.id.image);
                    dislikeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.dislike_icon_normal);
                    if (isButtonAvailable == false) {
                        dislikeLayout.requestFocus();
                    }
                    isButtonAvailable = true;

                    dislikeLayout.setScaleX(0.95f);
                    dislikeLayout.setScaleY(0.95f);
                    likeLayout.setOnFocusChangeListener(favouriteFocusListener);
                    dislikeLayout.setOnFocusChangeListener(favouriteFocusListener);
                    // The server's reaction seeds userReaction: 1 plays the like animation, -1 the
                    // dislike one, anything else shows both plain icons. handleReaction compares
                    // later presses against this value.
                    if (pageButtons.getUserLike().getReactionType() == 1) {
                        userReaction = 1;
                        playLikeAnimation();
                        dislikeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.dislike_icon_normal);
                    } else if (pageButtons.getUserLike().getReactionType() == -1) {
                        userReaction = -1;
                        playDislikeAnimation();
                        likeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.like_icon_normal);
                    } else {
                        userReaction = 0;
                        dislikeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.dislike_icon_normal);
                        likeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.like_icon_normal);
                    }
                    dislikeLayout.setTag("dislike");
                    dislikeLayout.setOnClickListener(buttonClickListener);
                    int thumbsWidth2 = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    int thumbsHeight2 = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    RelativeLayout.LayoutParams marginParams1 = new RelativeLayout.LayoutParams(thumbsWidth2, thumbsHeight2);
                    marginParams1.setMarginStart((int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.margin_default_10));
                    dislikeLayout.setLayoutParams(marginParams1);
                    if (currentRow.getParent() != null) {
                        ((ViewGroup) currentRow.getParent()).removeView(currentRow);
                    }
                    currentRow.addView(dislikeLayout);

                }

                if (currentRow.getChildCount() != 0) {
                    // The action row goes in at actionRowCount, which then advances.
                    detailInfoRow.addView(currentRow, actionRowCount++);
                }
            }
            AppLogger.logDebug(tag2, "getShowFavouriteButton setupbutt: button isButtonAvailable : " + isButtonAvailable);
            // On the last row, adds the favourite and like buttons when no button was added yet.
            if (i == rowCount - 1 && !isButtonAvailable) {
                // Fallback for pages without a button row: the same favourite and like/dislike
                // setup, except that the favourite control asks for focus unconditionally.
                if (pageButtons != null && pageButtons.getShowFavouriteButton()) {
                    Button favbutton = new Button(contextWrapper);
                    favouriteLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(video.laminar.tv.chaupal.android.R.layout.imageview_layout, (ViewGroup) new LinearLayout(getContext()));
                    favouriteIcon = favouriteLayout.findViewById(com.imaads.R.id.image);
                    favouriteIcon.setScaleX(0.95f);
                    favouriteIcon.setScaleY(0.95f);

                    favbutton.setScaleX(0.95f);
                    favbutton.setScaleY(0.95f);

                    favbutton.setOnFocusChangeListener(buttonFocusListener);
                    favouriteLayout.setOnFocusChangeListener(favouriteFocusListener);
                    favbutton.requestFocus();
                    favouriteLayout.requestFocus();
                    AppLogger.log("requestfocus", "1076");
                    isButtonAvailable = true;
                    if (pageButtons.getIsFavourite()) {
                        favouriteIcon.setImageDrawable(favouriteOnIcon);
                        favbutton.setTag(getString(video.laminar.tv.chaupal.android.R.string.action_remove_to_favorites));
                        favouriteLayout.setTag(getString(video.laminar.tv.chaupal.android.R.string.action_remove_to_favorites));
                    } else {
                        favouriteIcon.setImageDrawable(favouriteOffIcon);
                        favbutton.setTag(getString(video.laminar.tv.chaupal.android.R.string.action_add_to_favorites));
                        favouriteLayout.setTag(getString(video.laminar.tv.chaupal.android.R.string.action_add_to_favorites));
                    }
                    favbutton.setOnClickListener(buttonClickListener);
                    favouriteLayout.setOnClickListener(buttonClickListener);
                    int buttonWidth = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    int buttonHeight = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
                    int marginEnd = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.margin_default_10);
                    marginParams.setMarginStart(0);
                    favbutton.setLayoutParams(marginParams);
                    favouriteLayout.setLayoutParams(marginParams);
                    // If the last data row was a content row, currentRow was already added to
                    // detailInfoRow1; detaching it here means it is re-added below to
                    // detailInfoRow together with these controls.
                    if (currentRow.getParent() != null) {
                        ((ViewGroup) currentRow.getParent()).removeView(currentRow);
                    }
                    if (favouriteIcon != null && favouriteIcon.getDrawable() != null && favouriteIcon.getDrawable() instanceof androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat)
                        ((androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat) favouriteIcon.getDrawable()).start();
                    currentRow.addView(favouriteLayout);
                }
                if (pageButtons != null && pageButtons.getUserLike() != null
                        && pageButtons.getUserLike().getShowLikeButton() != null
                        && pageButtons.getUserLike().getShowLikeButton()) {
                    likeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(video.laminar.tv.chaupal.android.R.layout.imageview_layout, (ViewGroup) new LinearLayout(getContext()));
                    likeIcon = likeLayout.findViewById(com.imaads.R.id.image);
                    likeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.like_icon_normal);
                    if (isButtonAvailable == false) {
                        likeLayout.requestFocus();
                    }
                    isButtonAvailable = true;
                    int thumbsWidth = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    int thumbsHeight = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(thumbsWidth, thumbsHeight);
                    marginParams.setMarginStart((int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.margin_default_10));
                    likeLayout.setLayoutParams(marginParams);
                    likeLayout.setTag("like");
                    likeLayout.setOnClickListener(buttonClickListener);
                    if (currentRow.getParent() != null) {
                        ((ViewGroup) currentRow.getParent()).removeView(currentRow);
                    }
                    currentRow.addView(likeLayout);

                    dislikeLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(video.laminar.tv.chaupal.android.R.layout.imageview_layout, (ViewGroup) new LinearLayout(getContext()));
                    dislikeIcon = dislikeLayout.findViewById(com.imaads.R.id.image);
                    dislikeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.dislike_icon_normal);
                    if (isButtonAvailable == false) {
                        dislikeLayout.requestFocus();
                    }
                    isButtonAvailable = true;
                    likeLayout.setOnFocusChangeListener(favouriteFocusListener);
                    dislikeLayout.setOnFocusChangeListener(favouriteFocusListener);
                    if (pageButtons.getUserLike().getReactionType() == 1) {
                        userReaction = 1;
                        playLikeAnimation();
                        dislikeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.dislike_icon_normal);
                    } else if (pageButtons.getUserLike().getReactionType() == -1) {
                        userReaction = -1;
                        playDislikeAnimation();
                        likeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.like_icon_normal);
                    } else {
                        userReaction = 0;
                        dislikeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.dislike_icon_normal);
                        likeIcon.setImageResource(video.laminar.tv.chaupal.android.R.drawable.like_icon_normal);
                    }
                    dislikeLayout.setTag("dislike");
                    dislikeLayout.setOnClickListener(buttonClickListener);
                    int thumbsWidth2 = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    int thumbsHeight2 = (int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.action_button_lang_height);
                    RelativeLayout.LayoutParams marginParams1 = new RelativeLayout.LayoutParams(thumbsWidth2, thumbsHeight2);
                    marginParams1.setMarginStart((int) getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.margin_default_10));
                    dislikeLayout.setLayoutParams(marginParams1);
                    if (currentRow.getParent() != null) {
                        ((ViewGroup) currentRow.getParent()).removeView(currentRow);
                    }
                    currentRow.addView(dislikeLayout);
                }
                if (currentRow.getChildCount() != 0) {
                    detailInfoRow.addView(currentRow, actionRowCount++);
                }
            }

            // The first child of each row built gets the D-pad key listener with selector 0.
            if (currentRow.getChildAt(0) != null) {
                currentRow.getChildAt(0).setOnKeyListener(new DpadKeyListener(this, 0));
            }

        }
        // Whichever of title image and title text was not used is hidden, and the flag is reset
        // for the next bind.
        if (titleImageShown) {
            titleText.setVisibility(View.GONE);
            titleImageShown = false;
        } else {
            titleImage.setVisibility(View.GONE);
        }


    }


    /**
     * True when any child of the action row holds focus or contains the focused view; false with
     * no action row or no children.
     */
    public boolean isDetailInfoFocused() {
        boolean b = false;
        if (detailInfoRow != null && detailInfoRow.getChildCount() > 0) {
            for (int i = 0; i < detailInfoRow.getChildCount(); i++) {
                if (detailInfoRow.getChildAt(i).hasFocus()) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }


    /**
     * Requests the page for pageType with the filter saved for the host activity;
     * ContentPageCallback receives the result.
     */
    public final void fetchContent() {
        if (!isLoadingPage) {
            FragmentActivity activity = this.hostActivity;
            OttSdkUtils.getPageContent(activity, pageType, NavigationHelper.getSavedFilterContent(activity), new ContentPageCallback(this));
        }
    }

    /**
     * Loads the dislike Lottie composition from assets asynchronously; the success listener gets
     * this fragment, a new LottieDrawable and selector 1, and failures go to the fallback handler.
     */
    public final void playDislikeAnimation() {
        com.airbnb.lottie.LottieDrawable lottieDrawable = new com.airbnb.lottie.LottieDrawable();
        com.airbnb.lottie.LottieTask compositionTask = com.airbnb.lottie.LottieCompositionFactory.fromAsset(requireActivity(), "dislike.json");
        compositionTask.addListener(new ImageLoadCallback(this, lottieDrawable, 1));
        compositionTask.addFailureListener(LottieErrorCallback.fallbackHandler);
    }

    /**
     * Same as the dislike version with like.json, selector 0 and the default failure handler.
     */
    public final void playLikeAnimation() {
        com.airbnb.lottie.LottieDrawable lottieDrawable = new com.airbnb.lottie.LottieDrawable();
        com.airbnb.lottie.LottieTask compositionTask = com.airbnb.lottie.LottieCompositionFactory.fromAsset(requireActivity(), "like.json");
        compositionTask.addListener(new ImageLoadCallback(this, lottieDrawable, 0));
        compositionTask.addFailureListener(LottieErrorCallback.defaultHandler);
    }

    /**
     * Without an action view, focus is handed to focusTask on the main handler, removing any
     * pending copy first so repeated calls leave a single run queued. With actions,
     * defaultFocusView takes focus when it is set.
     */
    @Override
    public void loadContent() {
        if (!isButtonAvailable) {
            mainHandler.removeCallbacks(focusTask);
            mainHandler.post(focusTask);
        } else if (defaultFocusView != null) {
            defaultFocusView.requestFocus();
            AppLogger.log("requestfocus", "2427");
        }
    }

    /**
     * Switches the top panel to the hovered card: every metadata field and its dot are hidden,
     * then fields are shown only for hover elements whose key matches case-insensitively and whose
     * value is non-empty; the subtitle key here is subtitle1. Both detail rows and the coming-soon
     * text end up invisible and the banner returns to its non-fullscreen size. card.getDisplay()
     * must be non-null.
     */
    public void bindHoverCard(Card card) {

        CommonUtils.fadeOut(descriptionRoot);
        titleText.setVisibility(View.GONE);
        titleImage.setVisibility(View.GONE);

        premiumText.setVisibility(View.GONE);

        pgRatingText.setVisibility(View.GONE);
        videoQualityText.setVisibility(View.GONE);
        audioRatingText.setVisibility(View.GONE);

        imdbText.setVisibility(View.GONE);
        advisoryText.setVisibility(View.GONE);
        subtitleText.setVisibility(View.GONE);

        pgDotView.setVisibility(View.GONE);
        videoQualityDotView.setVisibility(View.GONE);
        audioDotView.setVisibility(View.GONE);

        imdbDotView.setVisibility(View.GONE);
        premiumDotView.setVisibility(View.GONE);
        if (hostActivity != null) {
            CommonUtils.loadImageTransparent(hostActivity, titleImage, "");
        }
        boolean isDescriptionAvailable = false;
        if (card.getHover() != null && card.getHover().getElements() != null) {
            for (int i = 0; i < card.getHover().getElements().size(); i++) {
                // landscape_169 and bgImage both cross-fade into the background image.
                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("landscape_169")) {
                    String imageurl = ((Card.HoverElement) card.getHover().getElements().get(i)).getValue();
                    CommonUtils.loadImageWithCrossFade(getContext(), backgroundImage, imageurl);
                } else if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("bgImage")) {
                    String imageurl = ((Card.HoverElement) card.getHover().getElements().get(i)).getValue();
                    CommonUtils.loadImageWithCrossFade(getContext(), backgroundImage, imageurl);
                }
                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("description")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue())))
                {
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionText.setText(((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                    // A hover description hides the read-more label (INVISIBLE, space kept) and
                    // uses listener selectors different from the page description.
                    readMoreButton.setVisibility(View.INVISIBLE);
                    descriptionText.setOnFocusChangeListener(new FocusChangeListener(this, 0));
                    descriptionText.setOnKeyListener(new DpadKeyListener(this, 1));
                    descriptionText.setOnClickListener(readMoreClickListener);
                    isDescriptionAvailable = true;
                }
                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("title")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue()))) {
                    titleText.setVisibility(View.VISIBLE);
                    titleImageShown = false;
                    titleText.setText(((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                }
                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("titleImage")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue()))) {
                    titleImageShown = true;
                    titleText.setVisibility(View.GONE);
                    CommonUtils.loadImageTransparent(getContext(), titleImage, ((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                }
                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("pgRating")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue()))) {
                    pgRatingText.setVisibility(View.VISIBLE);
                    pgRatingText.setText(((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                    pgDotView.setVisibility(View.VISIBLE);
                }

                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("imdb")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue()))) {
                    imdbText.setVisibility(View.VISIBLE);
                    imdbText.setText(((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                    imdbDotView.setVisibility(View.VISIBLE);
                }
                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("premium")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue()))) {
                    premiumText.setVisibility(View.VISIBLE);
                    premiumText.setText(((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                    premiumDotView.setVisibility(View.VISIBLE);
                }
                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("streamQuality")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue()))) {
                    videoQualityText.setVisibility(View.VISIBLE);
                    videoQualityText.setText(((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                    videoQualityDotView.setVisibility(View.VISIBLE);
                }

                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("audioQuality")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue()))) {
                    audioRatingText.setVisibility(View.VISIBLE);
                    audioRatingText.setText(((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                    audioDotView.setVisibility(View.VISIBLE);
                }
                if (card.getHover() != null && card.getHover().getElements().get(i) != null && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey().equalsIgnoreCase("subtitle1")
                        && !((Card.HoverElement) card.getHover().getElements().get(i)).getKey().isEmpty() && ((Card.HoverElement) card.getHover().getElements().get(i)).getKey() != null && !TextUtils.isEmpty((((Card.HoverElement) card.getHover().getElements().get(i)).getValue()))) {
                    subtitleText.setVisibility(View.VISIBLE);
                    setDotSeparatedText(subtitleText, ((Card.HoverElement) card.getHover().getElements().get(i)).getValue());
                }
            }
        }
        // Without a hover description the text is removed from layout with GONE.
        if (!isDescriptionAvailable) {
            descriptionText.setVisibility(View.GONE);
        }
        AppLogger.logDebug(tag2, "content.getDisplay().getPartnerIcon():-" + card.getDisplay().getPartnerIcon());
        if (!TextUtils.isEmpty(card.getDisplay().getPartnerIcon())) {
            partnerLogo.setVisibility(View.VISIBLE);
            CommonUtils.loadMediaImage(getContext(), partnerLogo, card.getDisplay().getPartnerIcon());
        } else {
            if (partnerLogo != null) {
                partnerLogo.setVisibility(View.GONE);
            }
        }
        if (partnerLogo != null) {
            partnerLogo.setVisibility(View.GONE);
        }

        if (titleImageShown) {
            titleText.setVisibility(View.GONE);
            titleImageShown = false;
        } else {
            titleImage.setVisibility(View.GONE);
        }
        String cardtitle = card.getDisplay().getTitle();
        // INVISIBLE rather than GONE keeps the rows' space, so the panel does not shift when
        // bindContentOverview shows them again.
        detailInfoRow1.setVisibility(View.INVISIBLE);
        detailInfoRow.setVisibility(View.INVISIBLE);
        comingSoonText.setVisibility(View.INVISIBLE);
        setBannerSize(false);
    }

    /**
     * Restores the page's own data after a hover: the description from content, else the saved
     * descriptionRaw, both detail rows visible, and each content element shown again by subtype.
     * Artist pages are left as they are. Fields hidden by bindHoverCard come back only if a
     * matching element exists, and content must be non-null.
     */
    public void bindContentOverview() {
        if (pageType != null && pageType.contains("artist")) {
            return;
        }
        CommonUtils.fadeOut(descriptionRoot);
        if (content != null && content.getDescription() != null) {
            descriptionText.setText(content.getDescription());
        } else if (!TextUtils.isEmpty(descriptionRaw)) {
            descriptionText.setText(descriptionRaw);
        }
        detailInfoRow1.setVisibility(View.VISIBLE);
        detailInfoRow.setVisibility(View.VISIBLE);
        if (hostActivity != null) {
            CommonUtils.loadImageTransparent(hostActivity, titleImage, "");
        }
        int rowCount = content.getDataRows().size();
        Context contextWrapper = getContext();
        for (int i = 0; i < rowCount; i++) {
            final Content.DataRow dataRow = (Content.DataRow) content.getDataRows().get(i);


            titleText.setText(content.getTitle());
            titleText.setVisibility(View.VISIBLE);
            titleText.setFocusable(false);
            if (dataRow.getRowDataType().equalsIgnoreCase("content")) {
                int k = dataRow.getElements().size();
                for (int j = 0; j < k; j++) {
                    final Content.Elements element = (Content.Elements) dataRow.getElements().get(j);
                    if (element.getElementSubtype().equalsIgnoreCase("landscape_169")) {
                        CommonUtils.loadImageWithCrossFade(getContext(), backgroundImage, element.getData());
                    } else if (element.getElementSubtype().equalsIgnoreCase("bgImage")) {
                        CommonUtils.loadImageWithCrossFade(getContext(), backgroundImage, element.getData());
                    }
                    if (element.getElementSubtype().equalsIgnoreCase("partnerIcon")) {
                        if (!TextUtils.isEmpty(element.getData())) {
                            partnerLogo.setVisibility(View.VISIBLE);
                            CommonUtils.loadMediaImage(getContext(), partnerLogo, element.getData());
                        } else {
                            partnerLogo.setVisibility(View.GONE);
                        }
                    }
                    if (element.getElementType().equalsIgnoreCase("description")) {
                        descriptionText.setText("");
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionText.setText(element.getData());
                        AppLogger.logDebug(tag2, "element.getData()876:-" + element.getData());
                        descriptionText.setContentDescription(element.getData());
                        // The page description is capped at 3 lines before setupReadMore runs with
                        // maxDescriptionLines.
                        descriptionText.setMaxLines(3);
                        getString(video.laminar.tv.chaupal.android.R.string.read_more);
                        setupReadMore(descriptionText, maxDescriptionLines);
                        descriptionText.setOnFocusChangeListener(new FocusChangeListener(this, 1));
                        descriptionText.setOnKeyListener(new DpadKeyListener(this, 2));
                        descriptionText.setOnClickListener(readMoreClickListener);

                    }
                    if (element.getElementSubtype().equalsIgnoreCase("pgrating")) {
                        pgRatingText.setText(element.getData());
                        pgRatingText.setVisibility(View.VISIBLE);
                        pgDotView.setVisibility(View.VISIBLE);
                    }
                    if (element.getElementSubtype().equalsIgnoreCase("titleImage")) {
                        titleImageShown = true;
                        titleText.setVisibility(View.GONE);
                        CommonUtils.loadImageTransparent(contextWrapper, titleImage, element.getData());
                    }
                    if (element.getElementSubtype().equalsIgnoreCase("imdb")) {
                        imdbText.setText(element.getData());
                        imdbText.setVisibility(View.VISIBLE);
                        imdbDotView.setVisibility(View.VISIBLE);
                    }
                    if (element.getElementSubtype().equalsIgnoreCase("premium")) {
                        premiumText.setText(element.getData());
                        premiumText.setVisibility(View.VISIBLE);
                        premiumDotView.setVisibility(View.VISIBLE);
                    }
                    if (element.getElementSubtype().equalsIgnoreCase("streamQuality")) {
                        videoQualityText.setText(element.getData());
                        videoQualityText.setVisibility(View.VISIBLE);
                        videoQualityDotView.setVisibility(View.VISIBLE);
                    }
                    if (element.getElementSubtype().equalsIgnoreCase("audioQuality")) {
                        audioRatingText.setText(element.getData());
                        audioRatingText.setVisibility(View.VISIBLE);
                        audioDotView.setVisibility(View.VISIBLE);
                    }
                    if (element.getElementSubtype().equalsIgnoreCase("advisory")) {
                        advisoryText.setText(element.getData());
                        advisoryText.setVisibility(View.VISIBLE);
                    }
                    // subtitle and coming_soon exclude each other for one element, and coming_soon
                    // also needs hostActivity.
                    if (element.getElementSubtype().equalsIgnoreCase("subtitle")) {
                        subtitleText.setVisibility(View.VISIBLE);
                        setDotSeparatedText(subtitleText, element.getData());
                    } else if (element.getElementSubtype().equalsIgnoreCase("coming_soon") && hostActivity != null) {
                        comingSoonText.setVisibility(View.VISIBLE);
                        comingSoonText.setText(element.getData());

                        Drawable drawable = getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.comingsoon_info);
                        int infoIconSize = hostActivity.getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.margin_default_16);
                        drawable.setBounds(0, 0, infoIconSize, infoIconSize);
                        int paddingSize = getActivity().getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.margin_default_5);
                        comingSoonText.setCompoundDrawablePadding(paddingSize);
                        comingSoonText.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }
        }
        if (titleImageShown) {
            titleText.setVisibility(View.GONE);
            titleImageShown = false;
        } else {
            titleImage.setVisibility(View.GONE);
        }

    }

    /**
     * The view tag keeps the full text and is stored only on the first call, so a later call after
     * the text was shortened does not overwrite it. Each call adds one more
     * DescriptionLayoutListener with the line limit, which runs on global layout passes.
     */
    public final void setupReadMore(TextView textView, int maxLines) {
        if (textView.getTag() == null) {
            textView.setTag(textView.getText());
        }
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new DescriptionLayoutListener(this, textView, maxLines));
    }

    /**
     * Loads the URL with Glide as a centre-cropped drawable with a cross-fade, showing the empty
     * banner placeholder meanwhile, and hands the result to a BackgroundTarget bound to this
     * fragment rather than to an ImageView.
     */
    public void loadBanner(String url) {
        com.bumptech.glide.RequestBuilder builder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity).asDrawable()
                .load(url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .centerCrop())
                .placeholder(video.laminar.tv.chaupal.android.R.drawable.default_empty_state_banner);
        builder.into(new BackgroundTarget(this));
    }

    /**
     * Shows the panel: the rails frame takes the remaining height by weight 1 with height 0, the
     * action row is shown and the banner goes back to normal size. The top margin is -20 raw
     * pixels while the end margin is dpToPx(-15). Layout errors, such as params that are not
     * LinearLayout params, are swallowed.
     */
    public void scrollToTop() {
        AppLogger.logDebug(tag2, "&&&&& live channels image height  browse fargement scroll to top view");
        LinearLayout.LayoutParams params;
        try {
            params = (LinearLayout.LayoutParams) rowsFrame.getLayoutParams();
            params.height = 0;
            params.weight = 1f;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            setBannerSize(false);
            detailInfoRow.setVisibility(View.VISIBLE);
            params.setMargins(CommonUtils.dpToPx(getContext(), 0), -20, CommonUtils.dpToPx(getContext(), -15), 0);
            rowsFrame.setLayoutParams(params);
        } catch (Exception e) {
        }
    }

    /**
     * Gives the rails more room: wrap-content height, a top margin of dpToPx(-100) that pulls them
     * up over the panel, and the action row made invisible. The right margin is the negation of
     * dpToPx(-15), so at density 2 it is +30 px.
     */
    public void scrollToBottom() {
        Log.e(tag2, "&&&&& live channels image height  browse fargement scroll to Bottom view");
        LinearLayout.LayoutParams params;
        try {
            params = (LinearLayout.LayoutParams) rowsFrame.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.weight = 1f;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.setMargins(CommonUtils.dpToPx(getContext(), 0), CommonUtils.dpToPx(getContext(), -100), -CommonUtils.dpToPx(getContext(), -15), 0);
            rowsFrame.setLayoutParams(params);
            if (detailInfoRow != null) {
                detailInfoRow.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sizes the background image, gradients and player container from the display. bgImgParams and
     * bgRlParams are the same object, so the 1.5 divisor written second is what stays: a 1920×1080
     * display gives 1280×720. The player container is given that same params object, and the two
     * gradient param objects are changed in place.
     */
    public void setBannerSize(boolean isFullScreen) {
        ViewGroup.LayoutParams bgImgParams = backgroundImage.getLayoutParams();
        RelativeLayout.LayoutParams bgRlParams = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        RelativeLayout.LayoutParams gradientRlParams = (RelativeLayout.LayoutParams) gradientView.getLayoutParams();
        ViewGroup.LayoutParams leftGradParams = leftGradient.getLayoutParams();
        gradientView.setBackground(getResources().getDrawable(video.laminar.tv.chaupal.android.R.drawable.banner_gradient_vertical));
        if (isFullScreen) {
            bgImgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bgImgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bgRlParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            bgRlParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            bgImgParams.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.75);
            bgImgParams.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.75);
            bgRlParams.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
            bgRlParams.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
            gradientRlParams.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
            gradientRlParams.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
            leftGradParams.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
            leftGradParams.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
        }
        backgroundImage.setLayoutParams(bgImgParams);
        playerContainer.setLayoutParams(bgImgParams);
    }

    /**
     * Sizes only the left gradient and makes it visible. Its two params variables are one object,
     * so the non-fullscreen size is the display divided by 1.5, e.g. 1280×720 on 1920×1080;
     * fullscreen fills the parent with zero top and start margins. Nothing happens before
     * leftGradient is bound.
     */
    public void setPlayerContainerSize(boolean isFullScreen) {
        if (leftGradient != null) {
            leftGradient.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams leftGradParams = leftGradient.getLayoutParams();
            RelativeLayout.LayoutParams leftGradRVParams = (RelativeLayout.LayoutParams) leftGradient.getLayoutParams();
            if (isFullScreen) {
                leftGradParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                leftGradParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                leftGradRVParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                leftGradRVParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                leftGradRVParams.setMargins(CommonUtils.dpToPx(getContext(), 0), CommonUtils.dpToPx(getContext(), 0), 0, 0);
            } else {
                leftGradParams.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
                leftGradParams.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
                leftGradRVParams.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() / 1.5);
                leftGradRVParams.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 1.5);
            }
            leftGradient.setLayoutParams(leftGradParams);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
        clearBindings();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list object is emptied in place rather than replaced.
        if (cards != null) {
            cards.clear();
        }
    }

    public final void releaseResources() {
    }

    public final void clearBindings() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A request code of 116 with RESULT_OK reads a movie extra inside a try; anything else,
     * including 116 with another result, logs the code, ensures ottSdk and asks the user manager
     * for user info through a LoginCallback carrying the request code. The reload flag is raised
     * when requestCode equals RESULT_OK, that is -1, and onResume consumes it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            try {
                Movie movieResult = (Movie) data.getParcelableExtra(AppConstants.EXTRA_MOVIE);
            } catch (Exception e) {
            }
        } else {
            AppLogger.logDebug(tag2, "#onActivityResult#requestCode " + requestCode);

            if (ottSdk == null) {
                ottSdk = OttSDK.getInstance();
            }
            if (requestCode == Activity.RESULT_OK) {
                AppPreferences.getInstance(hostActivity).editor.putBoolean("pref_key_reload_data", true).commit();
            }
            ottSdk.getUserManager().getUserInfo(new LoginCallback(this, requestCode));
        }
    }

    /**
     * Each | becomes " • " and every bullet is then covered by a centred ImageSpan of the round
     * dot drawable, sized by the 5 margin dimension. Example: "Drama|Action" becomes "Drama •
     * Action" with one span over the bullet at index 6. The search restarts one past each match
     * and stops at -1. Nothing is set when hostActivity is null, and subtitle must not be null.
     */
    public final void setDotSeparatedText(TextView textView, String subtitle) {
        if (hostActivity != null) {
            String dotSeparatedString = subtitle.replace("|", " \u2022 ");
            SpannableString spannableString = new SpannableString(dotSeparatedString);
            Drawable dot = androidx.core.content.ContextCompat.getDrawable(hostActivity, video.laminar.tv.chaupal.android.R.drawable.round_dot_view);
            int dotSize = getResources().getDimensionPixelSize(video.laminar.tv.chaupal.android.R.dimen.margin_default_5);
            dot.setBounds(0, 0, dotSize, dotSize);
            int startIndex = 0;
            while (startIndex != -1) {
                startIndex = dotSeparatedString.indexOf("\u2022", startIndex);
                if (startIndex != -1) {
                    spannableString.setSpan(new ImageSpan(dot, ImageSpan.ALIGN_CENTER), startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    startIndex += 1;
                }
            }
            textView.setText(spannableString);
        }
    }

    /**
     * Cancels any toast still showing before making a short one, so quick presses do not queue
     * messages; an empty or null message only cancels.
     */
    public final void showToast(String message) {
        if (toast2 != null) {
            toast2.cancel();
            toast2 = null;
        }
        if (!TextUtils.isEmpty(message)) {
            toast2 = Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT);
            toast2.show();
        }
    }

    // Checks whether the first row item has focus.
    public boolean isFirstItemFocused() {
        // Uses the fragment's live selected position; hasFocusAtTop does the same test with null
        // checks for the fragment and grid.
        int selectedIndex = rowsFragment.getSelectedPosition();
        boolean value = rowsFragment.getVerticalGridView().hasFocus() && selectedIndex == 0;
        return value;
    }

    /**
     * Tests the stored selectedIndex field, not the fragment's current position, so it reflects
     * whatever index was last stored.
     */
    public boolean isRowFocused() {
        if (rowsFragment != null &&
                rowsFragment.getVerticalGridView().hasFocus() &&
                selectedIndex == 0) {
            return true;
        } else
            return false;
    }

    public boolean hasFocusAtTop() {
        if (rowsFragment != null && rowsFragment.getVerticalGridView() != null && rowsFragment.getVerticalGridView().hasFocus() && rowsFragment.getSelectedPosition() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the action row or any view inside it has focus.
     */
    public boolean hasDetailFocus() {
        if (detailInfoRow != null && detailInfoRow.hasFocus()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns on the loading state, then asks the payment manager for the packages of the page path
     * with the argument 2; PackagesCallback receives the result. pageInfo must be set.
     */
    public final void fetchPackages() {
        setLoading(true);
        OttSDK.getInstance().getPaymentManager().getPackagesForContentWithContentInfo(pageInfo.getPath(), 2, new PackagesCallback(this));
    }

    // Capitalises the first letter of each word.
    public final String toTitleCase(String data) {
        // Each run of letters becomes first letter upper and the rest lower, and other characters
        // pass through appendReplacement and appendTail unchanged: "PLAY trailer_now" gives "Play
        // Trailer_Now".
        StringBuffer str = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher match = pattern.matcher(data);
        while (match.find()) {
            match.appendReplacement(str, match.group(1).toUpperCase() + match.group(2).toLowerCase());
        }
        return match.appendTail(str).toString();
    }

    /**
     * Checks the last child of currentRow, the row last built by initViews; on a page with no
     * action row that row may hold metadata rather than buttons.
     */
    public boolean isLastButtonFocused() {

        if (currentRow != null && currentRow.getChildCount() > 0) {
            int lastChild = currentRow.getChildCount() - 1;
            if (currentRow.getChildAt(lastChild).hasFocus())
                return true;
        }
        return false;
    }


    // The trailer button of the action rows, kept for the activity's key handling.
    public boolean hasTrailer = false, scrolledDown = false;
    /**
     * Set with hasTrailer in initViews to the latest button labelled trailer; null until then.
     */
    public TextView trailerButton;

    /**
     * True when focus is anywhere inside currentRow.
     */
    public boolean isActionsFocused() {
        return currentRow != null && currentRow.hasFocus();
    }
}
