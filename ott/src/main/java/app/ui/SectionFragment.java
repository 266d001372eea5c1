/*
 * Fetches a content page from the SDK by a path taken from the fragment arguments, sorts its
 * sections into banner cards, ready rows and pending sections, and shows them in a leanback
 * RowsSupportFragment hosted as a child fragment, next to the activity's banner dot fragment and a
 * muted ExoPlayer preview over the banner image. Control starts in onViewCreated, which creates
 * the rows fragment, wires its selection and click listeners and calls loadContent. The SDK answer
 * returns through the static handlePageResponse or handlePageError into setPageData, and later
 * batches of sections reach buildSectionRows, which appends rows and trims pendingSections. The
 * one shared handler carries the delayed BrowseTask and HeartbeatTask runnables, and releasePlayer
 * clears every callback on it, so stopping the preview also cancels any pending browse task.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import app.analytics2.ScreenType;
import app.player2.HeartbeatTask;
import app.tv.cards.FloatingRailRowPresenter;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;
import com.evberen.ottsdk.model.stream.StreamResponse;
import com.evberen.ottsdk.model.user.Configs;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import home.RowFactoryResolver;
import rows.CardRowItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import video.laminar.tv.chaupal.android.R;

/**
 * A content page (home and the other section pages): a banner area with preview, a dot indicator
 * and a stack of card rows. The page comes from the SDK by its target path; rows that arrive
 * without cards are loaded four at a time as the selection nears the end.
 */
public class SectionFragment extends BaseContentFragment<ContentPage> {
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static int expectedLoadSteps = 2;

    public final String TAG = "SectionFragment";
    public FragmentActivity activity17;
    public Context activityContext;
    public Context attachedContext;
    public Context context;
    public FragmentActivity hostActivity;
    public OttSDK ottSdk;
    public Configs configs;

    public String targetPage = "";
    public String pagePath = "";
    public ScreenType pageType = ScreenType.SECTION_SCREEN;
    public String currentMenuName = "";
    public String channelName;
    public ContentPage pageData;

    public List<Card> bannerCards = new ArrayList<>();
    public BannerDotFragment bannerFragment;
    public View bannerLayout;
    public ImageView bannerImage;
    public ImageView bannerGradientImage;
    public TextView bannerTitle;
    public TextView bannerSubtitle;
    public ImageView titleImage;
    public TextView description;
    public View detailsInfoLayout;
    public View contentImageContainer;
    public View gradientBottom;
    public View gradientSide;
    public ImageView partnerLogo;
    public TextView partnerLogoDescription;
    public ImageView micButton;

    public View browseLayout;
    public View rowsContainer;
    public RowsSupportFragment rowsFragment;
    public RowsSupportFragment rowsView;
    /**
     * Only a placeholder until the first page: setPageData replaces it with a fresh adapter for
     * each page.
     */
    public ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new FloatingRailRowPresenter(2));
    public List<ListRow> listRows = new ArrayList<>();
    public List<CardRowItem> cardRowItems = new ArrayList<>();
    /**
     * The same list object as cardRowItems, not a copy; setPageData clears that list in place
     * rather than replacing it, so this alias stays in step.
     */
    public List rowItems = cardRowItems;
    /**
     * Maps a section code to its row index; a repeated code overwrites the earlier index, while
     * sectionKeys keeps both entries in order.
     */
    public Map<String, Integer> sectionIndexes = new LinkedHashMap<>();
    public List<String> sectionKeys = new ArrayList<>();
    /**
     * Order matters: buildSectionRows removes entries from the head of this list by batch size.
     */
    public List<Section> pendingSections = new ArrayList<>();
    public boolean rowsLoaded;
    public boolean hasMoreSections;
    public boolean hasDynamicNames;
    public boolean keepRowsVisible = true;
    public boolean hasBanner;
    public boolean isBannerLoaded;
    public boolean isDescriptionShown;
    public boolean isHoverActive;
    public boolean enableHeaderViews;
    public boolean clickInProgress;
    public boolean refreshRequired;
    public Boolean boolFalse = Boolean.FALSE;
    public int selectedBannerIndex;
    /**
     * -1 means no row selection has been remembered yet; prepareForMenu sets it.
     */
    public int lastSelectedRow = -1;
    public int lastSelectedRowItem;
    public Card currentCard;

    public ExoPlayer exoPlayer;
    public StyledPlayerView playerView;
    public boolean previewPlaying;
    public String pendingPreviewUrl = "";
    public StreamResponse streamResponse;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler();
    public Handler focusHandler;
    public Runnable focusRunnable;
    public Handler coachMarkHandler;
    public Runnable coachMarkTask;

    /**
     * The three Context fields end up referring to the same attached context, and activity17 and
     * hostActivity copy the inherited activity field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
        this.context = context;
        this.activityContext = context;
        this.activity17 = activity;
        this.hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A target path wins over a content path; with neither present, targetPage keeps its
            // empty default.
            if (args.getString(AppConstants.KEY_TARGET_PATH) != null) targetPage = args.getString(AppConstants.KEY_TARGET_PATH);
            else if (args.getString(AppConstants.KEY_CONTENT_PATH) != null) targetPage = args.getString(AppConstants.KEY_CONTENT_PATH);
            // The two-argument getString keeps the current empty menu name when the key is absent.
            currentMenuName = args.getString(AppConstants.ARG_MENU_NAME, currentMenuName);
            channelName = args.getString(AppConstants.KEY_TITLE);
        }
        pagePath = targetPage;
        // May leave ottSdk null, in which case loadContent sets the SDK up instead of requesting
        // the page.
        ottSdk = OttSdkUtils.getSdk(activity);
        configs = OttSdkUtils.appConfigurations;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section, container, false);
        bannerLayout = view.findViewById(R.id.section_banner_layout);
        bannerImage = view.findViewById(R.id.section_banner_image);
        bannerGradientImage = view.findViewById(R.id.section_banner_gradient);
        gradientSide = view.findViewById(R.id.section_gradient_side);
        gradientBottom = view.findViewById(R.id.section_gradient_bottom);
        contentImageContainer = view.findViewById(R.id.section_content_image_container);
        playerView = view.findViewById(R.id.section_preview_player);
        detailsInfoLayout = view.findViewById(R.id.section_details_info);
        bannerTitle = view.findViewById(R.id.section_banner_title);
        bannerSubtitle = view.findViewById(R.id.section_banner_subtitle);
        titleImage = view.findViewById(R.id.section_title_image);
        description = view.findViewById(R.id.section_description);
        partnerLogo = view.findViewById(R.id.section_partner_logo);
        partnerLogoDescription = view.findViewById(R.id.section_partner_logo_description);
        micButton = view.findViewById(R.id.section_mic_button);
        bindErrorViews(view);
        browseLayout = view.findViewById(R.id.section_browse_layout);
        rowsContainer = view.findViewById(R.id.section_rows_container);
        micButton.setOnClickListener(new ActionClickListener(this, 0));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rowsFragment = new RowsSupportFragment();
        rowsView = rowsFragment;
        // commitNow attaches the rows fragment synchronously, so it is already in place when
        // setPageData calls setAdapter on it; a plain commit would only queue the transaction.
        getChildFragmentManager().beginTransaction().replace(R.id.section_rows_container, rowsFragment).commitNow();
        rowsFragment.setOnItemViewSelectedListener(new HomeRowCallbacks(this));
        rowsFragment.setOnItemViewClickedListener(new RowItemClickListener(this));
        // The dot indicator is looked up in the activity's fragment manager, not the child one; if
        // it is not a BannerDotFragment, bannerFragment stays null and every banner call on it is
        // skipped.
        Fragment dots = activity.getSupportFragmentManager().findFragmentById(R.id.banner_indicator_fragment);
        if (dots instanceof BannerDotFragment) bannerFragment = (BannerDotFragment) dots;
        loadContent();
    }

    /** Starts the page: with the SDK ready the page is requested, otherwise the SDK is set up first. */
    @Override
    public void loadContent() {
        if (ottSdk == null) {
            // The early return means no page request happens on this path.
            OttSdkUtils.initSdk(activity, new HomeRowCallbacks(this));
            return;
        }
        // A cached page is rendered again without a new request, for example when the view is
        // recreated.
        if (pageData == null) loadPageByTarget();
        else setPageData(pageData);
    }

    /** Asks the SDK for the page at targetPage; the answer comes to handlePageResponse. */
    public void loadPageByTarget() {
        if (ottSdk == null) ottSdk = OttSdkUtils.getSdk(activity);
        setLoading(true);
        // The saved filter selection is sent with the request, so the page comes back already
        // filtered.
        OttSdkUtils.getPageContent(activity, targetPage, NavigationHelper.getSavedFilterContent(activity), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // Drops answers that arrive after the fragment is detached or while the activity
                // is finishing.
                if (!isAdded() || activity == null || activity.isFinishing()) return;
                ContentPage contentPage = (ContentPage) data;
                // An empty page is normal only for a favorites path: for example, "user/favorites"
                // with no data still goes to handlePageResponse and renders no rows, whereas any
                // other empty path shows the error toast.
                if (contentPage.getPageData() == null || contentPage.getPageData().isEmpty()) {
                    if (targetPage.contains("favorites")) handlePageResponse(SectionFragment.this, data, targetPage);
                    else handlePageError(SectionFragment.this, contentPage.getError());
                } else {
                    handlePageResponse(SectionFragment.this, data, "");
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // A failure after detach is ignored, so no toast is shown.
                if (isAdded()) handlePageError(SectionFragment.this, error);
            }
        });
    }

    /** Reloads the page unless nothing asked for a refresh. */
    public void loadPageContent() {
        // Clears the cache and requests directly, skipping loadContent's SDK setup branch;
        // loadPageByTarget fetches the SDK itself if it is null.
        pageData = null;
        loadPageByTarget();
    }

    /**
     * Goes through loadContent, so the SDK is set up first when it is still missing.
     */
    public void reloadContent() {
        pageData = null;
        loadContent();
    }

    public void reloadSections() {
        if (refreshRequired) {
            // The flag is cleared before reloading, so a repeated call during the reload does not
            // start a second one.
            refreshRequired = false;
            reloadContent();
        }
    }

    public void setRefreshRequired(boolean required) {
        refreshRequired = required;
    }

    public static void handlePageResponse(SectionFragment fragment, Object data, String emptyPath) {
        // Loading ends before rendering, so the spinner is gone even when setPageData returns
        // early because the view is missing.
        fragment.setLoading(false);
        fragment.setPageData((ContentPage) data);
    }

    public static void handlePageError(SectionFragment fragment, com.evberen.ottsdk.model.Error error) {
        fragment.setLoading(false);
        // A null error falls back to the generic string resource.
        showToast(fragment, error != null ? error.getMessage() : fragment.getString(R.string.something_went_wrong));
    }

    public static void handleSectionError(SectionFragment fragment, com.evberen.ottsdk.model.Error error) {
        // Sets rowsLoaded to true, as a successful batch does, and only logs; no row or pending
        // section changes.
        fragment.rowsLoaded = true;
        AppLogger.log(fragment.TAG, "section load failed " + (error != null ? error.getMessage() : ""));
    }

    public static void showToast(SectionFragment fragment, String message) {
        // A null message or a detached fragment shows nothing.
        if (fragment.isAdded() && message != null) {
            Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the banner and the rows of a page. A banner section fills the banner; a section with
     * cards becomes a row at once; a section without cards waits in pendingSections.
     */
    public void setPageData(ContentPage page) {
        // The page is stored even when the view is gone, so a later loadContent renders it through
        // the cached branch.
        pageData = page;
        if (page == null || getView() == null) return;
        rowsAdapter = new ArrayObjectAdapter(new FloatingRailRowPresenter(2));
        listRows.clear();
        cardRowItems.clear();
        sectionIndexes.clear();
        sectionKeys.clear();
        pendingSections.clear();
        bannerCards = new ArrayList<>();
        List<PageData> data = page.getPageData() != null ? page.getPageData() : new ArrayList<>();
        for (PageData item : data) {
            Section section = item.getSection();
            if (section == null || section.getSectionInfo() == null) continue;
            List<Card> cards = section.getSectionData() != null ? section.getSectionData().getCards() : null;
            // Only the first card's type decides: a section whose first card is "banner" sends all
            // its cards to the banner, whatever the types of the rest.
            if (cards != null && !cards.isEmpty() && "banner".equalsIgnoreCase(cards.get(0).getCardType())) {
                bannerCards.addAll(cards);
            } else if (cards != null && !cards.isEmpty()) {
                addRow(section.getSectionInfo(), section.getSectionControls(), cards);
            } else {
                // Sections whose card list is null or empty wait here in page order.
                pendingSections.add(section);
            }
        }
        hasMoreSections = !pendingSections.isEmpty();
        rowsLoaded = true;
        rowsFragment.setAdapter(rowsAdapter);
        hasBanner = !bannerCards.isEmpty();
        if (bannerFragment != null) {
            // The focus listener is set before setBanners so that it is already in place when the
            // banners are bound.
            bannerFragment.selectorHelper = new BannerFocusListener(this);
            bannerFragment.setBanners(attachedContext, bannerCards);
        }
        updateBannerVisibility();
        // The first banner card fills the details area at once, before any dot is focused.
        if (hasBanner) showBannerDetails(bannerCards.get(0));
        // BrowseTask 0 runs 200 ms later on the shared handler; releasePlayer before then cancels
        // it.
        handler.postDelayed(new BrowseTask(this, 0), 200);
    }

    private void addRow(Section.SectionInfo info, Section.SectionControls controls, List<Card> cards) {
        // The index is taken before the add, so rows get ids 0, 1, 2 in the order they are added;
        // the same index is used for the ListRow id, both headers and sectionIndexes.
        int index = cardRowItems.size();
        String cardType = cards.get(0).getCardType();
        HeaderItemWithControls header = new HeaderItemWithControls(index, info.getName(), info.getCode(), cardType, controls,
                info.getDataType(), info.getClevertapContentType(), null);
        CardRowItem row = new CardRowItem("section", header, cards);
        ListRow listRow = new ListRow(index, new HeaderItem(index, info.getName()),
                new RowFactoryResolver(context).createRowFactory(row).createAdapter(true, pageType.value));
        cardRowItems.add(row);
        listRows.add(listRow);
        sectionIndexes.put(info.getCode(), index);
        sectionKeys.add(info.getCode());
        rowsAdapter.add(listRow);
    }

    /** Adds the rows of a loaded batch of sections (infos may be null: they are then the pending ones, in order). */
    public static void buildSectionRows(SectionFragment fragment, List infos, List sectionData) {
        // Each SectionData in the batch produces at most one row, in the order given.
        int batch = sectionData.size();
        for (int i = 0; i < batch; i++) {
            Section.SectionData data = (Section.SectionData) sectionData.get(i);
            Section.SectionInfo info = null;
            Section.SectionControls controls = null;
            if (infos != null) {
                info = (Section.SectionInfo) infos.get(i);
            }
            for (Section pending : fragment.pendingSections) {
                // A pending section whose code matches the data's section overrides any info from
                // infos; if several match, the last one wins. Null data skips the match.
                if (data != null && pending.getSectionInfo().getCode().equals(data.getSection())) {
                    info = pending.getSectionInfo();
                    controls = pending.getSectionControls();
                }
            }
            // Entries without info or cards add no row but still count toward the batch removed
            // below.
            if (info != null && data != null && data.getCards() != null && !data.getCards().isEmpty()) {
                fragment.addRow(info, controls, data.getCards());
            }
        }
        // Removes the first min(batch, size) pending entries, for example 4 of 6, leaving 2 and
        // hasMoreSections true; the batch is taken to match the head of the list.
        fragment.pendingSections.subList(0, Math.min(batch, fragment.pendingSections.size())).clear();
        fragment.hasMoreSections = !fragment.pendingSections.isEmpty();
        fragment.rowsLoaded = true;
    }

    public void showLoading(boolean loading) {
        setLoading(loading);
    }

    /** Shows the image, title and text of a card in the banner area. */
    public void showBannerDetails(Card card) {
        // Returns quietly if there is no card, no display data or no bound view.
        if (card == null || card.getDisplay() == null || bannerImage == null) return;
        currentCard = card;
        bannerLayout.setVisibility(View.VISIBLE);
        bannerImage.setVisibility(View.VISIBLE);
        CommonUtils.loadImageWithCrossFade(attachedContext, bannerImage, card.getDisplay().getImageUrl());
        bannerTitle.setText(card.getDisplay().getTitle());
        bannerTitle.setVisibility(View.VISIBLE);
        bannerSubtitle.setText(card.getDisplay().getSubtitle1());
        bannerSubtitle.setVisibility(View.VISIBLE);
        detailsInfoLayout.setVisibility(View.VISIBLE);
        // The description changes only when a hover element with key "description" exists,
        // otherwise the previous text stays; with several such elements the last one wins.
        if (card.getHover() != null && card.getHover().getElements() != null) {
            for (Card.HoverElement element : card.getHover().getElements()) {
                if ("description".equalsIgnoreCase(element.getKey())) {
                    description.setText(element.getValue());
                    description.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** The banner area shows while there are banners or rows on the page. */
    public void updateBannerVisibility() {
        if (bannerLayout == null) return;
        // Example: no banner but 3 rows makes the layout visible while the dot fragment below
        // stays hidden.
        boolean show = hasBanner || (rowsAdapter != null && rowsAdapter.size() > 0);
        bannerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (bannerFragment != null && bannerFragment.getView() != null) {
            bannerFragment.getView().setVisibility(hasBanner ? View.VISIBLE : View.GONE);
        }
    }

    public void hideBanner() {
        // Stops the preview before hiding, so no audio or decoder outlives the hidden banner.
        releasePlayer();
        if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);
        // the activity's banner header (dots, title, description) stands over the next page: hidden with the banner
        if (activity instanceof MainActivity) ((MainActivity) activity).hideBannerFragment();
    }

    public void setContentImageAndContainerParams(boolean fullWidth) {
        ViewGroup.LayoutParams params = contentImageContainer.getLayoutParams();
        // Anything other than full width is a fixed 640 dp, converted to pixels for this context.
        params.width = fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : CommonUtils.dpToPx(attachedContext, 640);
        contentImageContainer.setLayoutParams(params);
    }

    public void setDetailsDescriptionMargin(int marginTop) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) detailsInfoLayout.getLayoutParams();
        params.topMargin = marginTop;
        detailsInfoLayout.setLayoutParams(params);
    }

    /** Plays a banner preview after a short delay, over the banner image. */
    public void playPreview(String url) {
        // Ignores empty URLs and calls made while detached.
        if (url == null || url.isEmpty() || !isAdded()) return;
        // Releasing first keeps at most one player alive; this call also clears any pending
        // handler task.
        releasePlayer();
        exoPlayer = new ExoPlayer.Builder(attachedContext).build();
        // The preview is always muted.
        exoPlayer.setVolume(0f);
        exoPlayer.addListener(new PlayerEventListener(this));
        playerView.setPlayer(exoPlayer);
        // Playback starts through HeartbeatTask one second later; a releasePlayer within that
        // second removes it from the handler, so no preview starts.
        handler.postDelayed(new HeartbeatTask(this, url, 3), 1000);
    }

    public void releasePlayer() {
        // A null token removes every pending callback and message, including any BrowseTask, not
        // only the preview start.
        handler.removeCallbacksAndMessages(null);
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        previewPlaying = false;
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView.setVisibility(View.GONE);
        }
    }

    public static void onBannerClicked(SectionFragment fragment, View view, Card card) {
        // The flag is set here and not cleared in this method; any further click is ignored while
        // it stays true.
        if (fragment.clickInProgress) return;
        fragment.clickInProgress = true;
        fragment.releasePlayer();
        // the player page reads a path (a String), the details page the card
        com.evberen.ott.utils.NavigationHelper.navigateToPage(fragment.activity, card.getTarget().getPageType(),
                "player".equalsIgnoreCase(card.getTarget().getPageType()) ? card.getTarget().getPath() : card,
                ScreenType.BANNERS, "Banner", card.getDisplay().getTitle(), card.getDisplay().getTitle());
        // BrowseTask 4 is posted one second after navigation starts.
        fragment.handler.postDelayed(new BrowseTask(fragment, 4), 1000);
    }

    public void setRowsVisible(boolean visible) {
        keepRowsVisible = visible;
        if (rowsContainer != null) rowsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // the page's mic stands outside the rows: hidden with them, so that no key moves the focus to it under the screen on top
        if (micButton != null) micButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // so does the activity's banner header (dots, title, description)
        if (!visible && activity instanceof MainActivity) ((MainActivity) activity).hideBannerFragment();
    }

    public void scrollToTop() {
        if (rowsFragment != null && rowsFragment.getVerticalGridView() != null) {
            // The second argument false jumps to the top row without a smooth scroll.
            rowsFragment.setSelectedPosition(0, false);
        }
    }

    public boolean isContentFocused() {
        return rowsContainer != null && rowsContainer.hasFocus();
    }

    public boolean isTopRowFocused() {
        return isContentFocused() && rowsFragment.getSelectedPosition() == 0;
    }

    public boolean isFirstItemFocused() {
        if (!isContentFocused()) return false;
        Object row = rowsFragment.getRowViewHolder(rowsFragment.getSelectedPosition());
        // A selected row that is not a ListRowPresenter holder counts as being at its first item,
        // as does a position of -1 or 0.
        return !(row instanceof androidx.leanback.widget.ListRowPresenter.ViewHolder)
                || ((androidx.leanback.widget.ListRowPresenter.ViewHolder) row).getSelectedPosition() <= 0;
    }

    public void requestContentFocus() {
        if (rowsFragment != null && rowsFragment.getVerticalGridView() != null) {
            rowsFragment.getVerticalGridView().requestFocus();
        }
    }

    /** Focus goes up to the banner dots. */
    public void focusBanner() {
        if (bannerFragment != null && bannerFragment.getView() != null) {
            bannerFragment.getView().setVisibility(View.VISIBLE);
            bannerFragment.getView().requestFocus();
        }
        // Refills the details area with the last card shown, which row focus may have changed.
        if (currentCard != null) showBannerDetails(currentCard);
    }

    public void onRowsFocused() {
        releasePlayer();
        keepRowsVisible = true;
    }

    /** The menu is about to take focus: remember the selection and stop the preview and the banners' auto scroll. */
    public void prepareForMenu() {
        releasePlayer();
        if (bannerFragment != null) bannerFragment.cancelAutoScroll();
        if (rowsFragment != null) {
            // Remembered so that the selection can be restored when focus leaves the menu.
            lastSelectedRow = rowsFragment.getSelectedPosition();
        }
    }

    public void showPartnerCoachMark() {
        // Only partner paths, those containing "partners/" or "partner/", get the toast.
        if (targetPage != null && (targetPage.contains("partners/") || targetPage.contains("partner/"))) {
            showToast(this, getString(R.string.home_partner_coach_mark));
        }
    }

    public void showNextCoachMark() {
        if (activity instanceof MainActivity) ((MainActivity) activity).resetSliderFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the preview and also drops any queued BrowseTask or HeartbeatTask.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // BrowseTask 2 is posted without delay, so it runs after onResume has finished.
        handler.post(new BrowseTask(this, 2));
    }
}
