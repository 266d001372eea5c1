/*
 * Handles D-pad and digit keys for three guide header controls, chosen by mode. Only key-down
 * events are handled, and any other action returns false. Up is consumed in every mode. Right and
 * Down behave differently per mode. Digit keys, as judged by NewEpgFragment.isDigitKey, go to
 * handleKeyEvent for locked categories.
 */
package tvguide;

import android.view.KeyEvent;
import android.view.View;

public class GuideKeyListener implements View.OnKeyListener {
    public final NewEpgFragment fragment;
    public final int mode;

    public GuideKeyListener(NewEpgFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                // Mode 0 consumes Right and Up without acting, which keeps focus in place. Left is
                // not matched, so it is passed on unless isDigitKey accepts it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        fragment.focusGenreGrid();
                        return true;
                    }
//                    handling keypressing for locked categories.
                    if (NewEpgFragment.isDigitKey(fragment, event.getKeyCode()))
                        fragment.handleKeyEvent(event);
                    else
                        return false;
                    // A digit that was handled is consumed. Other unmatched keys already returned
                    // false above, so the system handles them.
                    return true;
                }
                break;
            case 1:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // Mode 1 moves focus to the languages button on Right.
                        fragment.languagesButton.requestFocus();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        fragment.focusGenreGrid();
                        return true;
                    }
//                    handling keypressing for locked categories.
                    if (NewEpgFragment.isDigitKey(fragment, event.getKeyCode()))
                        fragment.handleKeyEvent(event);
                    else
                        return false;
                    return true;
                }
                break;

            default:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        // The categories button is made focusable first, since requestFocus has no
                        // effect on a view that is not focusable.
                        fragment.categoriesButton.setFocusable(true);
                        fragment.categoriesButton.requestFocus();
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left is consumed in this mode only, so focus cannot leave on that side.
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // When the categories panel is hidden, Down loads content instead of
                        // moving focus.
                        if (fragment.categoriesLayout.getVisibility() == View.VISIBLE)
                            fragment.focusGenreGrid();
                        else
                            fragment.loadContent();
                        return true;
                    }
//                    handling keypressing for locked categories.
                    if (NewEpgFragment.isDigitKey(fragment, event.getKeyCode()))
                        fragment.handleKeyEvent(event);
                    else
                        return false;
                    return true;
                }
                break;
        }
        // Reached for non-down actions and for modes that fall through, letting the view handle
        // the event.
        return false;
    }
}
