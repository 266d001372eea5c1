/*
 * Fills a landing screen from a catalog page response. For each page item it may load a background
 * image, and for "content" panes it walks every row and element, sending text by row number and
 * buttons by subtype into the fragment's views. After the walk it shows the logo and hands a
 * VisibilityRunnable to the UI thread. View updates are skipped when the fragment has no activity,
 * but loading is cleared on success and on failure alike.
 */
package app.ui;

import android.view.View;

import com.bumptech.glide.Glide;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageData;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.OttSdkUtils;

import java.util.List;

public class ContentPageCallback implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * The fragment whose views this callback writes; it must expose the title, subtitle, heading,
     * button, logo and background views used below.
     */
    public final LandingFragment fragment;

    public ContentPageCallback(LandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast expects the request to return a ContentPage; any other result type throws
        // ClassCastException before any view is touched.
        ContentPage contentPage = (ContentPage) object;
        if (fragment.getActivity() != null) {
            Content content;
            List<PageData> pageData = contentPage.getPageData();
            for (int i = 0, pageDataSize = pageData.size(); i < pageDataSize; i++) {
                PageData datum = pageData.get(i);
                content = datum.getContent();
                // Any exception while building the URL or starting the load is printed and
                // swallowed, so the loop goes on to the pane's rows and the remaining items.
                try {
                    // The background comes from the page only when the fragment has no landing
                    // image URL of its own. The load runs once per page item into the same view,
                    // so the last item's request is the one that remains.
                    if (fragment.landingImageUrl == null || fragment.landingImageUrl.isEmpty())
                        Glide.with(fragment.getActivity()).load(OttSdkUtils.getAbsoluteImageUrl(fragment.hostActivity, content.getBackgroundImage())).into(fragment.backgroundImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only panes of type "content" (any case) are walked for rows; other pane types
                // can still supply the background image above.
                if (datum.getPaneType().equalsIgnoreCase("content")) {
                    List<Content.DataRow> datarows = content.getDataRows();
                    for (int i1 = 0, datarowsSize = datarows.size(); i1 < datarowsSize; i1++) {
                        Content.DataRow row = datarows.get(i1);
                        int rowNumber = row.getRowNumber();
                        List<Content.Elements> rowElm = row.getElements();
                        for (int j = 0, rowElmSize = rowElm.size(); j < rowElmSize; j++) {
                            Content.Elements elements = rowElm.get(j);
                            String elementType = elements.getElementType();
                            if (elementType.equalsIgnoreCase("text")) {
                                // Text goes to a view by row number: 2 fills the title, 3 the
                                // subtitle and 9 the signup heading. Text in any other row is
                                // ignored, and a later element in the same row overwrites the
                                // earlier text.
                                if (row.getRowNumber() == 2) {
                                    fragment.titleView.setText(elements.getData());
                                    fragment.titleView.setVisibility(View.VISIBLE);
                                } else if (row.getRowNumber() == 3) {
                                    fragment.subtitleView.setText(elements.getData());
                                    fragment.subtitleView.setVisibility(View.VISIBLE);
                                } else if (row.getRowNumber() == 9) {
                                    fragment.signupHeadingView.setText(elements.getData());
                                    fragment.signupHeadingView.setVisibility(View.VISIBLE);
                                }
                            } else if (elementType.equalsIgnoreCase("button")) {
                                if (elements.getElementSubtype().equalsIgnoreCase("signin")) {
                                    fragment.signInButton2.setText(elements.getData());
                                    // The sign-in button is shown when either sign-in or sign-up
                                    // is enabled in AppConfig. The sign-up button below is always
                                    // shown once a "signup" element arrives.
                                    if(AppConfig.signInEnabled || AppConfig.signUpEnabled) {
                                        fragment.signInButton2.setVisibility(View.VISIBLE);
                                    } else {
                                        fragment.signInButton2.setVisibility(View.GONE);
                                    }
                                } else if (elements.getElementSubtype().equalsIgnoreCase("signup")) {
                                    fragment.signUpButton.setText(elements.getData());
                                    fragment.signUpButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
            // The logo is shown even when no pane matched.
            fragment.logoImage.setVisibility(View.VISIBLE);

            if (fragment.getActivity() != null) {
                // runOnUiThread runs the runnable at once if this is already the UI thread,
                // otherwise it queues it.
                fragment.getActivity().runOnUiThread(new VisibilityRunnable(fragment, false, 1));
            }
        }
        // Runs whether or not an activity was present, so the loading state is never left on after
        // a response.
        fragment.setLoading(false);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // A failure only clears loading; views keep whatever they showed before.
        fragment.setLoading(false);
    }
}
