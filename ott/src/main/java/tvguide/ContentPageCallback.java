/*
 * Turns a fetched content page into navigation. The page type is mapped to a screen type: Player
 * pages open the player with the fragment's focused title and current filter code, and other
 * recognised types navigate through NavigationHelper with a Target built from the page info.
 * Loading state is cleared first on both success and failure, so the spinner stops even if
 * navigation later fails or is skipped.
 */
package tvguide;

import app.analytics2.ContentType;
import app.analytics2.ScreenType;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.ottsdk.model.Target;

public class ContentPageCallback implements ResultCallback {
    /**
     * Sent as the source argument to the player when the page turns out to be a Player page.
     */
    public final String categoryCode;
    public final NewEpgFragment fragment;

    public ContentPageCallback(NewEpgFragment fragment, String categoryCode) {
        this.fragment = fragment;
        this.categoryCode = categoryCode;
    }

    @Override
    public void onFailure(Error error) {
        fragment.loading = false;
        fragment.setLoading(false);
    }

    @Override
    public void onSuccess(Object object) {
        fragment.loading = false;
        fragment.setLoading(false);
        // Any exception, such as a failed cast or a null page info or attributes, is swallowed, so
        // the user stays on the guide with no message.
        try {
            ContentPage contentPage = (ContentPage) object;
            PageInfo pageInfo = contentPage.getPageInfo();
            Target targetObj = new Target();
            Target.PageAttributes page_attributes = new Target.PageAttributes();
            page_attributes.setContentType(pageInfo.getAttributes().getContentType());
            targetObj.setPageAttributes(page_attributes);
            targetObj.setPath(pageInfo.getPath());
            targetObj.setPageType(pageInfo.getPageType());
            ScreenType screenType = null;

            // Details and Content both map to DETAILS, Player maps to PLAYER, Section to
            // SECTION_SCREEN, and List to GRID. Matching ignores case, and any other type leaves
            // screenType null, so nothing opens.
            if (pageInfo.getPageType() != null) {
                if (pageInfo.getPageType().equalsIgnoreCase(ContentType.Details.value)) {
                    screenType = ScreenType.DETAILS;
                } else if (pageInfo.getPageType().equalsIgnoreCase(ContentType.Player.value))
                    screenType = ScreenType.PLAYER;
                else if (pageInfo.getPageType().equalsIgnoreCase(ContentType.Section.value))
                    screenType = ScreenType.SECTION_SCREEN;
                else if (pageInfo.getPageType().equalsIgnoreCase(ContentType.Content.value))
                    screenType = ScreenType.DETAILS;
                else if (pageInfo.getPageType().equalsIgnoreCase(ContentType.List.value))
                    screenType = ScreenType.GRID;
                // A detached fragment returns without navigating. The cast assumes the host
                // activity is MainActivity.
                MainActivity activity = (MainActivity) fragment.getActivity();
                if (activity == null)
                    return;
                if (screenType != null && screenType.equals(ScreenType.PLAYER)) {
                    NavigationHelper.openPlayerWithSource(fragment.activity, fragment.getFocusedTitleKey(), categoryCode,
                            pageInfo.getPath(), fragment.contentPage.getFilters().get(0).getFilterItems().get(AppConstants.selectedFilterIndex).getCode(), null);
                } else if (screenType != null) {
                    // The label passed for every non-player navigation is PromotionalBanners.
                    NavigationHelper.navigateToPage(fragment.getActivity(), pageInfo.getPageType(), targetObj, screenType, "PromotionalBanners", "", "");
                }
            }

        } catch (Exception e) {

        }
    }

}
