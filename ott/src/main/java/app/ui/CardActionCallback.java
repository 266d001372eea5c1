/*
 * Decides what happens after a section card is chosen: either the card's target is opened, or a
 * sign-in or subscribe template dialog is shown. On failure it shows the template dialog for the
 * section's page code when the device is online, and a short no-internet toast otherwise. On
 * success the returned BottomTemplateInfo picks the branch. When neither show_signin nor
 * show_subscribe is "true", the target's page type chooses between the section player, a deep-link
 * branch and generic page navigation; otherwise the dialog is shown for the card itself. Each
 * instance is bound to one fragment, card, section name and page code.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;

import java.util.HashMap;

import cards.CardUtils;
import network.ConnectivityChecker;
import app.analytics2.ContentType;
import util.StringUtils;
import video.laminar.tv.chaupal.android.R;

public class CardActionCallback implements ResultCallback {
    /**
     * Every dialog, toast and navigation uses this fragment's activity, and getActivity() is read
     * when the result arrives, not when the callback is built.
     */
    public final SectionFragment owner;
    public final Card card;
    public final String sectionName;
    public final String pageCode;

    public CardActionCallback(SectionFragment owner, Card card, String sectionName, String pageCode) {
        this.owner = owner;
        this.card = card;
        this.sectionName = sectionName;
        this.pageCode = pageCode;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Connectivity picks between the dialog and a toast; the dialog gets the section's page
        // code as its path, with empty title and image.
        if (ConnectivityChecker.isConnected(owner.getActivity())) {
            NavigationHelper.showTemplateDialog(owner.getActivity(), sectionName, pageCode, "", "", app.analytics2.ScreenType.SECTION_SCREEN, "Home_Menu", "", null);
        } else {
            Toast.makeText(owner.getActivity(), owner.getActivity().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes the success payload is a BottomTemplateInfo; any other type throws
        // ClassCastException.
        BottomTemplateInfo response = (BottomTemplateInfo) object;
        AppLogger.debug("DEBUG", StringUtils.builder("PageType.getType(banner.getTarget().getPageType() + ")
                .append(ContentType.fromValue(card.getTarget().getPageType())).toString());
        String sourceCat = CardUtils.getSourceCategory(card);
        // True only for the primary, secondary or tertiary source category (case-insensitive); a
        // null category gives false. Example: a non-player card with source category primary and
        // page type details fails the deep-link test below, so it falls through to navigateToPage.
        boolean checkForPageTypeNavigation = sourceCat != null && (sourceCat.equalsIgnoreCase(AppConstants.SOURCE_CATEGORY_PRIMARY) || sourceCat.equalsIgnoreCase(AppConstants.SOURCE_CATEGORY_SECONDARY) || sourceCat.equalsIgnoreCase(AppConstants.SOURCE_CATEGORY_TERTIARY));
        // Both flags must differ from "true" (case-insensitive) for the card to be opened
        // directly; if either is "true", the template dialog is shown instead.
        if (!response.getData().getShow_signin().equalsIgnoreCase("true") && !response.getData().getShow_subscribe().equalsIgnoreCase("true")) {
            // Player targets either take the deep-link branch or open the section player with the
            // target path; every other page type goes through the else-if chain below.
            if (ContentType.fromValue(card.getTarget().getPageType()).equals(ContentType.Player)) {
                if (card.getTarget() != null && card.getTarget().getPageAttributes() != null
                        && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getIsDeeplinking()) && card.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")
                        && !TextUtils.isEmpty(card.getTarget().getPath()) && (!card.getTarget().getPageType().equalsIgnoreCase("details") || !checkForPageTypeNavigation)) {
                    // Deep-link target: nothing is opened from this callback
                    card.getTarget().getPath();
                    card.getTarget().getPath();
                    card.getTarget().getPageAttributes().getContentType();
                } else {
                    // Sets the content subtype on the shared analytics singleton to carousel
                    // before the player is opened.
                    AnalyticsHelper.getInstance().contentSubtype = "carousel";
                    NavigationHelper.openSectionPlayer(owner.getActivity(), "Banner", "", card.getTarget().getPath(), null);
                }
            } else if (card.getTarget() != null && card.getTarget().getPageAttributes() != null
                    && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getIsDeeplinking()) && card.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true")
                    && !TextUtils.isEmpty(card.getTarget().getPath()) && (!card.getTarget().getPageType().equalsIgnoreCase("details") || !checkForPageTypeNavigation)) {
                // Deep-link target: nothing is opened from this callback
                card.getTarget().getPath();
                card.getTarget().getPath();
                card.getTarget().getPageAttributes().getContentType();
            } else {
                // A missing target or page type becomes an empty string, not null, before
                // navigation.
                String pageType = (card.getTarget() == null || card.getTarget().getPageType() == null) ? "" : card.getTarget().getPageType();
                // The card's display title is passed for both title arguments.
                NavigationHelper.navigateToPage(owner.getActivity(), pageType, card, app.analytics2.ScreenType.BANNERS, "Banner", card.getDisplay().getTitle(), card.getDisplay().getTitle());
            }
        } else {
            // Sign-in or subscribe is required, so the dialog gets the card's own path, title and
            // image instead of the section page code used on failure.
            String path = card.getTarget().getPath();
            String title = card.getDisplay().getTitle() != null ? card.getDisplay().getTitle() : null;
            String imageUrl = card.getDisplay().getImageUrl() != null ? card.getDisplay().getImageUrl() : null;
            NavigationHelper.showTemplateDialog(owner.getActivity(), sectionName, path, title, imageUrl, app.analytics2.ScreenType.SECTION_SCREEN, "Home_Menu", "", null);
            HashMap<String, String> map = new HashMap<>();
            if (card.getTarget().getPageAttributes() != null) {
                if (CardUtils.getSourceCategory(card) != null) {
                    map.put("param_content_type", card.getTarget().getPageAttributes().getContentType());
                }
            }
            if (title != null) {
                map.put("content_name", title);
            }
            CleverTapTracker.getInstance();
        }
    }

}
