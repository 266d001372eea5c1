package app.callbacks;

import com.evberen.ott.ui.activity.BaseActivity;

/**
 * Only stores the activity and the task type; nothing here reads them.
 */
public final class ActivityHolderListener implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public final int taskType;
    public final Object target;


    public ActivityHolderListener(BaseActivity baseActivity, int taskType) {
        this.taskType = taskType;
        this.target = baseActivity;
    }
}
