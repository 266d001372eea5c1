/*
 * Decides where a deeplinked page opens in MainActivity once its content page has loaded.
 * onSuccess walks the page's panes, rows and elements to the first button, then routes by the
 * button's subtype to either the details dialog or the content page, passing path and comeBack
 * along. If no content pane holds a button, nothing happens. For two device brand strings,
 * onFailure shows an error dialog fragment carrying the message. For other brands, or when there
 * is no message, it shows a not-found toast and finishes the activity.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import app.analytics2.DialogType;
import app.details2.DetailsPageDialogFragment;
import app.context.AnalyticsTracker;
import video.laminar.tv.chaupal.android.R;

public class PageDeeplinkCallback implements ResultCallback {
    public final MainActivity activity;
    public final String path;
    /**
     * Passed unchanged to whichever MainActivity open method is chosen.
     */
    public final boolean comeBack;

    public PageDeeplinkCallback(MainActivity activity, String path, boolean comeBack) {
        this.activity = activity;
        this.path = path;
        this.comeBack = comeBack;
    }

    @Override
    public void onFailure(Error error) {
        // The brand test ignores case. Any other brand goes straight to the toast-and-finish
        // branch.
        if (AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi")) {
            AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > onFailure");
            if(null != error && error.getMessage() != null ){
                FragmentManager fm = activity.getSupportFragmentManager();
                DetailsPageDialogFragment dialogFragment = DetailsPageDialogFragment.newInstance(DialogType.DIALOG_ERROR_DETAILS_PAGE_POPUP,
                        error.getMessage(), true, false);
                // The dialog is added only while the activity is not finishing and its fragment
                // manager has not saved state. Otherwise nothing is shown, and the activity is not
                // finished either.
                if (!activity.isFinishing() && fm != null && !fm.isStateSaved()) {
                    androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                    ft.add(0, dialogFragment, "dialog_details_page_dialog");
                    ft.commitAllowingStateLoss();
                }
            }else {
                // A null error or message falls back to the same toast-and-finish path used for
                // other brands.
                Toast.makeText(activity.activityRef != null ?  activity.activityRef.get() : activity, R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }else {
            Toast.makeText(activity.activityRef != null ?  activity.activityRef.get() : activity, R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void onSuccess(Object flipperData) {
        ContentPage page = (ContentPage) flipperData;
        String paneType;
        List<PageData> pageDataList = page.getPageData();
        // Only panes of type "content" are scanned, and data rows in such a pane are checked in order.
        for (int i = 0, pageDataListSize = pageDataList.size();i< pageDataListSize;i++) {
            PageData pageData = pageDataList.get(i);
            Content content = pageData.getContent();
            paneType = pageData.getPaneType();
            if (paneType.equalsIgnoreCase("content")) {

                List<Content.DataRow> dataRows = content.getDataRows();
                for (int j = 0, dataRowsSize = dataRows.size(); j < dataRowsSize; j++) {
                    Content.DataRow dataRow = dataRows.get(j);
                    int rowNumber = dataRow.getRowNumber();
                    List<Content.Elements> elementsList = dataRow.getElements();
                    // Only the first button element found acts, because return leaves the whole
                    // scan. Later elements, rows and panes are not looked at, so navigation
                    // happens at most once.
                    for (int k = 0, elementsListSize = elementsList.size();k< elementsListSize;k++) {
                        Content.Elements elements = elementsList.get(k);
                        // Element type and subtype are compared ignoring case.
                        if (elements.getElementType().equalsIgnoreCase("button")) {
                            // Routing by subtype: signin and browse_episodes open the details
                            // dialog. subscribe opens the content page only when the pay type is
                            // F, and the dialog otherwise. Any other subtype opens the content
                            // page.
                            if (elements.getElementSubtype().equalsIgnoreCase("signin")) {
                                AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > signin > openDetailsDialogPage");
                                activity.openDetailsDialogPage(path, page, comeBack);
                            } else if (elements.getElementSubtype().equalsIgnoreCase("subscribe")) {
                                // The pay type is compared ignoring case, so both f and F go to
                                // the content page.
                                if (page.getPageInfo().getAttributes().getPayType().equalsIgnoreCase("F")){
                                    AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > subscribe > comeBackFromDetailsPageDialog");
                                    activity.openContentPage(true, page, comeBack);
                                } else {
                                    AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > subscribe > openDetailsDialogPage");
                                    activity.openDetailsDialogPage(path, page, comeBack);
                                }
                            } else if(elements.getElementSubtype().equalsIgnoreCase("browse_episodes")){
                                activity.openDetailsDialogPage(path, page, comeBack);
                            } else {
                                AnalyticsTracker.getInstance().log("MainActivity > getTargetPathFromDeeplink > getPageContent > player > comeBackFromDetailsPageDialog");
                                activity.openContentPage(true, page, comeBack);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
