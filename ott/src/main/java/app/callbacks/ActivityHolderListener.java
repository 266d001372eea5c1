package app.callbacks;

import com.evberen.ott.ui.activity.MainActivity;

import com.evberen.ott.ui.activity.BaseActivity;

/**
 * Back-stack listener of the main and helper activities: on the main screen the home banner is
 * shown again once the home page is back on top (type 1).
 */
public final class ActivityHolderListener implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public final int taskType;
    public final Object target;


    public ActivityHolderListener(BaseActivity baseActivity, int taskType) {
        this.taskType = taskType;
        this.target = baseActivity;
    }

    @Override
    public void onBackStackChanged() {
        if (taskType == 1 && target instanceof MainActivity) {
            ((MainActivity) target).showBannerIfOnHome();
        }
    }
}
