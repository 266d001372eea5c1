package app.epg;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.details2.FilterDialogFragment;
import com.evberen.ottsdk.model.Filter;

/**
 * Click handler for NewEpgFragment views. Kind 0 (the categories button) opens the filter dialog
 * built from the page's first filter; the chosen genres come back through onText.
 */
public class ClickListener implements View.OnClickListener {
    public final NewEpgFragment fragment;
    public final int kind;

    public ClickListener(NewEpgFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Without a loaded content page there are no filters, so the click is ignored.
        if (kind == 0 && fragment.contentPage != null && fragment.contentPage.getFilters() != null
                && !fragment.contentPage.getFilters().isEmpty()) {
            FragmentManager fm = fragment.hostActivity.getSupportFragmentManager();
            Filter filter = (Filter) fragment.contentPage.getFilters().get(0);
            FilterDialogFragment.newInstance(filter.getCode(), filter, filter.getMultiSelectable(), fragment)
                    .show(fm, "fragment_alert");
        }
    }
}
