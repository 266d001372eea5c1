/*
 * Turns a loaded content page into the details fragment's state and its row of action buttons.
 * onSuccess stores the page, its buttons and the related pane list on the fragment, and picks the
 * first pane of Content type as the fragment's content. It fills the analytics helper's singleton
 * fields from the page attributes and computes the watched percentage. It then builds the buttons
 * and clears the loading flag. updateButtons reads the fragment's content, page buttons and
 * listeners, and writes back focus and availability flags, the resume progress view and the like
 * and dislike views.
 */
package app.details;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.PageInfo;

import app.analytics2.ContentType;
import app.analytics3.AnalyticsSession;

import video.laminar.tv.chaupal.android.R;

public class DetailsPageCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final SectionDetailsFragment fragment;

    public DetailsPageCallback(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        ContentPage resultPage = (ContentPage) data;
        // Dropping the result once the fragment is detached keeps it away from calls that need an
        // attached fragment, such as getString and getResources, which the button building below
        // uses.
        if (!fragment.isAdded()) return;

        fragment.contentPage = resultPage;
        fragment.pageButtons = fragment.contentPage.getPageButtons();
        // The loop below reads this list's size without a null check, so the page data list must
        // be present in every successful response.
        fragment.relatedList = fragment.contentPage.getPageData();
        if (fragment.contentPage.getPageInfo() != null) fragment.contentPage.getPageInfo().getPageType();

        // Only the first pane whose type maps to ContentType.Content is kept; if none matches,
        // fragment.content keeps whatever value it had before, and updateButtons reads that value.
        for (int i = 0, size = fragment.relatedList.size(); i < size; i++) {
            PageData pageData = fragment.relatedList.get(i);
            if (ContentType.fromValue(pageData.getPaneType()) == ContentType.Content) {
                fragment.content = pageData.getContent();
                break;
            }
        }

        // Analytics Events
        PageInfo pageInfo = fragment.contentPage.getPageInfo();
        // Each analytics field falls back to the string "-1" when its attribute is missing, so a
        // page with no pay type records isFree as "-1" rather than null; the fields live on a
        // singleton, so every page load overwrites the previous page's values.
        if (pageInfo != null) {
            if (pageInfo.getAttributes() != null) {
                AnalyticsHelper.getInstance();
                if (AnalyticsSession.getInstance().pageSource != null) {
                    String deepLinkPageName = AnalyticsSession.getInstance().pageSource;
                }

                AnalyticsHelper.getInstance().isFree = pageInfo.getAttributes().getPayType() != null ? pageInfo.getAttributes().getPayType() : "-1";
                AnalyticsHelper.getInstance().contentType = pageInfo.getAttributes().getMediaContentType() != null ? pageInfo.getAttributes().getMediaContentType() : "-1";
                AnalyticsHelper.getInstance().channelPartner = pageInfo.getAttributes().getNetworkName() != null ? pageInfo.getAttributes().getNetworkName() : "-1";
                AnalyticsHelper.getInstance().genre = pageInfo.getAttributes().getGenre() != null ? pageInfo.getAttributes().getGenre() : "-1";
                AnalyticsHelper.getInstance().showName = pageInfo.getAttributes().getTvShowName() != null ? pageInfo.getAttributes().getTvShowName() : "-1";
                AnalyticsHelper.getInstance().episodeNumber = pageInfo.getAttributes().getEpisodeSeqNo() != null ? pageInfo.getAttributes().getEpisodeSeqNo() : "-1";
                AnalyticsHelper.getInstance().seasonNumber = pageInfo.getAttributes().getSeasonSeqNo() != null ? pageInfo.getAttributes().getSeasonSeqNo() : "-1";
                AnalyticsHelper.getInstance();
                if ((pageInfo.getAttributes().getContentType() != null) && (pageInfo.getAttributes().getContentType().length() > 0)) {
                    pageInfo.getAttributes().getContentType();
                }
            }
        }
        // Reset before the rebuild so updateButtons renders this page's buttons; updateButtons
        // sets it back to true once the rows are built.
        fragment.isButtonsRendered = false;
        if (fragment.contentPage != null && fragment.contentPage.getPageInfo() != null && fragment.contentPage.getPageInfo().getAttributes() != null && fragment.contentPage.getPageInfo().getAttributes().getWatchedPosition() != null) {
            // The watched position is parsed as a fraction and scaled to a whole percentage,
            // truncated by the int cast: "0.457" gives 45.7 and then 45. A string that is not a
            // number makes Float.valueOf throw NumberFormatException.
            fragment.watchedPercent = (int)(Float.valueOf(fragment.contentPage.getPageInfo().getAttributes().getWatchedPosition()) * 100);
        }
        // Buttons are built before loading is turned off, so the action row is already in place
        // when the loading state ends.
        updateButtons();

        fragment.setLoading(false);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!fragment.isAdded()) return;
        // On failure only the loading state is cleared; the fragment's page, content and button
        // fields keep their earlier values.
        fragment.setLoading(false);
    }

    /**
     * Scans the content's data rows for the first one typed "button". When it finds one, it clears
     * the action row container and, if buttons are not yet rendered, builds a fresh horizontal
     * layout from the button elements, an optional favourite button and an optional like and
     * dislike pair. It adds that layout to the container. The outer loop stops after that first
     * button row.
     */
    private void updateButtons() {
        int rowCount = fragment.content.getDataRows().size();
        Context context = fragment.getContext();
        for (int i = 0; i < rowCount; i++) {
            if (fragment.content.getDataRows().get(i).getRowDataType().equalsIgnoreCase("button")) {
                LinearLayoutCompat rootLayout = fragment.rootView.findViewById(R.id.detail_info_r2);
                LinearLayout linearLayout2 = new LinearLayout(fragment.activity);
                ContextThemeWrapper context2 = new ContextThemeWrapper(fragment.activity, R.style.relative_layout_detail_info);
                RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(context2, null);
                linearLayout2.setLayoutParams(rlp2);
                // The container is cleared and the row counter reset even when isButtonsRendered
                // is already true; in that case nothing is added back.
                rootLayout.removeAllViews();
                fragment.actionRowCount = 0;
                if (!fragment.isButtonsRendered) {
                    // Walks the rows from the last down to index 1, so row 0 is never read here.
                    // Because noOfButtons restarts at zero for each row and views are inserted at
                    // that index, an earlier row's buttons end up ahead of a later row's: row 2
                    // holding A, B and row 1 holding C gives C, A, B.
                    for (int j = fragment.content.getDataRows().size() - 1; j > 0; j--) {
                        Content.DataRow dataRow = fragment.content.getDataRows().get(j);
                        int elementsSize = dataRow.getElements().size();
                        int noOfButtons = 0;
                        for (int k = 0; k < elementsSize; k++) {
                            Content.Elements mElement = dataRow.getElements().get(k);
                            String elementType = mElement.getElementType();
                            String elementSubType = mElement.getElementSubtype();

                            // Sign-in and sign-up buttons are skipped; every other button element
                            // becomes an inflated sample_button view.
                            if (elementType.equalsIgnoreCase("button") && !elementSubType.equalsIgnoreCase("signin") && !elementSubType.equalsIgnoreCase("signup")) {
                                // On the FIRETV device, rental and subscription-type buttons use
                                // the element data as both label and tag and get no resume or
                                // width handling; every other button goes to the branch below.
                                if (AppConfig.device == Device.FIRETV && (elementSubType.equalsIgnoreCase("rental") || elementSubType.equalsIgnoreCase("subscribe") || elementSubType.equalsIgnoreCase("subscription"))) {
                                    RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sample_button, new RelativeLayout(context));
                                    Button button = mLayout.findViewById(R.id.sample_bt);
                                    button.setOnFocusChangeListener(fragment.buttonFocusListener);
                                    if (noOfButtons == 0) {
                                        button.requestFocus();
                                        AppLogger.log("RF", "No of buttons3 " + noOfButtons + " " + elementSubType);
                                    }
                                    button.setText(mElement.getData());
                                    button.setTag(mElement.getData());
                                    button.setContentDescription(mElement.getTarget());
                                    // The content title serves as the transition name and is
                                    // remembered as lastButtonTitle, falling back to "NA" when the
                                    // content or its title is missing.
                                    button.setTransitionName(fragment.content != null && fragment.content.getTitle() != null ? fragment.content.getTitle().toString() : "NA");
                                    fragment.lastButtonTitle = fragment.content != null && fragment.content.getTitle() != null ? fragment.content.getTitle().toString() : "NA";
                                    button.setClickable(mElement.getIsClickable());
                                    button.setOnClickListener(fragment.buttonClickListener);
                                    // Inserting at noOfButtons keeps this row's buttons in element
                                    // order.
                                    linearLayout2.addView(mLayout, noOfButtons);
                                    fragment.isButtonAvailable = true;
                                    noOfButtons++;
                                } else {
                                    RelativeLayout mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sample_button, new RelativeLayout(context));
                                    Button button = mLayout.findViewById(R.id.sample_bt);
                                    button.setOnFocusChangeListener(fragment.buttonFocusListener);
                                    // Reassigned for each button so the resume check just below
                                    // acts on this button's own progress bar; after the loop it
                                    // refers to the last such button built.
                                    fragment.resumeProgress = mLayout.findViewById(R.id.details_resume_btn_progress);
                                    if (noOfButtons == 0) {
                                        button.requestFocus();
                                        AppLogger.log("RF", "No of buttons4 " + noOfButtons + " " + elementSubType);
                                    }
                                    // An empty data string falls back to the subtype in title case
                                    // for the label, and the tag holds the subtype rather than the
                                    // visible label.
                                    button.setText(!"".equals(mElement.getData()) ? mElement.getData() : fragment.toTitleCase(elementSubType));
                                    button.setTag(elementSubType);
                                    if (!"".equals(mElement.getData())) {
                                        mElement.getData().equalsIgnoreCase("trailer");
                                    }
                                    // A resume button shows its progress bar; the bar value is set
                                    // only for a non-zero watchedPercent, for example 45 from a
                                    // watched position of 0.457.
                                    if (!"".equals(mElement.getData()) && (mElement.getData().equalsIgnoreCase("resume") || mElement.getData().equalsIgnoreCase("resume now"))) {
                                        fragment.resumeProgress.setVisibility(View.VISIBLE);
                                        if (fragment.watchedPercent != 0) {
                                            fragment.resumeProgress.setProgress(fragment.watchedPercent);
                                        }
                                    }
                                    // Latest-episode buttons get a fixed width from
                                    // margin_default_180; the cast requires the button's layout
                                    // params inside sample_button to be FrameLayout params,
                                    // otherwise it throws ClassCastException.
                                    if (mElement.getData().equalsIgnoreCase("watch latest episode") || mElement.getData().equalsIgnoreCase("watch latest episodes")) {
                                        int buttonSize = (int) fragment.activity.getResources().getDimension(R.dimen.margin_default_180);
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
                                        // Changes the width to the specified *pixels*
                                        params.width = buttonSize;
                                        button.setLayoutParams(params);
                                    }
                                    button.setContentDescription(mElement.getTarget());
                                    button.setTransitionName(fragment.content != null && fragment.content.getTitle() != null ? fragment.content.getTitle().toString() : "NA");

                                    fragment.lastButtonTitle = fragment.content != null && fragment.content.getTitle() != null ? fragment.content.getTitle().toString() : "NA";
                                    button.setClickable(mElement.getIsClickable());
                                    button.setOnClickListener(fragment.buttonClickListener);
                                    linearLayout2.addView(mLayout, noOfButtons);
                                    fragment.isButtonAvailable = true;
                                    noOfButtons++;
                                }
                            }
                        }
                    }
                    // Marked as rendered before the favourite and like views are added; a later
                    // call while the flag is still true only clears the container.
                    fragment.isButtonsRendered = true;
                    AppLogger.logWithTag(fragment.tag, "getShowFavouriteButton updateButtons: button ");
                    // The favourite button takes focus only when no earlier button set
                    // isButtonAvailable, so the first action button keeps its focus; its tag and
                    // background depend on whether the item is already a favourite.
                    if (fragment.pageButtons != null && fragment.pageButtons.getShowFavouriteButton()) {
                        Button addFavouriteButton = new Button(context);
                        addFavouriteButton.setScaleX(0.95f);
                        addFavouriteButton.setScaleY(0.95f);
                        if (!fragment.isButtonAvailable) {
                            addFavouriteButton.requestFocus();
                            AppLogger.log("requestfocus", "2373");
                        }
                        fragment.isButtonAvailable = true;
                        if (fragment.pageButtons.getIsFavourite()) {
                            addFavouriteButton.setTag(fragment.getString(R.string.action_remove_to_favorites));
                            addFavouriteButton.setBackground(fragment.getResources().getDrawable(R.drawable.remove_watch_list_selector));
                        } else {
                            addFavouriteButton.setTag(fragment.getString(R.string.action_add_to_favorites));
                            addFavouriteButton.setBackground(fragment.getResources().getDrawable(R.drawable.add_to_watch_list_selector));
                        }

                        addFavouriteButton.setOnClickListener(fragment.buttonClickListener);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) fragment.getResources().getDimension(R.dimen.action_button_lang_height), (int) fragment.getResources().getDimension(R.dimen.action_button_lang_height));
                        int dimension = (int) fragment.getResources().getDimension(R.dimen.margin_default_10);
                        params.setMarginStart(0);
                        addFavouriteButton.setLayoutParams(params);
                        addFavouriteButton.setOnFocusChangeListener(fragment.buttonFocusListener);
                        if (linearLayout2.getParent() != null) ((ViewGroup) linearLayout2.getParent()).removeView(linearLayout2);
                        linearLayout2.addView(addFavouriteButton);
                    }

                    //Like Button
                    if (fragment.pageButtons != null && fragment.pageButtons.getUserLike() != null && fragment.pageButtons.getUserLike().getShowLikeButton() != null && fragment.pageButtons.getUserLike().getShowLikeButton()) {
                        fragment.likeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.imageview_layout, new LinearLayout(context));
                        fragment.likeIcon  = fragment.likeLayout.findViewById(com.imaads.R.id.image);
                        fragment.likeIcon.setImageResource(R.drawable.like_icon_normal);
                        if (!fragment.isButtonAvailable) fragment.likeLayout.requestFocus();
                        fragment.isButtonAvailable = true;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) fragment.getResources().getDimension(R.dimen.action_button_lang_height), (int) fragment.getResources().getDimension(R.dimen.action_button_lang_height));
                        params.setMarginStart((int)fragment.getResources().getDimension(R.dimen.margin_default_10));
                        fragment.likeLayout.setLayoutParams(params);
                        fragment.likeLayout.setScaleX(0.95f);
                        fragment.likeLayout.setScaleY(0.95f);
                        fragment.likeLayout.setTag("like");
                        fragment.likeLayout.setOnClickListener(fragment.buttonClickListener);
                        if (linearLayout2.getParent() != null) ((ViewGroup) linearLayout2.getParent()).removeView(linearLayout2);
                        linearLayout2.addView(fragment.likeLayout);
                       // Dislike Button
                        fragment.dislikeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.imageview_layout, new LinearLayout(context));
                        fragment.dislikeIcon  = fragment.dislikeLayout.findViewById(com.imaads.R.id.image);
                        fragment.dislikeIcon.setImageResource(R.drawable.dislike_icon_normal);
                        if (!fragment.isButtonAvailable) fragment.dislikeLayout.requestFocus();
                        fragment.isButtonAvailable = true;
                        fragment.dislikeLayout.setScaleX(0.95f);
                        fragment.dislikeLayout.setScaleY(0.95f);
                        fragment.likeLayout.setOnFocusChangeListener(fragment.favouriteFocusListener);
                        fragment.dislikeLayout.setOnFocusChangeListener(fragment.favouriteFocusListener);

                        // Reaction type 1 or -1 restores the user's earlier like or dislike with
                        // its animation and resets the opposite icon; any other value records 0
                        // and resets both icons. LikeCallback applies the same mapping after a
                        // reaction is sent.
                        if (fragment.pageButtons.getUserLike().getReactionType() == 1) {
                            fragment.userReaction = 1;
                            fragment.playLikeAnimation();
                            fragment.dislikeIcon.setImageResource(R.drawable.dislike_icon_normal);
                        } else if (fragment.pageButtons.getUserLike().getReactionType() == -1) {
                            fragment.userReaction = -1;
                            fragment.playDislikeAnimation();
                            fragment.likeIcon.setImageResource(R.drawable.like_icon_normal);
                        } else {
                            fragment.userReaction = 0;
                            fragment.dislikeIcon.setImageResource(R.drawable.dislike_icon_normal);
                            fragment.likeIcon.setImageResource(R.drawable.like_icon_normal);
                        }

                        fragment.dislikeLayout.setTag("dislike");
                        fragment.dislikeLayout.setOnClickListener(fragment.buttonClickListener);
                        params = new RelativeLayout.LayoutParams((int) fragment.getResources().getDimension(R.dimen.action_button_lang_height), (int) fragment.getResources().getDimension(R.dimen.action_button_lang_height));
                        params.setMarginStart((int)fragment.getResources().getDimension(R.dimen.margin_default_10));
                        fragment.dislikeLayout.setLayoutParams(params);
                        if (linearLayout2.getParent() != null) ((ViewGroup) linearLayout2.getParent()).removeView(linearLayout2);
                        linearLayout2.addView(fragment.dislikeLayout);
                    }
                    // The layout is added only when it has at least one child, at index
                    // actionRowCount, which then moves from 0 to 1.
                    if (linearLayout2.getChildCount() != 0) {
                        rootLayout.addView(linearLayout2, fragment.actionRowCount++);
                    }
                }
                // Stops after the first button row, whether or not anything was built for it.
                break;
            }
        }
    }
}
