/*
 * Applies the result of a content page request to a SectionDetailsFragment, which holds all shared
 * state; this callback only writes its fields and calls its methods. On failure it clears loading,
 * then shows a message for a 404 or an error screen for anything else. On success it copies the
 * page data, buttons and info into the fragment and derives its content type and transactional
 * flag. It then walks every pane. A content pane initialises the views, a "Cast & Crew" section
 * builds a credits block, and other sections either become card rows or are queued when they are
 * empty but have more data. Finally it marks the fragment created and populates its rows.
 */
package app.details;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics2.ContentType;
import app.tasks3.TaskDispatcher;
import androidx.core.content.res.ResourcesCompat;
import rows.CardRowItem;

import video.laminar.tv.chaupal.android.R;

public class ContentPageCallback implements ResultCallback {
    /**
     * Target of every write in both callbacks, so the fragment's fields must exist before a result
     * arrives.
     */
    public final SectionDetailsFragment fragment;

    public ContentPageCallback(SectionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error yuppError) {
        // Loading is cleared first on both failure paths, before any navigation or message.
        fragment.setLoading(false);
        if (yuppError.getCode() == 404) {
            // When content is already on screen, the host activity is sent back and the initial
            // fragment is shown before the 404 message appears.
            if (fragment.isContentRendered) {
                ((MainActivity) fragment.hostActivity).onBackPressed();
                ((MainActivity) fragment.hostActivity).showInitialFragment(null);
            }
            fragment.showMessage(yuppError.getMessage(), yuppError.getMessage(), "");
        } else {
            // Any non-404 code reaches showError, together with a TaskDispatcher built around this
            // callback.
            fragment.showError(yuppError.getCode(),true, yuppError.getMessage(), "",
                    new TaskDispatcher(this, 10));
        }
    }

    @Override
    public void onSuccess(Object result) {
        // With no activity or a finishing one, every pane step is skipped, but loading is still
        // cleared at the end.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ContentPage contentPage = (ContentPage) result;
            // A page carrying an error stops here with loading cleared, so isCreated is not set
            // and no rows are populated.
            if (contentPage != null && contentPage.getError() != null) { fragment.setLoading(false); return; }
            if (contentPage != null) {
                fragment.contentPage = contentPage;
                // Each field is overwritten only when the response supplies it, so a missing part
                // keeps the value from an earlier response.
                if (contentPage.getPageData() != null) {
                    fragment.relatedList = contentPage.getPageData();
                }
                if (contentPage.getPageButtons() != null) {
                    fragment.pageButtons = contentPage.getPageButtons();
                }
                if (contentPage.getPageInfo() != null) {
                    fragment.pageInfo = contentPage.getPageInfo();
                }

                if (contentPage.getPageInfo() != null && contentPage.getPageInfo().getCode() != null) {
                    fragment.contentType = contentPage.getPageInfo().getCode();
                }
                // This reads fragment.pageInfo rather than the new page, so it can use info kept
                // from a previous result.
                if (fragment.pageInfo != null && fragment.pageInfo.getAttributes() != null && fragment.pageInfo.getAttributes().getContentType() != null) {
                    fragment.attributeContentType = fragment.pageInfo.getAttributes().getContentType();
                }

                if (contentPage.getPageInfo() != null && contentPage.getPageInfo().getPageType() != null) {
                    contentPage.getPageInfo().getPageType();
                }
            }
            // True only for the attribute text "true" in any case, for example "TRUE"; "yes" or a
            // missing attribute gives false.
            if (fragment.pageInfo != null && fragment.pageInfo.getAttributes() != null && fragment.pageInfo.getAttributes().getIsTransactional() != null && fragment.pageInfo.getAttributes().getIsTransactional().equalsIgnoreCase("true")) {{
                fragment.isTransactional = true;
            }} else
                fragment.isTransactional = false;

                // Iterates fragment.relatedList, which may still hold an earlier response's panes
                // if this one had no page data.
                for (int i = 0; i < fragment.relatedList.size(); i++) {
                    PageData pageData = fragment.relatedList.get(i);
                    // The content is stored before initViews so the views are built from this
                    // page's content.
                    if (ContentType.fromValue(pageData.getPaneType()) == ContentType.Content) {
                        fragment.content = pageData.getContent();
                        fragment.initViews();
                    } else if (pageData.getPaneType().equalsIgnoreCase("section")) {
                        // The cast layout is hidden at every section pane; only the Cast & Crew
                        // branch below can show it again.
                        if (fragment.castLayout != null)
                            fragment.castLayout.setVisibility(View.INVISIBLE);
                        if (fragment.relatedList.get(i).getSection().getSectionInfo().getName().equalsIgnoreCase("Cast & Crew")) {
                            String subTitle1Value = null, castCrewname = "";
                            Context context = fragment.getContext();
                            Section itemSection = fragment.relatedList.get(i).getSection();
                            int size = itemSection.getSectionData().getCards().size();
                            // Rebuilt for each Cast & Crew section, it maps each card's subtitle1
                            // role to its titles in card order. For example, cards (Director, A),
                            // (Actor, B), (Actor, C) give {Director: [A], Actor: [B, C]}.
                            fragment.paramMap = new HashMap<String, List<String>>();
                            fragment.paramMap.clear();
                            // The prefix means castCrewname is never empty, so the visibility test
                            // below really depends on subTitle1Value.
                            castCrewname = "Cast : ";
                            for (int j = 0; j < size; j++) {
                                Card element = itemSection.getSectionData().getCards().get(j);
                                String role = element.getDisplay().getSubtitle1();
                                if (!fragment.paramMap.containsKey(role)) fragment.paramMap.put(role, new ArrayList<String>());
                                ((List<String>) fragment.paramMap.get(role)).add(element.getDisplay().getTitle());
                                // Every Director card rewrites directorText, so the last director
                                // in card order is the one shown.
                                if (element.getDisplay().getSubtitle1().equalsIgnoreCase("Director")) {
                                    String nameList = element.getDisplay().getTitle();
                                    fragment.directorText.setText("Director : " + nameList);
                                    fragment.directorText.setVisibility(View.VISIBLE);
                                    fragment.directorText.setFocusable(false);
                                } else {
                                    subTitle1Value = element.getDisplay().getTitle();
                                    if (j == 0)
                                        castCrewname += element.getDisplay().getTitle();
                                    else
                                        castCrewname += ", " + element.getDisplay().getTitle();
                                }
                            }
                            // subTitle1Value is set only by a non-Director card, so a section
                            // holding only directors leaves the cast layout invisible.
                            if (!TextUtils.isEmpty(castCrewname) && castCrewname.trim().length() > 0 && subTitle1Value != null && !subTitle1Value.isEmpty() && fragment.paramMap != null) {
                                // Credit rows are built only when the container, configs and
                                // cast/crew order config are all present.
                                if (fragment.paramMap.size() > 0 && fragment.castContainer != null && fragment.configs != null && fragment.configs.getCastCrewOrder() != null) {
                                    try {
                                        // credit rows follow the order given by the cast/crew order config
                                        JSONArray jsonArray = new JSONArray(fragment.configs.getCastCrewOrder());
                                        // An empty order hides the cast layout here, but the line
                                        // after this block sets it visible again.
                                        if (jsonArray.length() > 0) {
                                            fragment.castContainer.setVisibility(View.VISIBLE);
                                            fragment.castLayout.setVisibility(View.VISIBLE);
                                            // A header label, "Credits", styled with the medium
                                            // font, goes in before any credit row.
                                            TextView lblRow = new TextView(context);
                                            lblRow.setText("Credits");
                                            Typeface creditTypeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.poppins_medium);
                                            lblRow.setTypeface(creditTypeface);
                                            lblRow.setGravity(Gravity.START);
                                            lblRow.setTextColor(fragment.getResources().getColor(R.color.white70));
                                            lblRow.setTextSize(14);
                                            fragment.castContainer.addView(lblRow);
                                            String titleSecond = "", value;
                                            // Each order entry must have "code" and "title";
                                            // getString throws JSONException when either is
                                            // missing, which ends the loop in the catch.
                                            for (int jsonArrayCount = 0; jsonArrayCount < jsonArray.length(); jsonArrayCount++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(jsonArrayCount);
                                                lblRow = new TextView(context);
                                                value = jsonObject.getString("code");
                                                titleSecond = jsonObject.getString("title");
                                                // The role is looked up by the entry's code first
                                                // and by its title as a fallback. For example,
                                                // {code: "Actor", title: "Featuring"} with Actor →
                                                // [B, C] yields the row "Featuring: B, C" and sets
                                                // userType to "B, C".
                                                if (fragment.paramMap.containsKey(value)) {
                                                    value = fragment.paramMap.get(value).toString();
                                                    // List.toString gives "[B, C]"; removing the
                                                    // brackets leaves a comma list, and it also removes
                                                    // any brackets inside the names.
                                                    value = value.replace("[", "").replace("]", "");
                                                    // The first matching substring of the title decides
                                                    // which AnalyticsHelper field receives the names, so
                                                    // a title containing both "Producer" and "Studios"
                                                    // only sets channelName.
                                                    if (titleSecond.contains("Producer")) {
                                                        AnalyticsHelper.getInstance().channelName = value;
                                                    } else if (titleSecond.contains("Featuring")) {
                                                        AnalyticsHelper.getInstance().userType = value;
                                                    } else if (titleSecond.contains("Studios")) {
                                                        AnalyticsHelper.getInstance().trayPosition = value;
                                                    }
                                                    // Only rows matched by code are limited to one
                                                    // ellipsised line; rows matched by title in the
                                                    // fallback can wrap.
                                                    lblRow.setMaxLines(1);
                                                    lblRow.setEllipsize(TextUtils.TruncateAt.END);
                                                    // The title and the names are joined into HTML as
                                                    // they are, with the label in a darker grey than the
                                                    // names.
                                                    lblRow.setText(Html.fromHtml("<font color='#737373' size='10'>" + titleSecond + ":</font> <font color='#a6a6a6' size='10'> " + value + "</font>"));
                                                    creditTypeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.poppins_regular);
                                                    lblRow.setTypeface(creditTypeface);
                                                    lblRow.setGravity(Gravity.START);
                                                    fragment.castContainer.addView(lblRow);
                                                } else {
                                                    // Used when the code matches no role, so an entry
                                                    // whose title equals a role name still produces a
                                                    // row.
                                                    if (fragment.paramMap.containsKey(titleSecond)) {
                                                        value = fragment.paramMap.get(titleSecond).toString();
                                                        value = value.replace("[", "").replace("]", "");
                                                        if (titleSecond.contains("Producer")) {
                                                            AnalyticsHelper.getInstance().channelName = value;
                                                        } else if (titleSecond.contains("Featuring")) {
                                                            AnalyticsHelper.getInstance().userType = value;
                                                        } else if (titleSecond.contains("Studios")) {
                                                            AnalyticsHelper.getInstance().trayPosition = value;
                                                        }
                                                        lblRow.setText(Html.fromHtml("<font color='#737373' size='10'>" + titleSecond + ":</font> <font color='#a6a6a6' size='10'> " + value + "</font>"));
                                                        creditTypeface = ResourcesCompat.getFont(fragment.requireContext(), R.font.poppins_regular);
                                                        lblRow.setTypeface(creditTypeface);
                                                        lblRow.setGravity(Gravity.START);
                                                        fragment.castContainer.addView(lblRow);
                                                    }
                                                }
                                            }
                                        } else
                                            fragment.castLayout.setVisibility(View.GONE);
                                    } catch (JSONException e) {
                                        // a malformed order leaves the credits rows added so far
                                    }
                                }
                                fragment.castLayout.setVisibility(View.VISIBLE);
                            } else
                                fragment.castLayout.setVisibility(View.INVISIBLE);
                            // castText is made non-focusable whether or not the credits were
                            // shown.
                            fragment.castText.setFocusable(false);
                        } else if (fragment.relatedList.get(i).getSection().getSectionData().getCards().size() > 0) {
                            // Aligns the rows grid by a fixed pixel offset from the top; both
                            // percent offsets are disabled, so only rowsTopPadding applies.
                            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                                Resources res = fragment.getResources();
                                final VerticalGridView verticalGridView = fragment.rowsFragment.getVerticalGridView();
                                final int rowsTopPadding = res.getDimensionPixelSize(R.dimen.details_recomendations_align_top);
                                verticalGridView.setItemAlignmentOffset(0);
                                verticalGridView.setItemAlignmentOffsetPercent(
                                        VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED);
                                verticalGridView.setWindowAlignmentOffset(rowsTopPadding);
                                verticalGridView.setWindowAlignmentOffsetPercent(
                                        VerticalGridView.WINDOW_ALIGN_OFFSET_PERCENT_DISABLED);
                                // NO_EDGE keeps that fixed offset at the first and last rows as
                                // well.
                                verticalGridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_NO_EDGE);
                                verticalGridView.setFocusable(false);
                                verticalGridView.setFocusableInTouchMode(false);
                            }
                            Section.SectionInfo sectionInfo = fragment.relatedList.get(i).getSection().getSectionInfo();
                            Section.SectionControls controls = fragment.relatedList.get(i).getSection().getSectionControls();
                            List<Card> cardList = fragment.relatedList.get(i).getSection().getSectionData().getCards();
                            String myRecoTrackingId = "";
                            // The tracking id defaults to an empty string when the section data
                            // has none.
                            if (fragment.relatedList.get(i).getSection().getSectionData() != null && fragment.relatedList.get(i).getSection().getSectionData().getMyRecoTrackingId() != null) {
                                myRecoTrackingId = fragment.relatedList.get(i).getSection().getSectionData().getMyRecoTrackingId();
                            }
                            // The card list is created lazily and keeps growing across every card
                            // section in this result.
                            if (fragment.cards == null) fragment.cards = new ArrayList<>();
                            fragment.cards.addAll(fragment.relatedList.get(i).getSection().getSectionData().getCards());
                            // scrollPosition is post-incremented, so successive rows get
                            // consecutive positions starting from its current value. The card type
                            // comes from the first card, which exists because the list size was
                            // checked above.
                            HeaderItemWithControls header = new HeaderItemWithControls(fragment.scrollPosition ++, sectionInfo.getName(), fragment.pageType, cardList.get(0).getCardType(), controls, myRecoTrackingId);

                            CardRowItem cardRowItem = new CardRowItem(fragment.relatedList.get(i).getPaneType(), header, cardList);
                            // Collected header items are what populateRows later turns into rows.
                            fragment.headerItems.add(cardRowItem);

                        } else if (fragment.relatedList.get(i).getSection().getSectionData().getHasMoreData()) {
                            // An empty section that reports more data adds no row; it is queued in
                            // cardList and marks the banner as loaded.
                            fragment.isBannerLoaded = true;
                            fragment.cardList.add(fragment.relatedList.get(i).getSection());
                        }
                        // Focus is requested after every section pane, not only after the last
                        // one.
                        fragment.requestInitialFocus();
                    }
                }
            // isCreated is set before addRows, populateRows then reads the header items collected above.
            fragment.isCreated = true;
            // populateRows runs for every pane outcome, including a result with no section panes.
            SectionDetailsFragment.populateRows(fragment);
        }
        // This is reached on every success path except the early return for an error page, which
        // clears loading itself.
        fragment.setLoading(false);
    }
}
