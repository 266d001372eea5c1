/*
 * Finishes a templated banner click once the template lookup answers. On success it shows a
 * template dialog when the response asks for sign-in or subscription. Otherwise it routes the card
 * much as an untemplated banner would. On failure it shows the dialog with the stored template and
 * path if the device is online, and a no-internet toast otherwise. All card data is read through
 * the owning click listener.
 */
package app.tv.cards;

import android.text.TextUtils;
import android.widget.Toast;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import java.util.HashMap;
import java.util.Objects;

import network.ConnectivityChecker;
import app.analytics2.ContentType;
import app.analytics2.ScreenType;
import app.context.AnalyticsTracker;
import video.laminar.tv.chaupal.android.R;
import cards.CardUtils;

public class BannerTemplateCallback implements ResultCallback {
    public final BannerClickListener owner;
    /**
     * template feeds both dialogs. path is used only by onFailure, since onSuccess reads the
     * card's path into a local of the same name.
     */
    public final String template;
    public final String path;

    public BannerTemplateCallback(BannerClickListener owner, String template, String path) {
        this.owner = owner;
        this.template = template;
        this.path = path;
    }

    @Override
    public void onSuccess(Object response) {

        // The response must be a BottomTemplateInfo whose data has non-null show flags, because
        // equalsIgnoreCase is called on both.
        BottomTemplateInfo banner=(BottomTemplateInfo) response;
         AppLogger.debug("DEBUG", "PageType.getType(banner.getTarget().getPageType() + " + ContentType.fromValue(owner.card.getTarget().getPageType()));

        // Either flag equal to "true", ignoring case, shows the dialog instead of navigating.
        if (banner.getData().getShow_signin().equalsIgnoreCase("true") || banner.getData().getShow_subscribe().equalsIgnoreCase("true")){

            String path = owner.card.getTarget().getPath();

            // Title and image stay null when the card lacks them and reach the dialog as null.
            String title = null;
            if (owner.card.getDisplay().getTitle() != null) {
                title = owner.card.getDisplay().getTitle();
            }

            String img=null;
            if (owner.card.getDisplay().getImageUrl() != null) {
                img = owner.card.getDisplay().getImageUrl();
            }
            NavigationHelper.showTemplateDialog(
                    ((androidx.fragment.app.FragmentActivity) owner.presenter.context), template, path, title, img,ScreenType.SECTION_SCREEN,"Home_Menu","",null
            );


            HashMap<String, Object> homeConfigParamsMap = new HashMap<String, Object>();
            if (owner.card.getTarget().getPageAttributes() != null ) {
                String contentType = CardUtils.getContentType(owner.card);
                if (contentType != null) {
                    homeConfigParamsMap.put("param_content_type", owner.card.getTarget().getPageAttributes().getContentType());
                }
            }
            if (title != null) {
                homeConfigParamsMap.put("content_name", title);
            }
            Objects.requireNonNull(CleverTapTracker.getInstance());

        }
        else {
            // pageType falls back to empty, but the Player check below reads the target again, so
            // this branch expects the card to have a target.
            String pageType=  (owner.card.getTarget()!= null && owner.card.getTarget().getPageType() != null) ? owner.card.getTarget().getPageType(): "";

            if (ContentType.fromValue(owner.card.getTarget().getPageType()).equals(ContentType.Player)) {

                // Both branches give a flagged deeplink priority. Unflagged player targets open
                // with an empty image, unlike the untemplated route, which passes the banner
                // image.
                if (owner.card.getTarget() != null && owner.card.getTarget().getPageAttributes() != null && !TextUtils.isEmpty(owner.card.getTarget().getPageAttributes().getIsDeeplinking()) && owner.card.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true") && !TextUtils.isEmpty(owner.card.getTarget().getPath())) {
                    owner.presenter.loadDeeplink(owner.card.getTarget().getPath(), owner.card.getTarget().getPath(), owner.card.getTarget().getPageAttributes().getContentType());
                } else {
                      NavigationHelper.openSectionPlayer((androidx.fragment.app.FragmentActivity) owner.presenter.context, "Banner","",owner.card.getTarget().getPath(),null);
                }
            } else {
                if (owner.card.getTarget() != null && owner.card.getTarget().getPageAttributes() != null && !TextUtils.isEmpty(owner.card.getTarget().getPageAttributes().getIsDeeplinking()) && owner.card.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true") && !TextUtils.isEmpty(owner.card.getTarget().getPath())) {
                    owner.presenter.loadDeeplink(owner.card.getTarget().getPath(), owner.card.getTarget().getPath(), owner.card.getTarget().getPageAttributes().getContentType());
                } else {

                    // Non-player pages navigate by page type, with the card title used for both
                    // title arguments.
                    String title = owner.card.getDisplay().getTitle();
                    NavigationHelper.navigateToPage(((androidx.fragment.app.FragmentActivity) owner.presenter.context),
                            pageType, owner.card, ScreenType.BANNERS, "Banner", title, owner.card.getDisplay().getTitle());
                }
            }
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Online failures still open the template dialog, with empty title and image; only offline
        // failures fall back to a short toast.
        if (ConnectivityChecker.isConnected(owner.presenter.context)){
             NavigationHelper.showTemplateDialog(
                    ((androidx.fragment.app.FragmentActivity) owner.presenter.context), template, path, "", "",ScreenType.SECTION_SCREEN,"Home_Menu","",null
            );
        }
        else{
            Toast.makeText(owner.presenter.context, owner.presenter.context.getString(R.string.error_checkinternet),
                    Toast.LENGTH_SHORT).show();

        }
    }
}
