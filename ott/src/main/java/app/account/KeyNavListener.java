/*
 * One D-pad key listener serves three adapters, chosen by kind. The constructor stores the adapter
 * as an untyped target, and onKey casts it for the matching kind: 0 for the account partners list,
 * 1 for the genre menu, and any other value for the guide category row. Consumed keys return true
 * and keep focus where the handler wants it. Unhandled keys return false, so the normal focus
 * search runs.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.epg.GenreMenuAdapter;
import tvguide.NewEpgFragment;

public final class KeyNavListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;
    public final int position;

    public KeyNavListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.position = position;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int flags = this.kind;

        switch (flags) {
            case 0: {
                AccountAdapter accountAdapter = (AccountAdapter)this.target;
                int index = this.position;

                // Kind 0 checks no key action, so both press and release are consumed at the ends.
                // With three partners, UP at position 0 and DOWN at position 2 are swallowed,
                // which keeps focus inside the list.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && index == 0) {
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && index == accountAdapter.activePartners.size() -1) {
                    return true;
                }
                break;
            }
            case 1: {
                GenreMenuAdapter categoryAdapter = (GenreMenuAdapter)this.target;
                NewEpgFragment fragment = (NewEpgFragment) categoryAdapter.host.getParentFragment();
                int index = this.position;

                // Kinds other than 0 handle only key presses; releases return false untouched.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // DOWN is consumed even when the category layout is hidden, so focus never
                    // falls out of the menu by itself.
                    if (fragment.categoriesLayout.getVisibility() == View.VISIBLE) {
                        fragment.focusGenreGrid();
                    }
                    return true;
                }
                // LEFT on the first item shows the main toolbar, and RIGHT there hides it. On
                // other items both fall through to normal focus movement.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && index == 0) {
                    fragment.setMainToolbarVisible(true);
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && index == 0) {
                    fragment.setMainToolbarVisible(false);
                    return true;
                }
                break;
            }
            // Any kind other than 0 or 1 treats target as an app.epg.CategoryAdapter.
            default: {
                app.epg.CategoryAdapter guideCategoryAdapter = (app.epg.CategoryAdapter)this.target;
                int index = this.position;

                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // DOWN clears the category focus before moving to the EPG grid, but only when
                    // the grid is visible. The key is consumed either way.
                    if (guideCategoryAdapter.fragment.epgGrid.getVisibility() == View.VISIBLE) {
                        guideCategoryAdapter.fragment.clearCategoryFocus();
                        guideCategoryAdapter.fragment.focusEpgGrid();
                    }
                    return true;
                }
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && index == 0) {
                    guideCategoryAdapter.fragment.setMainToolbarVisible(true);
                    return true;
                }
                // other keys may be handled by the guide fragment itself
                if (app.epg.NewEpgFragment.isDigitKey(guideCategoryAdapter.fragment, event.getKeyCode())) {
                    app.epg.NewEpgFragment.forwardKeyEvent(guideCategoryAdapter.fragment, event);
                    return true;
                }


                break;
            }
        }

        return false;
    }
}
