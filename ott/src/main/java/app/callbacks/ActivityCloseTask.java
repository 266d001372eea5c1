package app.callbacks;

import com.evberen.ott.ui.activity.FragmentHelperActivity;

/**
 * A collection of runnable tasks related to closing the FragmentHelperActivity.
 */
public class ActivityCloseTask implements Runnable {
    public final int taskType;
    public final FragmentHelperActivity fragmentActivity;

    /**
     * Constructs a new ActivityCloseTask.
     *
     * @param fragmentActivity The instance of FragmentHelperActivity.
     * @param taskType An integer representing the type of task to perform.
     */
    public ActivityCloseTask(FragmentHelperActivity fragmentActivity, int taskType) {
        this.taskType = taskType;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void run() {
        // Only 0 finishes the activity; any other value clears finishPending. The finish path
        // leaves finishPending as it is.
        switch (taskType) {
            case 0:
                // Task to finish the activity.
                fragmentActivity.finish();
                break;
            default:
                // Task to reset the finishPending flag.
                fragmentActivity.finishPending = false;
                break;
        }
    }
}
