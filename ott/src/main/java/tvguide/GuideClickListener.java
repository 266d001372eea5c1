/*
 * One click listener class serves two controls, chosen by mode. Mode 0 opens the TV banner's
 * target path, and any other mode opens the filter dialog for the first filter of the loaded
 * content page.
 */
package tvguide;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.details2.FilterDialogFragment;
import com.evberen.ottsdk.model.Filter;

public class GuideClickListener implements View.OnClickListener {
    public final NewEpgFragment fragment;
    public final int mode;

    public GuideClickListener(NewEpgFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                // Navigation is skipped when the banner has no target path or an empty one.
                if (fragment.tvBanner.getTvTargetPath() != null && !fragment.tvBanner.getTvTargetPath().isEmpty())
                    fragment.navigateToTarget(fragment.tvBanner.getTvTargetPath(), 0, fragment.tvBanner.getTvImageUrl());
                break;

            default:
                if (fragment.contentPage != null) {
                    FragmentManager fm = fragment.activity.getSupportFragmentManager();
                    // Nothing opens until a content page has loaded, and an empty filter list
                    // would throw. The fragment itself is passed as the last argument.
                    FilterDialogFragment editNameDialogFragment = FilterDialogFragment.newInstance
                            (fragment.contentPage.getFilters().get(0).getCode(),
                                    (Filter) fragment.contentPage.getFilters().get(0),
                                    (fragment.contentPage.getFilters().get(0)).getMultiSelectable(), fragment);
                    editNameDialogFragment.show(fm, "fragment_alert");

                }
                break;
        }
    }
}
