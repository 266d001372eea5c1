package navigation;

import android.view.FocusFinder;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import app.ui.SearchFragment2;

/**
 * Focus search out of a screen's frame; the kind names the screen (7: the search results grid).
 */
public class NavigationFocusListener implements BrowseFrameLayout.OnFocusSearchListener {
    public final Object owner;
    public final int kind;

    public NavigationFocusListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public View onFocusSearch(View focused, int direction) {
        if (kind == 7) {
            // Inside the grid focus moves as usual; up from the top row goes to the result menu,
            // left from the first column back to the keyboard.
            SearchFragment2 fragment = (SearchFragment2) owner;
            View next = FocusFinder.getInstance().findNextFocus(fragment.gridFrame, focused, direction);
            if (next != null) {
                return next;
            }
            if (direction == View.FOCUS_UP && fragment.resultMenu != null && fragment.resultMenu.getVisibility() == View.VISIBLE) {
                return fragment.resultMenu;
            }
            if (direction == View.FOCUS_LEFT) {
                return fragment.keyboard;
            }
        }
        return null;
    }
}
