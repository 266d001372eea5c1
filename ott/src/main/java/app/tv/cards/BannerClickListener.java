/*
 * Handles a click on a home banner card. It drops repeat clicks for one second, records rail and
 * item indexes and a carousel-click analytics event, then routes the card. Cards with a template
 * wait for an asynchronous template lookup, answered by BannerTemplateCallback. The rest open a
 * deeplink, the player or a page directly, based on the card's target.
 */
package app.tv.cards;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;

import java.util.Objects;

import app.analytics2.ContentType;
import app.analytics2.ScreenType;
import app.analytics3.AnalyticsSession;
import analytics.upload.ViewTask;
import app.context.AnalyticsTracker;

public class BannerClickListener implements View.OnClickListener {
    /**
     * BannerTemplateCallback reads both fields through this listener after the lookup completes.
     */
    public final BannerPresenter presenter;
    public final Card card;

    public BannerClickListener(BannerPresenter presenter, Card card) {
        this.presenter = presenter;
        this.card = card;
    }

    /**
     * Expects presenter.context to be a FragmentActivity and the card to have a display, since
     * both are cast or dereferenced without checks.
     */
    @Override
    public void onClick(View v) {
        // hasAutoScroll acts as a click guard: set here and cleared one second later (ViewTask 24),
        // so clicks in between are dropped.
        if (presenter.hasAutoScroll) {
            return;
        }
        presenter.hasAutoScroll = true;

        String menuCode = "";
        String menuName = "";
        // Menu code and name come from the activity's selected menu; in any other context they
        // stay empty strings in the click event.
        if (presenter.context instanceof MainActivity){
            menuCode =((MainActivity) presenter.context).menuList.get(((MainActivity) presenter.context).selectedMenuPosition).getCode();
            menuName =((MainActivity) presenter.context).menuList.get(((MainActivity) presenter.context).selectedMenuPosition).getDisplayText();
        }
        // Banners are always recorded as rail index 1, with the item index taken from the
        // presenter's position.
        AnalyticsSession.getInstance().railIndex = String.valueOf(1);
        AnalyticsSession.getInstance().itemIndex = String.valueOf(presenter.position);
          AnalyticsSession.getInstance().subSection = "";
        AnalyticsHelper.getInstance().railName = "Banners";
        CleverTapTracker.getInstance().sendEvent("craousel_clicked", AnalyticsHelper.getInstance().getContentClickParams((androidx.fragment.app.FragmentActivity) presenter.context, menuCode, card.getDisplay().getTitle(), menuName, card));
        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
        String bannerClickEvent = AnalyticsHelper.getInstance().bannerClickEvent;
        AnalyticsHelper.getInstance().getContentClickParams((androidx.fragment.app.FragmentActivity) presenter.context, menuCode, card.getDisplay().getTitle(), menuName, card);
        Objects.requireNonNull(cleverTapTracker);

        // The no-argument Handler binds to the calling thread's looper, which for a click callback
        // is the UI thread.
        new Handler().postDelayed(new ViewTask(this, 24), 1000L);



        final String template=card.getTemplate();
        final String path = card.getTarget() != null ? card.getTarget().getPath() : null;

        // A non-empty template defers routing until the template info returns; path may be null
        // here when the card has no target.
        if (template != null && !template.equalsIgnoreCase("")) {
            CleverTapTracker.getInstance().pushUserEvent((Activity) presenter.context, "Last_Clicked_Content", card.getDisplay().getTitle());
            OttSdkUtils.getBottomTemplateInfo2(((Activity) presenter.context), template, path, new BannerTemplateCallback(this, template, path));
        } else {
            // Deeplinking needs a target, page attributes, an isDeeplinking value equal to "true"
            // ignoring case, and a non-empty path. The path is passed twice to loadDeeplink.
            if (card.getTarget() != null && card.getTarget().getPageAttributes() != null && !TextUtils.isEmpty(card.getTarget().getPageAttributes().getIsDeeplinking()) && card.getTarget().getPageAttributes().getIsDeeplinking().equalsIgnoreCase("true") && !TextUtils.isEmpty(card.getTarget().getPath())) {
                presenter.loadDeeplink(card.getTarget().getPath(), card.getTarget().getPath(), card.getTarget().getPageAttributes().getContentType());
            } else {
                String pageType = (card.getTarget() != null && card.getTarget().getPageType() != null) ? card.getTarget().getPageType() : "";
                // A Player page type opens the player with the banner image. Failing that, a path
                // containing "/play/" in any case also opens it, so "/Movies/PLAY/x" matches after
                // lowercasing. Everything else navigates by pageType, which is empty when the
                // target lacks one.
                if (card.getTarget() != null && card.getTarget().getPageType() != null && !card.getTarget().getPageType().equalsIgnoreCase("") && ContentType.fromValue(card.getTarget().getPageType()).equals(ContentType.Player)) {
                    NavigationHelper.openSectionPlayer((androidx.fragment.app.FragmentActivity) presenter.context, "Banner", card.getDisplay().getImageUrl()!=null?card.getDisplay().getImageUrl():"", path, null);
                } else if (card.getTarget() != null && card.getTarget().getPath() != null && card.getTarget().getPath().toLowerCase().contains("/play/")) {
                    NavigationHelper.openSectionPlayer((androidx.fragment.app.FragmentActivity) presenter.context, "Banner", card != null ? card.getDisplay().getImageUrl() : "", path, null);
                } else {
                    NavigationHelper.navigateToPage(((androidx.fragment.app.FragmentActivity) presenter.context), pageType, card, ScreenType.BANNERS, "Banner", card.getDisplay().getTitle(), card.getDisplay().getTitle());
                }
            }
        }
    }
}
