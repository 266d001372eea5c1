/*
 * Handles the BottomTemplateInfo fetched for a clicked banner card. When the data asks for sign-in
 * or a subscription, it opens a template dialog for the card's target path, title and image.
 * Otherwise it opens the section player, but only when the card's page type maps to
 * ContentType.Player. Failures do nothing.
 */
package home;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.ContentType;
import app.analytics2.ScreenType;
import app.context.AnalyticsTracker;
import app.ui.click.ProfileClickListener;

import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Card;

import java.util.HashMap;
import java.util.Objects;
import cards.CardUtils;

public class BottomTemplateCallback implements ResultCallback {

    public final Card card;
    public final String source;
    public final ProfileClickListener host;

    public BottomTemplateCallback(ProfileClickListener host, Card card, String source) {
        this.host = host;
        this.card = card;
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a BottomTemplateInfo, and both flag strings are read without a null
        // check.
        BottomTemplateInfo templateInfo = (BottomTemplateInfo) result;

        // Either flag set to "true", in any letter case, takes the dialog path; for example,
        // "TRUE" with "false" still opens the dialog.
        if (templateInfo.getData().getShow_signin().equalsIgnoreCase("true") || templateInfo.getData().getShow_subscribe().equalsIgnoreCase("true")) {
            String target = card.getTarget().getPath();
            String title = null;
            String thumbnail = null;

            if (card.getDisplay().getTitle() != null) {
                title = card.getDisplay().getTitle();
            }
            if (card.getDisplay().getImageUrl() != null) {
                thumbnail = card.getDisplay().getImageUrl();
            }
            // The host's owner must be a BannerPagerAdapter whose context is a FragmentActivity,
            // or these casts throw.
            NavigationHelper.showTemplateDialog(
                    (FragmentActivity) ((BannerPagerAdapter) host.owner).context,
                    source, target, title, thumbnail, ScreenType.SECTION_SCREEN, "Search_Page", "", null);
            HashMap m2 = new HashMap<>();
            // A content type is recorded only when the target has page attributes and CardUtils
            // finds a content type for the card.
            if (card.getTarget().getPageAttributes() != null && CardUtils.getContentType(card) != null) {
                m2.put("param_content_type", card.getTarget().getPageAttributes().getContentType());
            }
            if (title != null) {
                m2.put("content_name", title);
            }
            Objects.requireNonNull(CleverTapTracker.getInstance());

        } else {
            if (ContentType.fromValue(card.getTarget().getPageType()).equals(ContentType.Player)) {
                NavigationHelper.openSectionPlayer(
                        (FragmentActivity) ((BannerPagerAdapter) host.owner).context,"Banner",
                        "",
                        card.getTarget().getPath(), null);

            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {

    }
}
