/*
 * Carries target, payload and argument until run; for taskType 16 these are a BannerDotFragment, a
 * list of posters and the rows adapter whose first row shows them.
 */
package app.tasks2;

import com.evberen.ott.ui.fragment.BannerDotFragment;

import java.util.List;

import app.context.AnalyticsTracker;

/**
 * One Runnable whose behaviour is chosen by taskType. What target, payload and argument hold
 * depends on the case; the library cases stand in BackgroundTaskLibraryCases.
 */
public class BackgroundTask implements Runnable {
    public Object argument;
    public int taskType;
    public Object target;
    public Object payload;

    public BackgroundTask(Object target, Object payload, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 16: {
                List posterList = (List) payload;
                BannerDotFragment fragment = (BannerDotFragment) target;
                // RecyclerView forbids adapter changes while it computes layout, so in that state
                // the update is handed to postAdapterUpdate instead.
                if (!fragment.gridView.isComputingLayout()) {
                    // The recycled pool is cleared so views built for the old posters are not
                    // reused with the new ones, then a new row adapter built on the fragment's
                    // bannerAdapter replaces row 0 of the adapter passed as argument.
                    fragment.gridView.getRecycledViewPool().clear();
                    androidx.leanback.widget.ArrayObjectAdapter videoItemPresenter = new androidx.leanback.widget.ArrayObjectAdapter(fragment.bannerAdapter);
                    videoItemPresenter.addAll(0, posterList);
                    ((androidx.leanback.widget.ArrayObjectAdapter) argument).replace(0, new androidx.leanback.widget.ListRow(videoItemPresenter));
                } else {
                    fragment.postAdapterUpdate(posterList, (androidx.leanback.widget.ArrayObjectAdapter) argument);
                }
                break;
            }
        }
    }

    public BackgroundTask(Object payload, Object identifier, Object target, int taskType, AnalyticsTracker analyticsTracker) {
        this.taskType = taskType;
        this.payload = payload;
        this.argument = identifier;
        this.target = target;

    }

}
