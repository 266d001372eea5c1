package app.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.MainActivity;

import com.evberen.ott.ui.activity.BaseActivity;

import app.ui.SectionFragment;
import video.laminar.tv.chaupal.android.R;

/**
 * Back-stack listener of the main and helper activities: on the main screen a page back on top
 * shows its rows again and the home banner is shown again (type 1).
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
            // A page back on top after the screen over it was popped shows its rows again (hidden under
            // that screen) and gives them the focus.
            Fragment top = ((MainActivity) target).fragmentManager.findFragmentById(R.id.main_browse_fragment);
            if (top instanceof SectionFragment && top.isResumed() && ((SectionFragment) top).rowsContainer != null
                    && ((SectionFragment) top).rowsContainer.getVisibility() != View.VISIBLE) {
                ((SectionFragment) top).setRowsVisible(true);
                ((SectionFragment) top).requestContentFocus();
            }
            ((MainActivity) target).showBannerIfOnHome();
        }
    }
}
