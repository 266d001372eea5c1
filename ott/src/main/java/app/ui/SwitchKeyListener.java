/*
 * Key listener that picks its behavior from an int mode and casts its single Object target to the
 * matching screen. Modes 0 and 1 keep focus on a payment success screen's button for D-pad and
 * Back presses, and consume Back only once the payment flag is true. Mode 2 moves focus within
 * MainActivity's side menu. Any other mode drives the EPG grid: digit keys become channel entry,
 * and grid focus is toggled at its edges. Returning true consumes the key, so the view system
 * skips its default handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ott.utils.AppLogger;

import app.analytics3.DispatchAdapter;
import app.epg.NewEpgFragment;
import app.slider.MenuItemViewHolder;
import app.payment.PackagePaymentSuccessFragment;
import app.player.RemoteKeyFragment;

public final class SwitchKeyListener implements View.OnKeyListener {
    public final int keyMode;
    public final Object target;

    public SwitchKeyListener(Object obj, int i) {
        this.keyMode = i;
        this.target = obj;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int mode = keyMode;
        // This is the result for branches that consume the key; only mode 0 overwrites it, for
        // Back.
        boolean handled = true;
        switch (mode) {
            case 0:
                PaymentSuccessFragment paymentFragment = (PaymentSuccessFragment) target;
                // Only ACTION_DOWN is acted on; the matching ACTION_UP returns false.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Back and the four D-pad directions fall through; any other key returns false
                // untouched.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            break;
                        default:
                            return false;
                    }
                }
                // Any of those keys pulls focus back to the action button, so D-pad presses cannot
                // move focus away from it.
                Button button = paymentFragment.actionButton;
                if (button != null) {
                    button.requestFocus();
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed only when paymentSucceeded is true; when it is false, the
                    // key is left to default back handling. A null Boolean would throw on
                    // unboxing.
                    Boolean bool = paymentFragment.paymentSucceeded;
                    handled = bool.booleanValue();
                }
                return handled;
            case 1:
                PackagePaymentSuccessFragment packageFragment = (PackagePaymentSuccessFragment) target;
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // Same pattern as mode 0, but with startButton and a primitive flag: D-pad keys
                // are always consumed, and Back only when paymentStatus is true.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK) {
                    packageFragment.startButton.requestFocus();
                    if (keyCode != KeyEvent.KEYCODE_BACK || packageFragment.paymentStatus) {
                        return true;
                    }
                }
                return false;
            case 2:
                MenuItemViewHolder menuHolder = (MenuItemViewHolder) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == 22) {
                    // MainActivity is reached through the menu adapter's host settings dispatcher,
                    // whose target is cast to MainActivity for every action below.
                    DispatchAdapter dispatcher = menuHolder.adapter.host.settings;
                    int adapterPosition = menuHolder.getAdapterPosition();
                    boolean moved;
                    // Right collapses the slider menu and refreshes the browse fragment; moved
                    // stays false, so the first-item Up check below runs and returns false for
                    // this key.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        ((MainActivity)dispatcher.target).sliderMenuFragment.setMenuExpanded(false, true);
                        ((MainActivity)dispatcher.target).refreshBrowseFragment(false);
                        moved = false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        AppLogger.debug(((MainActivity)dispatcher.target).logTag, adapterPosition + "  " + (((MainActivity)dispatcher.target).menuList.size() - 1));
                        RecyclerView recyclerView = ((MainActivity)dispatcher.target).sliderMenuFragment.sliderMenu;
                        recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild());
                        // Down on the last menu item (index size - 1) moves focus to the exit
                        // button, and the key is consumed if requestFocus succeeds. E.g. with 6
                        // menu entries, position 5 jumps to the exit button, while position 2 does
                        // not and the key is left to default focus search.
                        if (adapterPosition == ((MainActivity)dispatcher.target).menuList.size() - 1) {
                            moved = ((MainActivity)dispatcher.target).sliderMenuFragment.exitButton.requestFocus();
                        } else {
                            moved = false;
                        }
                    } else {
                        // Up while the exit button has focus sends focus back to the menu list;
                        // moved stays false, so the first-item check below still runs.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                            Button menuButton = ((MainActivity)dispatcher.target).sliderMenuFragment.exitButton;
                            if (menuButton != null && menuButton.hasFocus()) {
                                ((MainActivity)dispatcher.target).sliderMenuFragment.sliderMenu.requestFocus();
                            }
                        }
                        moved = false;
                    }
                    if (moved) {
                        return handled;
                    }
                }
                // Up on the first menu item focuses the header button if it is visible,
                // otherwise the header text. If neither is visible, the key is not
                // consumed.
                int adapterPosition2 = menuHolder.getAdapterPosition();
                if (event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP || adapterPosition2 != 0) {
                    return false;
                }
                if (menuHolder.adapter.host.subscribeButton != null && menuHolder.adapter.host.subscribeButton.getVisibility() == View.VISIBLE) {
                    // setFocusable(true) comes first because requestFocus() does nothing on a
                    // non-focusable view.
                    menuHolder.adapter.host.subscribeButton.setFocusable(true);
                    menuHolder.adapter.host.subscribeButton.requestFocus();
                } else if (menuHolder.adapter.host.staticProfile != null && menuHolder.adapter.host.staticProfile.getVisibility() == View.VISIBLE) {
                    menuHolder.adapter.host.staticProfile.setFocusable(true);
                    menuHolder.adapter.host.staticProfile.requestFocus();
                } else {
                    return false;
                }
                return handled;
            default:
                NewEpgFragment epgFragment = (NewEpgFragment) target;
                // This runs for every event, down and up, before the action filter: it resets the
                // focused column and stores the key code in pageSize for the checks below.
                epgFragment.epgGrid.focusedColumn = -1;
                epgFragment.pageSize = event.getKeyCode();
                // Up makes the date and category lists non-focusable; on the first row
                // (lastRowIndex 0) the grid also drops its focus and selection, and focus moves to
                // the categories.
                if (epgFragment.pageSize == KeyEvent.KEYCODE_DPAD_UP) {
                    epgFragment.datesRecyclerView.setFocusable(false);
                    epgFragment.categoriesRecyclerView.setFocusable(false);
                    if (epgFragment.lastRowIndex == 0) {
                        epgFragment.epgGrid.setFocusable(false);
                        epgFragment.epgGrid.setSelected(false);
                        epgFragment.epgGrid.setShowSelection(false);
                        epgFragment.epgGrid.notifyDataSetChanged();
                        epgFragment.focusCategories();
                    }
                    // While programs are loading and row 1 is selected, Up also clears the grid's
                    // focus and selection display.
                    if (epgFragment.isLoadingPrograms && epgFragment.epgGrid.getSelectRow() == 1) {
                        epgFragment.epgGrid.setFocusable(false);
                        epgFragment.epgGrid.setSelected(false);
                        epgFragment.epgGrid.setShowSelection(false);
                        epgFragment.epgGrid.notifyDataSetChanged();
                    }
                    // On Up the mic button is made non-focusable in both normal and touch mode, so
                    // it cannot take focus.
                    ImageView imageView = epgFragment.micButton;
                    if (imageView != null) {
                        imageView.setFocusable(false);
                        epgFragment.micButton.setFocusableInTouchMode(false);
                    }
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                AppLogger.debug(epgFragment.TAG, "epg.getSelectRow()  " + epgFragment.epgGrid.getSelectRow());
                int digitKey;
                // Digit keys 0 to 9 set digitKey to 1, and any other key sets it to 0.
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9:
                        digitKey = 1;
                        break;
                    default:
                        digitKey = 0;
                        break;
                }
                if (digitKey != 0) {
                    // A digit press hands the event to RemoteKeyFragment, with a new
                    // ExoPlayerFragment as its player and active set to false, and the key is
                    // consumed.
                    ExoPlayerFragment fragment = new ExoPlayerFragment();
                    RemoteKeyFragment remoteKeys = epgFragment.remoteKeyFragment;
                    remoteKeys.player = fragment;
                    remoteKeys.active = false;
                    event.getKeyCode();
                    remoteKeys.onDigitKey(event);
                    return handled;
                }
                // Any non-digit down event while programs are loading restores the grid's focus
                // and selection display.
                if (epgFragment.isLoadingPrograms) {
                    epgFragment.epgGrid.setFocusable(true);
                    epgFragment.epgGrid.setSelected(true);
                    epgFragment.epgGrid.setShowSelection(true);
                    epgFragment.epgGrid.notifyDataSetChanged();
                }
                // Left at column 0 gives up grid focus and shows the main toolbar; the key is
                // still returned as not consumed, so default focus search runs.
                if (epgFragment.pageSize == KeyEvent.KEYCODE_DPAD_LEFT && epgFragment.lastColumnIndex == 0) {
                    epgFragment.epgGrid.setFocusable(false);
                    epgFragment.epgGrid.setSelected(false);
                    epgFragment.epgGrid.setShowSelection(false);
                    epgFragment.epgGrid.notifyDataSetChanged();
                    epgFragment.setMainToolbarVisible(true);
                }
                // Only Down goes on; every path from here returns false, so non-digit keys are
                // never consumed in this mode.
                if (epgFragment.pageSize != KeyEvent.KEYCODE_DPAD_DOWN) {
                    return false;
                }
                // Down copies needsReload into the grid's load-more flag.
                epgFragment.epgGrid.setLoadMore(epgFragment.needsReload);
                return false;
        }
    }
}
