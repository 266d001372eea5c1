package app.callbacks;

import android.content.Context;
import android.view.View;

import com.evberen.ott.ui.activity.BaseActivity;
import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;

/**
 * Runnable tasks related to the fingerprint display logic in BaseActivity.
 */
public class FingerPrintTask implements Runnable {
    /**
     * taskType selects the work in run(): 0 fetches, 1 hides the title view, and any other value
     * hides it and clears the stored fingerprint.
     */
    public final int taskType;
    public final BaseActivity baseActivity;

    /**
     * Constructs a new FingerPrintTask.
     *
     * @param baseActivity The instance of BaseActivity.
     * @param taskType     An integer representing the type of task to perform.
     */
    public FingerPrintTask(BaseActivity baseActivity, int taskType) {
        this.taskType = taskType;
        this.baseActivity = baseActivity;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                // This task fetches the fingerprint from the server.
                BaseActivity activity = baseActivity;
                // The callback writes this context back onto the activity when the fetch succeeds.
                Context appContext = activity.appContext;
                OttSdkUtils.getSdk(activity).getUserManager()
                        .getFingerPrintListner(new FingerPrintCallback(activity, appContext));
                break;
            case 1:
                // This task hides the title view.
                NavigationHelper.titleView.setVisibility(View.GONE);
                break;
            case 2:
            default:
                // This task hides the title view and clears the current fingerprint.
                AppLogger.debug("FingerPrintTest", "set visibility gone");
                NavigationHelper.titleView.setVisibility(View.GONE);
                NavigationHelper.fingerPrint = null;
                CustomDialogFragment dialog = CustomDialogFragment.instance;
                break;
        }
    }
}
