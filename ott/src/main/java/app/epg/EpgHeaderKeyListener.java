/*
 * Handles D-pad keys on the guide's header controls, with mode choosing which control's rules
 * apply. Only key-down events are acted on. Down moves focus into the categories or the grid, and
 * digit keys are forwarded to the fragment. Some directions are consumed without effect so focus
 * stays in the header.
 */
package app.epg;

import android.view.KeyEvent;
import android.view.View;

public class EpgHeaderKeyListener implements View.OnKeyListener {
    /**
     * 0 and 1 select the first two behaviours; any other value takes the default branch.
     */
    public final int mode;
    public final NewEpgFragment fragment;

    public EpgHeaderKeyListener(NewEpgFragment newEpgFragment, int i) {
        this.mode = i;
        this.fragment = newEpgFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                // Key-up events return false in every mode, so other handlers still receive them.
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Right and up are consumed without moving focus. Left is not consumed and falls
                // to normal focus search.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    this.fragment.focusCategories();
                    return true;
                } else if (!NewEpgFragment.isDigitKey(this.fragment, keyEvent.getKeyCode())) {
                    return false;
                } else {
                    // Digit keys are handed to the fragment and consumed, as in the other two
                    // modes.
                    NewEpgFragment.forwardKeyEvent(this.fragment, keyEvent);
                    return true;
                }
            case 1:
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Right moves to the settings button and up is consumed, while left falls through
                // to normal handling.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    this.fragment.settingsButton.requestFocus();
                    return true;
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                } else {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        this.fragment.focusCategories();
                        return true;
                    } else if (!NewEpgFragment.isDigitKey(this.fragment, keyEvent.getKeyCode())) {
                        return false;
                    } else {
                        NewEpgFragment.forwardKeyEvent(this.fragment, keyEvent);
                        return true;
                    }
                }
            default:
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // categoriesButton is made focusable before requestFocus, because requestFocus
                // does not take focus on a view that is not focusable. Left and up are both
                // consumed here.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    this.fragment.categoriesButton.setFocusable(true);
                    this.fragment.categoriesButton.requestFocus();
                    return true;
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                } else {
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // Without a category adapter, down goes straight to the grid instead of
                        // the categories.
                        if (this.fragment.categoryAdapter != null) {
                            this.fragment.focusCategories();
                            return true;
                        }
                        this.fragment.focusEpgGrid();
                        return true;
                    } else if (!NewEpgFragment.isDigitKey(this.fragment, keyEvent.getKeyCode())) {
                        return false;
                    } else {
                        NewEpgFragment.forwardKeyEvent(this.fragment, keyEvent);
                        return true;
                    }
                }
        }
    }
}
