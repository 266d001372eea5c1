/*
 * Handles the answer to a page-content request made by PageContentLoadTask. On success it casts
 * the response to ContentPage and posts a TaskRunnable, built from this callback and the page, to
 * the host activity's UI thread.
 */
package app.player;

import app.tasks4.TaskRunnable;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;

public class PageContentCallback implements MediaCatalogManager.MediaCatalogCallback {

    public final PageContentLoadTask loadTask;

    public PageContentCallback(PageContentLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error cisError) {
        if (loadTask.fragment.isAdded()) {
        }
    }

    @Override
    public void onSuccess(Object responseData) {
        final ContentPage pageObject = (ContentPage) responseData;

        // The result is dropped when the fragment is detached or has no host activity, since there
        // is then no UI thread to post to.
        if (!loadTask.fragment.isAdded() || loadTask.fragment.hostActivity == null) {
            return;
        } else {
            loadTask.fragment.hostActivity.runOnUiThread(new TaskRunnable(this, pageObject, 28));
        }
    }
}
