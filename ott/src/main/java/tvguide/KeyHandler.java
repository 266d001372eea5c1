/*
 * Key listener that works directly on NewEpgFragment's fields: it toggles focusability of the
 * toolbar, languages button, dates list, banners and genre grid, and it moves the paged row
 * window. For the grid, each key is first recorded in lastKeyCode. D-pad keys then decide which
 * views may take focus, and digit keys are passed to handleKeyEvent. When the selected row nears
 * rowEnd, the window is advanced by pageSize and reloadContent is called. A true return consumes
 * the key; false lets the focused view process it as well.
 */
package tvguide;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.utils.AppLogger;

import epgmodel.Channel;

/**
 * Key listener for NewEpgFragment. Kind 0 guards the header area; any other kind drives the genre
 * grid.
 */
public final class KeyHandler implements View.OnKeyListener{
    public final NewEpgFragment owner;

    public KeyHandler(NewEpgFragment c, int i) {
        this.kind = i;
        this.owner = c;
    }

    public final int kind;
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind){
            case 0:
                NewEpgFragment c = owner;
                Handler handler = NewEpgFragment.mainHandler;
                // Only key-down is handled; key-up falls through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up, left and right are consumed so focus cannot leave the header in those
                    // directions; any other key except down passes through untouched.
                    if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // Down hides the toolbar and makes the header controls unfocusable, so
                            // the next focus search skips them.
                            c.setMainToolbarVisible(false);
                            c.languagesButton.setFocusable(false);
                            c.datesRecyclerView.setFocusable(false);
                            // With focusMode 0, the grid's selection highlight is cleared and
                            // redrawn before focusGenreGrid hands it focus.
                            if (c.focusMode == 0) {
                                c.genreGrid.setFocusable(false);
                                c.genreGrid.setSelected(false);
                                c.genreGrid.setShowSelection(false);
                                c.genreGrid.notifyDataChanged();
                                c.focusGenreGrid();
                            }
                        }
                    } else {
                        return true;
                    }
                }

                // Returning false lets the default handling move focus after the state changes
                // above.
                return false;

            default:
                NewEpgFragment owner = this.owner;
                // While a load is running every key is swallowed, so no selection change or paging
                // happens mid-load.
                if (owner.loading) {
                    return true;
                } else {
                    // lastKeyCode holds this event's key code; later branches compare it with
                    // the D-pad codes.
                    owner.genreGrid.pendingRowState = -1;
                    owner.lastKeyCode = event.getKeyCode();
                    int selEventRows = owner.genreGrid.getSelectRow();
                    owner.genreGrid.getSelectColumn();


                    // A negative selected row is clamped to 0 so the rowList lookups below get a
                    // valid index; for example, -1 becomes 0.
                    if (selEventRows < 0) {
                        selEventRows = 0;
                    }

                    // This up handling runs for both key-down and key-up, because it comes before
                    // the action check below.
                    if (owner.lastKeyCode == KeyEvent.KEYCODE_DPAD_UP) { //dpad up
                        AppLogger.debug("FocusIssue", "dispatchKey: KEYCODE_DPAD_UP");
                        owner.hourScrolled = true;
                        owner.setMainToolbarVisible(false);
                        owner.datesRecyclerView.setFocusable(false);
                        owner.languagesButton.setFocusable(false);
                        if (owner.focusMode == 0) {
                            AppLogger.log("isGetHeaderBanner", owner.hourScrolled + "  -- epg  == 1");
                            owner.genreGrid.setFocusable(false);
                            owner.genreGrid.setSelected(false);
                            owner.genreGrid.setShowSelection(false);
                            owner.genreGrid.notifyDataChanged();
                            owner.focusGenreGrid();
                        }

                        // With noContent set and row 1 selected, the grid's highlight is also
                        // cleared.
                        if (owner.noContent && owner.genreGrid.getSelectRow() == 1) {
                            owner.genreGrid.setFocusable(false);
                            owner.genreGrid.setSelected(false);
                            owner.genreGrid.setShowSelection(false);
                            owner.genreGrid.notifyDataChanged();
                        }

                        // headerBanner may be null, so it is checked before being made unfocusable
                        // in both touch and non-touch modes.
                        if (owner.headerBanner != null) {
                            owner.headerBanner.setFocusable(false);
                            owner.headerBanner.setFocusableInTouchMode(false);
                        }

                        owner.languagesButton.setFocusable(false);
                    } else {
                        // Down, left and right only log here; their real handling is under
                        // ACTION_DOWN.
                        if (owner.lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            AppLogger.log("isGetHeaderBanner", owner.hourScrolled + "  -- epg  == KEYCODE_DPAD_DOWN");
                        } else if (owner.lastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            AppLogger.log("isGetHeaderBanner", owner.hourScrolled + "  -- epg  == KEYCODE_DPAD_LEFT");
                        } else if (owner.lastKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            AppLogger.log("isGetHeaderBanner", owner.hourScrolled + "  -- epg  == KEYCODE_DPAD_RIGHT");
                        }
                    }

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        AppLogger.log("isGetHeaderBanner", owner.hourScrolled + "  -- epg  == ACTION_DOWN");
                        owner.setMainToolbarVisible(false);
                        owner.datesRecyclerView.setFocusable(false);
                        owner.languagesButton.setFocusable(false);
                        // A row whose programs list is empty but not null gets special handling; a
                        // null list skips this block.
                        if(((Channel) owner.rowList.get(selEventRows)).programs != null && ((Channel) owner.rowList.get(selEventRows)).programs.size() == 0) {
                            // enabled is compared as a string; any value other than true, ignoring
                            // case, consumes the key so the row gets no further handling.
                            if(!((Channel) owner.rowList.get(selEventRows)).enabled.equalsIgnoreCase("true")) {
                                AppLogger.log(owner.logTag, "epg.getSelectRow()  ==== true");

                                return true;
                            }

                            // Right is consumed on an empty row because there is no program to
                            // move to; other keys reset focusedColumn to 0.
                            if(owner.lastKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                                return true;
                            }
                            owner.focusedColumn = 0;
                        }

                        AppLogger.log(owner.logTag, "epg.getSelectRow()  " + owner.genreGrid.getSelectRow());

                        boolean isDigitKey;
                        // Digit keys go to handleKeyEvent and are consumed.
                        switch(event.getKeyCode()) {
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
                                isDigitKey = true;
                                break;
                            default:
                                isDigitKey = false;
                        }

                        if (isDigitKey) {
                            owner.handleKeyEvent(event);
                            return true;
                        } else {
                            // With noContent, the grid's selection is turned back on so the
                            // highlight shows on the next draw.
                            if (owner.noContent) {
                                AppLogger.log("isGetHeaderBanner", owner.hourScrolled + "  -- epg  == isCatagoriesEmpty");
                                owner.genreGrid.setFocusable(true);
                                owner.genreGrid.setSelected(true);
                                owner.genreGrid.setShowSelection(true);
                                owner.genreGrid.notifyDataChanged();
                            }

                            if (owner.lastKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                AppLogger.debug("FocusIssue", "dispatchKey: KEYCODE_DPAD_LEFT");
                                AppLogger.log("isGetHeaderBanner", owner.hourScrolled + "  -- epg  == KEYCODE_DPAD_LEFT");
                                // Left in a later column only hides the toolbar; at column 0 the
                                // grid drops its highlight and focusGenreGrid is called, as for up
                                // in focusMode 0.
                                if (owner.focusedColumn != 0) {
                                    owner.setMainToolbarVisible(false);
                                } else {
                                    owner.genreGrid.setFocusable(false);
                                    owner.genreGrid.setSelected(false);
                                    owner.genreGrid.setShowSelection(false);
                                    owner.genreGrid.notifyDataChanged();
                                    owner.focusGenreGrid();
                                }
                            } else {
                                if (owner.lastKeyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                    AppLogger.debug("FocusIssue", "dispatchKey: KEYCODE_DPAD_DOWN");
                                    // Down makes categoriesLayout unfocusable and posts
                                    // EpgDeferredAction kind 1 after 100 ms on a Handler bound to
                                    // the calling thread's looper, so it runs after this key has
                                    // been dispatched.
                                    owner.categoriesLayout.setFocusable(false);
                                    (new Handler()).postDelayed(new EpgDeferredAction(owner, 1), 100L);
                                } else if (owner.lastKeyCode == KeyEvent.KEYCODE_DPAD_UP) {
                                    AppLogger.debug("FocusIssue", "dispatchKey: KEYCODE_DPAD_UP");
                                    AppLogger.log("isGetHeaderBanner", owner.hourScrolled + "  -- epg  == KEYCODE_DPAD_UP");
                                    // Up makes every header control unfocusable so none of them
                                    // can take focus from the grid.
                                    owner.setMainToolbarVisible(false);
                                    owner.categoriesLayout.setFocusable(false);
                                    owner.bannersLayout.setFocusable(false);
                                    owner.datesRecyclerView.setFocusable(false);
                                    owner.languagesButton.setFocusable(false);
                                }
                            }

                            int loadMoreRow;
                            // loadMoreRow is the selected row from which the next page is fetched.
                            // With hasMore it is rowEnd - 6; for example, rowEnd 20 gives 14, so
                            // loading starts six rows before rowEnd. Without hasMore it is rowEnd
                            // - 1, but the hasMore check below then skips paging.
                            if (!owner.hasMore) {
                                loadMoreRow = owner.rowEnd - 1;
                                AppLogger.log("rowCount", owner.genreGrid.getAdapter().getCount() - 1 + "  " + loadMoreRow + "  " + selEventRows + "  else");
                            } else {
                                loadMoreRow = owner.rowEnd - 6;
                                AppLogger.log("rowCount", owner.genreGrid.getAdapter().getCount() - 1 + "  " + loadMoreRow + "  " + selEventRows + "  first elase");
                            }


                            if (selEventRows >= loadMoreRow) {
                                AppLogger.log("rowCount", " else");
                                if (owner.hasMore) {
                                    // If a full page still fits below channelList.size(), both
                                    // ends shift by pageSize: rowStart 0, rowEnd 20, pageSize 20
                                    // and 100 channels give 20 and 40.
                                    if (owner.rowEnd + owner.pageSize < owner.channelList.size()) {

                                        AppLogger.log("loadMore", owner.rowEnd + owner.pageSize + " == " + owner.channelList.size());
                                        owner.rowStart += owner.pageSize;
                                        owner.rowEnd += owner.pageSize;

                                        AppLogger.log("loadMore1", "Start - " + owner.rowStart + " lastIndex " + owner.rowEnd);
                                        owner.reloadContent(true, false);
                                    } else {
                                        AppLogger.log("loadMore", owner.channelList.size() + " == " + owner.channelList.size());
                                        // Otherwise this is the last page: hasMore is cleared and
                                        // rowEnd is capped at channelList.size(). rowEnd 80 with
                                        // 100 channels gives rowStart += 20 and rowEnd 100, and
                                        // later keys no longer page.
                                        owner.hasMore = false;
                                        owner.rowStart += owner.pageSize;
                                        owner.rowEnd = owner.channelList.size();
                                        AppLogger.log("loadMore2", "Start - " + owner.rowStart + " lastIndex " + owner.rowEnd);
                                        owner.reloadContent(true, false);
                                    }
                                }
                            }
                        }

                        // Non-digit keys return false even after paging, so the grid still moves
                        // its own selection.
                        return false;
                    } else {
                        // Key-up events are passed on unhandled, apart from the up handling above.
                        return false;
                    }
                }
        }
    }

}
