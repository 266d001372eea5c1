package focus;

import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BrowseFrameLayout;

/**
 * Focus-search rules shared by the search screens' frames.
 */
public final class FocusSearchListeners {
    /**
     * The search result menu: left and right stop at the menu's ends instead of leaving the row;
     * up and down go where the screen's focus order leads.
     */
    public static final BrowseFrameLayout.OnFocusSearchListener MENU_FOCUS_SEARCH = (focused, direction) -> {
        View next = FocusFinder.getInstance().findNextFocus((ViewGroup) focused.getRootView(), focused, direction);
        if ((direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)
                && (next == null || next.getParent() != focused.getParent())) {
            return focused;
        }
        return next;
    };

    private FocusSearchListeners() {
    }
}
