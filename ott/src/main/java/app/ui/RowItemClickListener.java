/*
 * Handles clicks on items in the section fragment's rows. The clicked row is resolved to its
 * CardRowItem header, and section, position, menu and channel details are recorded in the
 * AnalyticsSession and AnalyticsHelper singletons. The listener then either opens a View All
 * screen or navigates to the clicked item and sends CleverTap events. State flows through public
 * fields of SectionFragment (rowItems, targetPage, currentMenuName, clickInProgress, handler) and
 * of MainActivity (menuList and the selected and previous menu positions). The item-click path is
 * gated by fragment.clickInProgress and ends by posting a FocusRunnable one second later.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.widget.helper.HeaderItemWithControls;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;

import cards.CardUtils;
import rows.CardRowItem;
import app.analytics3.AnalyticsSession;
import app.context.AnalyticsTracker;
import app.analytics2.ScreenType;

import java.util.HashMap;
import util.StringUtils;

public class RowItemClickListener implements OnItemViewClickedListener {
    public final SectionFragment fragment;

    public RowItemClickListener(SectionFragment sectionFragment){
        this.fragment = sectionFragment;
    }

    /**
     * The row argument must be an Row, or the cast throws ClassCastException. The item may be a
     * Card, the VIEW_ALL String, or another type, and each goes down a different path below.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                  Object item,
                  RowPresenter.ViewHolder rowViewHolder,
                  androidx.leanback.widget.Row row) {
        Row listRow = (Row) row;
        // These three steps run for every click, including rows whose id is 211, before any row
        // filtering.
        fragment.releasePlayer();
        fragment.bannerLayout.setVisibility(View.VISIBLE);
        AppConstants.suppressFocus = false;

        // The long row id is narrowed to int, so ids outside the int range would wrap.
        int id = (int) listRow.getId();

        // rows with id 211 are ignored
        if (id != 211) {
            long headerId = -1;
            // map the row id to the position of the row with that header id
            for (int i=0;i<fragment.rowItems.size();i++){
                headerId = ((CardRowItem) fragment.rowItems.get(i)).getHeaderItem() != null ?
                        ((CardRowItem) fragment.rowItems.get(i)).getHeaderItem().getId() : -1;
                if(headerId == id) {
                    id = i;
                    break;
                }
            }
            // A null header at the resolved index throws on the next line.
            HeaderItemWithControls item2 =((CardRowItem) fragment.rowItems.get(id)).getHeaderItem();
            String title = item2.getName();
            String code = item2.getCode();
            String description = item2.getDescription();
            String contentType = item2.getContentType();
            if (title != null)
                AnalyticsSession.getInstance().sectionName = title;
            String sectionName = title;
            if(description == null)
                description = "";
            // The position is the header id plus one, not the list index; a header id of 4 gives
            // "5".
            String railPosition = Long.toString(item2.getId()+1);

            String menuName;

            // Each of the nine known target pages sets currentMenuName and menuName to the same
            // label. Any other page takes currentMenuName from the ARG_MENU_NAME argument and uses
            // Home_Menu for menuName. A null targetPage leaves currentMenuName as it was.
            if (fragment.targetPage != null) {
                switch (fragment.targetPage) {
                    case "home":
                        fragment.currentMenuName = "Home_Menu";
                        menuName = fragment.currentMenuName;
                        break;
                    case "my-aha":
                        fragment.currentMenuName = "Favourites_Menu";
                        menuName = fragment.currentMenuName;
                        break;
                    case "live-tv":
                        fragment.currentMenuName = "Live_TV";
                        menuName = fragment.currentMenuName;
                        break;
                    case "movies":
                        fragment.currentMenuName = "Movies_Menu";
                        menuName = fragment.currentMenuName;
                        break;
                    case "shows":
                        fragment.currentMenuName = "Shows_Menu";
                        menuName = fragment.currentMenuName;
                        break;
                    case "kids":
                        fragment.currentMenuName = "Kids_Menu";
                        menuName = fragment.currentMenuName;
                        break;
                    case "infotainment":
                        fragment.currentMenuName = "Infotainment_Menu";
                        menuName = fragment.currentMenuName;
                        break;
                    case "sports":
                        fragment.currentMenuName = "Sports_Menu";
                        menuName = fragment.currentMenuName;
                        break;
                    case "devotional":
                        fragment.currentMenuName = "Devotional_Menu";
                        menuName = fragment.currentMenuName;
                        break;
                    default:
                        fragment.currentMenuName = fragment.getArguments().getString(AppConstants.ARG_MENU_NAME);
                        menuName = "Home_Menu";
                        break;
                }
            } else {
                menuName = "Home_Menu";
            }

            // These properties are passed only to the item-click navigation and the card event
            // builder; the View All path does not use them.
            HashMap<String,String> properties = new HashMap<>();
            properties.put("Section_Name",title);
            properties.put("Section_Code",code);
            properties.put("Section_Position",railPosition);

            AnalyticsSession.getInstance().sectionPosition = railPosition;
            AnalyticsHelper.getInstance().railName = sectionName;
            AnalyticsSession.getInstance().sectionName = sectionName;

            // description was defaulted to "" above, so both branches store description as it is.
            if(!description.isEmpty()){
                AnalyticsSession.getInstance().sectionSubtitle = description;
            } else {
                AnalyticsSession.getInstance().sectionSubtitle = "";
            }

            AnalyticsHelper.getInstance().getUserDetailsParams(null).putAll(AnalyticsHelper.getInstance().getVodParams());

            CleverTapTracker.getInstance();

            String sourceChannel = fragment.channelName != null ?  fragment.channelName : "";

            // Channel_Name is added only for names longer than one character, while sourceChannel
            // itself is "" when channelName is null.
            if(fragment.channelName != null && fragment.channelName.length() > 1)
                properties.put("Channel_Name",sourceChannel);

            //For Currently Running Program
            properties.put("Content_Position", String.valueOf(fragment.selectedBannerIndex));
            AnalyticsSession.getInstance().contentPosition = String.valueOf(fragment.selectedBannerIndex);


            String sourceMenu = fragment.currentMenuName;

            // Card and String items record the section as a path, for example
            // "Home_Menu>Trending"; any other item keeps the plain menu name.
            if (item instanceof Card || item instanceof String) {
                sourceMenu = fragment.currentMenuName + ">" + sectionName;
            }
            // A non-blank EVENT_NAME argument overrides the menuName chosen by the switch.
            // getArguments() must be non-null here, as in the switch default.
            if (fragment.getArguments().getString("EVENT_NAME") != null && fragment.getArguments().getString("EVENT_NAME").trim().length() > 0) {
                menuName = fragment.getArguments().getString("EVENT_NAME");
            }
            // Only a String equal to VIEW_ALL, ignoring case, opens View All; any other item,
            // including other strings, takes the item-click path.
            if ((item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.VIEW_ALL))){
                if (fragment.rowItems.size() > 0 && id < fragment.rowItems.size()) {
                    if (fragment.rowItems.size() > 0) {
                        // viewAllPending is raised before navigation begins.
                        AnalyticsHelper.getInstance().viewAllPending = true;
                        // The favourites rail opens the watchlist menu instead of the generic
                        // grid. A null section code throws here.
                        if (code.equalsIgnoreCase("user_favourites")) {
                            // activity17 must be a MainActivity on this path, as the cast is not
                            // checked, unlike the instanceof test further down.
                            MainActivity mainActivity = (MainActivity) fragment.activity17;
                            Menu myAhaMenu = null;
                            // The last menu whose target path matches is kept. With no match,
                            // myAhaMenu stays null and is passed on as null.
                            for (int i = 0; i < mainActivity.menuList.size(); i++) {
                                if (((Menu) mainActivity.menuList.get(i)).getTargetPath().equalsIgnoreCase("my-aha_tv")
                                        || ((Menu) mainActivity.menuList.get(i)).getTargetPath().equalsIgnoreCase("my-aha_tv")) {
                                    myAhaMenu = (Menu) mainActivity.menuList.get(i);
                                }
                            }
                            NavigationHelper.showFragmentForMenu(fragment.activity17, "list", myAhaMenu, ScreenType.WATCHLIST, StringUtils.concat(sourceMenu, ">View_All"), "Watchlist_Menu", sourceMenu, "");
                            // With no matching menu, the position stays 0.
                            int myAhaPosition = 0;
                            for (int i = 0; i < mainActivity.menuList.size(); i++) {
                                if (((Menu) mainActivity.menuList.get(i)).getTargetPath().equalsIgnoreCase("my-aha_tv")
                                        || ((Menu) mainActivity.menuList.get(i)).getTargetPath().equalsIgnoreCase("my-aha_tv")) {
                                    myAhaPosition = i;
                                }
                            }
                            // The current position becomes the previous one before the watchlist
                            // position is selected. The browse fragment is refreshed only when the
                            // two are equal and the slider menu is visible.
                            mainActivity.previousMenuPosition = mainActivity.selectedMenuPosition;
                            mainActivity.selectedMenuPosition = myAhaPosition;
                            mainActivity.setSliderMenuFocusable(false);
                            if (mainActivity.previousMenuPosition == mainActivity.selectedMenuPosition && mainActivity.isSliderMenuVisible()) {
                                mainActivity.refreshBrowseFragment(true);
                            }
                        } else {
                            // Other rails open the generic View All grid for the clicked header,
                            // with the fragment's section keys passed as a string.
                            NavigationHelper.openGridViewAll(fragment.activity17, item2, null, fragment.sectionKeys.toString(), sourceMenu, menuName);

                        }
                        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
                        HashMap<String, Object> railProperties = new HashMap<>();
                        railProperties.put("Section_Name", title);
                        railProperties.put("Content_Type", contentType);
                        railProperties.put("Source_Menu", cleverTapTracker.sanitize(sourceMenu));
                        railProperties.put("Platform", CleverTapTracker.getPlatform());

                        // selectedMenuCode stays "" unless the host is a MainActivity; then it is
                        // the code of the menu at selectedMenuPosition.
                        String selectedMenuCode = "";
                        if (fragment.activity17 instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) fragment.activity17;
                            selectedMenuCode = ((Menu) mainActivity.menuList.get(mainActivity.selectedMenuPosition)).getCode();
                        }
                        // The View All event passes null for the card, since no single card was
                        // clicked.
                        CleverTapTracker.getInstance().sendEvent("rail_banner_clicked", AnalyticsHelper.getInstance().getRailViewAllParams(fragment.activity17, selectedMenuCode, title, null));

                    }
                }
            }
            else {
                // clickInProgress blocks further item clicks while it is true; nothing in this
                // listener clears it.
                if (!fragment.clickInProgress) {
                    fragment.clickInProgress = true;

                    // The boolean tells both the navigation and the event builder whether the
                    // click came from the favourites rail.
                    if ((code.equalsIgnoreCase("user_favourites"))) {
                        NavigationHelper.performItemClickNavigation(fragment.activity17, item, ScreenType.SECTION_SCREEN, true, sourceMenu, menuName, properties,true);
                        CleverTapTracker.getInstance().buildCardEventProperties(fragment.activity17, sectionName, item, sourceMenu, properties, true ,menuName);
                    } else {
                        NavigationHelper.performItemClickNavigation(fragment.activity17, item, ScreenType.SECTION_SCREEN, false, sourceMenu, menuName, properties,true);
                        CleverTapTracker.getInstance().buildCardEventProperties(fragment.activity17, sectionName, item, sourceMenu, properties, false ,menuName);
                    }

                    // Content analytics are filled in only for Card items; other items just
                    // navigate and schedule the focus task.
                    if (item != null && item instanceof Card) {
                        Card card = (Card) item;
                        AnalyticsHelper.getInstance().contentTitle = card.getDisplay().getTitle()!= null && CardUtils.getTitleLength(card) > 0 ? card.getDisplay().getTitle() : "";
                        AnalyticsHelper.getInstance().setCleverTapContentTitle(card.getDisplay().getTitle()!= null && CardUtils.getTitleLength(card) > 0 ? card.getDisplay().getTitle() : "");
                        AnalyticsHelper.getInstance().railName = sectionName;
                        AnalyticsSession.getInstance().sectionName = sectionName;

                        // With no target, the content fields keep the values from an earlier
                        // click; only the title fields above are refreshed.
                        if(card.getTarget() != null){
                            if(card.getTarget().getPageAttributes() != null) {
                                // Each field falls back to "-1" when the CardUtils lookup returns
                                // null.
                                AnalyticsHelper.getInstance().contentType = CardUtils.getContentType(card) != null ? CardUtils.getContentType(card) : "-1";
                                AnalyticsHelper.getInstance().showName = CardUtils.getShowName(card) != null ? CardUtils.getShowName(card) : "-1";
                                AnalyticsHelper.getInstance().isFree = CardUtils.getIsFree(card) != null ? CardUtils.getIsFree(card) : "-1";
                                AnalyticsHelper.getInstance().channelPartner = CardUtils.getPartnerName(card) != null ? CardUtils.getPartnerName(card) : "-1";
                                AnalyticsHelper.getInstance().episodeNumber = CardUtils.getEpisodeNumber(card) != null ? CardUtils.getEpisodeNumber(card) : "-1";
                                AnalyticsHelper.getInstance().seasonNumber = CardUtils.getSeasonNumber(card) != null ? CardUtils.getSeasonNumber(card) : "-1";
                                AnalyticsHelper.getInstance().contentCategory = CardUtils.getCategory(card) != null ? CardUtils.getCategory(card) : "-1";
                                AnalyticsHelper.getInstance().railNameFallback = CardUtils.getRailName(card) != null ? CardUtils.getRailName(card) : "-1";
                                // The key is the page-attribute content type only when CardUtils
                                // reports a content type and the attribute is non-empty; otherwise
                                // it is "".
                                AnalyticsHelper.getInstance()._cardKey(CardUtils.getContentType(card) != null && card.getTarget().getPageAttributes().getContentType().length() > 0 ? card.getTarget().getPageAttributes().getContentType() : "");
                            }else {
                                // Every field is reset to "-1" here except railNameFallback, which
                                // keeps its earlier value.
                                AnalyticsHelper.getInstance().contentType = "-1";
                                AnalyticsHelper.getInstance().showName = "-1";
                                AnalyticsHelper.getInstance().isFree = "-1";
                                AnalyticsHelper.getInstance().channelPartner = "-1";
                                AnalyticsHelper.getInstance().episodeNumber = "-1";
                                AnalyticsHelper.getInstance().seasonNumber = "-1";
                                AnalyticsHelper.getInstance().contentCategory = "-1";
                                AnalyticsHelper.getInstance()._cardKey("");
                            }

                            // Exceptions are swallowed, so the assignments stop at the first
                            // failure. With null page attributes, contentTitle is set but
                            // contentId and the CleverTap content type keep their earlier values.
                            try {
                                AnalyticsHelper.getInstance().contentTitle = card.getDisplay().getTitle() != null ? card.getDisplay().getTitle() : AppConfig.DEFAULT_VALUE;
                                AnalyticsHelper.getInstance().contentId = card.getTarget().getPageAttributes().getContentID() != null ? card.getTarget().getPageAttributes().getContentID() : AppConfig.DEFAULT_VALUE;
                                AnalyticsHelper.getInstance().setCleverTapContentType(card.getTarget().getPageAttributes().getContentType() != null ? card.getTarget().getPageAttributes().getContentType() : AppConfig.DEFAULT_VALUE);
                            }catch (Exception e) {
                            }
                        }

                        // This null-checks the display before reading the title and falls back to
                        // "".
                        AnalyticsHelper.getInstance().setCardTitle(card.getDisplay() != null && card.getDisplay().getTitle() != null ? card.getDisplay().getTitle() : "");

                        String selectedMenuCode = "";

                        Activity activity = fragment.activity17;
                        // Unlike the View All path, menu position 0 also leaves selectedMenuCode
                        // as "".
                        if (activity instanceof MainActivity && ((MainActivity)activity).selectedMenuPosition != 0 ) {
                            selectedMenuCode = ((Menu) ((MainActivity)activity).menuList.get(((MainActivity)activity).selectedMenuPosition)).getCode();
                        }

                        // the content click event is sent with the rail parameters
                        CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
                        String contentClickEvent = AnalyticsHelper.getInstance().contentClickEvent;
                        cleverTapTracker.sendEvent(contentClickEvent, AnalyticsHelper.getInstance().getRailViewAllParams(fragment.activity17, selectedMenuCode, sectionName, card));

                        // A card that targets the player page sends a direct_play click with
                        // subtype "carousel"; every other card sends rail_banner_clicked. Either
                        // one follows the content click event above.
                        if (card.getTarget()!= null && card.getTarget().getPageType() != null && card.getTarget().getPageType().equalsIgnoreCase("player")) {
                            AnalyticsHelper.getInstance().contentSubtype = "carousel";
                            AnalyticsHelper.getInstance().sendClickEvent("direct_play", fragment.requireActivity());
                        }else {
                            CleverTapTracker.getInstance().sendEvent("rail_banner_clicked", AnalyticsHelper.getInstance().getRailViewAllParams(fragment.activity17, selectedMenuCode, sectionName, card));
                        }
                    }

                    // The Handler binds to the looper of the thread that delivers the click.
                    // Replacing handler and focusRunnable does not cancel a task posted by an
                    // earlier click.
                    fragment.handler = new Handler();
                    fragment.focusRunnable = new FocusRunnable(this, 4);
                    // The focus task runs one second after navigation starts.
                    fragment.handler.postDelayed(fragment.focusRunnable, 1000);
                }
            }
        }

    }
}
