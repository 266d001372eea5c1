/*
 * Background task that requests one page's content from the OTT SDK media manager, using the
 * fragment's activity, and passes a PageContentCallback that refers back to this task.
 */
package app.player;

import android.os.AsyncTask;

import com.evberen.ott.utils.OttSdkUtils;

public final class PageContentLoadTask extends AsyncTask<String, Void, Boolean> {

    public final String pageId;

    public PageContentLoadTask(PlaybackOverlayFragment fragment, String pageId) {
        this.fragment = fragment;
        this.pageId = pageId;
    }

    public final PlaybackOverlayFragment fragment;


    @Override
    public Boolean doInBackground(String[] params) {
        OttSdkUtils.getOrCreateMediaManager(fragment.getActivity()).getPageContent(pageId, true, new PageContentCallback(this));
        // The request delivers its result through the callback, so the returned true does not
        // reflect whether the page loaded.
        return true;
    }
}
