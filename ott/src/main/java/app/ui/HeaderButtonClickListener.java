/*
 * Click listener whose behaviour is fixed by an action code at construction, so one class can back
 * different buttons.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;

public class HeaderButtonClickListener implements View.OnClickListener {

    public final int action;
    /**
     * The fragment's tag and activity are read on each click rather than stored here, so a click
     * uses whatever values they hold at that moment.
     */
    public final BaseContentFragment owner;

    public HeaderButtonClickListener(BaseContentFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Action 0 starts voice search. Any other value opens the main activity.
        switch (action) {
            case 0:
                AppLogger.debug(owner.tag, "search button clicked");
                NavigationHelper.startVoiceSearch(owner.activity);
                break;
            default:
                NavigationHelper.openMainActivity(owner.activity);
                break;
        }
    }
}
