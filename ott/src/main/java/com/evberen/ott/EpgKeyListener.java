/*
 * Turns remote-control key presses into selection moves, paging and program launches for a TV
 * guide grid, plus a few dialog and banner widgets, with the mode field choosing the behaviour.
 * onKey is the entry point. In the grid modes it lets an optional attached View.OnKeyListener see
 * ACTION_DOWN first. The left-genre grid (mode 4) runs its own copy of the navigation and click
 * code, while modes above 4 go through handleKeyEvent to handleGridKey. Moves read the grid's
 * current row and column and call the grid's move methods; in the genre grid each key also posts a
 * FocusRunnable 200 ms later. A click records analytics, then by template code and airing time
 * fetches template info, opens a dialog, follows a banner target or starts the player, reading and
 * writing fields on the owning fragment as it goes.
 */
package com.evberen.ott;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;

import cards.CardUtils;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Filter;
import com.evberen.ottsdk.model.Networks;

import app.tasks3.TaskDispatcher;

import tvguide.BottomTemplateCallback;
import tvguide.EpgDeferredAction;
import tvguide.EpgItemClickListener;
import tvguide.FocusRunnable;
import tvguide.NewEpgFragment;

import app.epg.ChannelInfo;
import app.epg.CategoryAdapter;
import app.epg.ChannelLaunchCallback;
import app.epg.CoachMarkDismissListener;
import app.epg.EpgClickListener;
import app.epg.EpgController;
import app.epg.WatchliveLaunchCallback;

import epgmodel.Channel;

import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.ui.DetailsFragment;
import app.ui.GridFragment;
import app.ui.TextItemViewHolder;


import analytics.upload.ViewTask;

import templates.BottomTemplateData;

import app.context.AnalyticsTracker;

/**
 * Dispatches key events by mode. Mode 0 is a promo banner, 1 a text item, 2 a rating bar dialog, 3
 * a button focus hand-off, 4 the EPG grid with genres on the left, and any other value (5) the
 * plain EPGGridView. The target and attached fields are cast to a different type in each mode, so
 * a mode paired with the wrong target or attached object throws ClassCastException on the first
 * key.
 */
public class EpgKeyListener implements View.OnKeyListener {
    /**
     * Read on every key event to pick the branch in onKey and again in handleKeyEvent. It is
     * public and not final, so assigning it switches behaviour from the next key on, provided
     * target and attached suit the new value.
     */
    public int mode;
    /**
     * The object the current mode casts and acts on. It is a PosterPresenter in mode 0, a
     * TextItemViewHolder in 1, a CustomDialogFragment in 2, an EPGGridViewLeftSideGenre in 4 and
     * an EPGGridView otherwise. It is fixed at construction, so the mode must keep matching it.
     */
    public final Object target;
    /**
     * Second object whose type depends on mode: an ArrayList of Card in 0, an AppCompatRatingBar
     * in 2 and an AppCompatButton in 3. In mode 4 and above it is an optional View.OnKeyListener
     * that sees ACTION_DOWN before the grid does. Null is checked only in those grid modes.
     */
    public Object attached;

    /**
     * Left-genre grid constructor: selects mode 4 with no attached listener. The viewTask argument
     * is not stored.
     */
    public EpgKeyListener(EPGGridViewLeftSideGenre epgGridViewLeftSide, ViewTask viewTask) {
        // Mode 4 sends onKey into the left-genre branch. With attached null, no other listener
        // gets the key first, so the grid code handles every ACTION_DOWN itself.
        mode = 4;
        this.target = epgGridViewLeftSide;
        this.attached = null;
    }

    /**
     * Key handling for the plain EPGGridView. Acts on ACTION_DOWN only, and does nothing when the
     * adapter is null or has no rows.
     */
    private void handleGridKey(int keyCode, KeyEvent event) {
        // ACTION_UP and repeated-action events fall through and do nothing, so a single press
        // moves the selection once rather than twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The adapter is read straight from the grid field. A grid that has not been given an
            // adapter yet ignores every key instead of throwing.
            EpgController adapter = ((EPGGridView) this.target).adapter;
            if (adapter != null && adapter.getCount() > 0) {
                EPGGridView grid = (EPGGridView) this.target;
                // Row and column are read once at the start. Every move below is relative to this
                // snapshot, not to a value re-read after a move.
                int row = grid.selectedRow;
                int selectColumn = grid.getSelectColumn();
                // getSelectColumn and currentRow may be negative; both are treated as 0.
                if (selectColumn < 0) {
                    selectColumn = 0;
                }
                if (row < 0) {
                    row = 0;
                }
                // Page keys are tested before the switch so the arrow and center cases never see
                // them. Both page keys use the grid's visibleRowCount as the page size.
                if (keyCode != KeyEvent.KEYCODE_PAGE_UP) {
                    if (keyCode != KeyEvent.KEYCODE_PAGE_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_UP:
                                // Up stops at the top row and does not wrap. At row 0 nothing
                                // moves and nothing else happens.
                                if (row > 0) {
                                    grid.moveSelection(row - 1, keyCode);
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN: {
                                int limit;
                                // Same end-of-list limit as the genre grid. With 20 rows and
                                // load-more on, normal moves stop at row 14, and later presses
                                // step to the next row and request more data.
                                if (!grid.loadMore) {
                                    // Without load-more, the limit is the last index. With 20
                                    // rows, down moves normally up to row 19 and then reaches the
                                    // fetch block below.
                                    limit = grid.adapter.getCount() - 1;
                                    AppLogger.debug("rowCount", grid.adapter.getCount() - 1 + "  " + limit + "  " + row + "  else");
                                } else {
                                    limit = grid.adapter.getCount() - 6;
                                    AppLogger.debug("rowCount", grid.adapter.getCount() - 1 + "  " + limit + "  " + row + "  first elase");
                                }
                                // Below the limit the press only moves one row and leaves the
                                // case. The fetch block below is reached only at or past the
                                // limit.
                                if (row < limit) {
                                    AppLogger.debug("rowCount", row + " if");
                                    grid.moveSelection(row + 1, keyCode);
                                    break;
                                }
                                AppLogger.debug("rowCount", row + " else");
                                // When load-more is off, loadMore is false, so the last row does
                                // not move. The press still reaches the fetch block, which then
                                // depends only on the fragment's canLoadMore.
                                if (grid.loadMore && row < grid.adapter.getCount() - 1) {
                                    grid.moveSelection(row + 1, keyCode);
                                }
                                // The fragment comes from the grid's selection listener. Setting
                                // isFetchingPrograms before the request means presses made while
                                // loading reach neither setLoading nor the request again.
                                app.epg.NewEpgFragment fragment = grid.onItemSelectedListener.fragment;
                                fragment.loadMoreRequested = false;
                                // canLoadMore decides whether any fetch is attempted. When it is
                                // false, a down press at the end of the list only moves the row,
                                // if it can.
                                if (fragment.canLoadMore) {
                                    fragment.loadMoreRequested = false;
                                    if (!fragment.isFetchingPrograms) {
                                        fragment.isFetchingPrograms = true;
                                        // The loading indicator is turned on before the request
                                        // goes out. handleGridKey does not turn it off; that is
                                        // left to other code.
                                        fragment.setLoading(true);
                                        // The saved network filter for the host activity is read
                                        // first. Only when it is null or empty is the stored
                                        // default read in its place.
                                        String selectedNetworks = NavigationHelper.getSavedFilterContent(fragment.hostActivity);
                                        if (selectedNetworks == null || selectedNetworks.isEmpty()) {
                                            AppPreferences.getInstance(fragment.hostActivity).preferences.getString("pref_key_default_selected_networks", "");
                                        }
                                        FragmentActivity fragmentActivity = fragment.hostActivity;
                                        // The request is sent even when no networks are selected.
                                        // The default-networks preference is read here, but its
                                        // value is not passed on.
                                        AnalyticsTracker.getInstance().log(new StringBuilder().append("v").append(" getGenericEPGAPI").toString());
                                        // refreshEpg makes the request, and the fragment handles
                                        // the result. isFetchingPrograms stays true from this
                                        // point until other code clears it.
                                        fragment.refreshEpg();
                                    }
                                }
                                break;
                            }
                            // Left stops at column 0 with no wrap. The column is clamped to 0
                            // above, so a negative grid column is treated as already leftmost.
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                if (selectColumn > 0) {
                                    grid.setColumnSelection(selectColumn - 1);
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // The right bound is one less than adapter.indexOf(row) for the
                                // current row. If that returns 6, columns 0 to 4 move right and
                                // column 5 stays put.
                                if (selectColumn < grid.adapter.indexOf(row) - 1) {
                                    grid.setColumnSelection(selectColumn + 1);
                                }
                                break;
                            // Center press. The grid's click listener must be a
                            // ProgramClickHandler. Row and column are stored on the fragment
                            // before the program is read from rowList.
                            case KeyEvent.KEYCODE_DPAD_CENTER: {
                                // A null click listener makes center a no-op. Otherwise its
                                // fragment field supplies the rows, filters and grid used for the
                                // rest of the click.
                                CoachMarkDismissListener clickListener = grid.onItemClickListener;
                                if (clickListener != null) {
                                    app.epg.NewEpgFragment fragment = clickListener.fragment;
                                    // Both indexes are stored before the bounds check, so the
                                    // fragment records the clicked position even when that cell
                                    // holds no program.
                                    fragment.lastRowIndex = row;
                                    fragment.lastColumnIndex = selectColumn;
                                    // A channel with null programs, or a column at or past the
                                    // program count, ends the click. With 3 programs, column 3
                                    // breaks here and column 2 continues.
                                    if (((Channel) fragment.rows.get(row)).programs == null || selectColumn >= ((Channel) fragment.rows.get(row)).programs.size()) {
                                        break;
                                    }
                                    ChannelInfo channelInfo = (ChannelInfo) ((Channel) fragment.rows.get(row)).programs.get(selectColumn);
                                    // The category label comes from the fragment's category
                                    // adapter at the shared static
                                    // AppConstants.selectedFilterIndex, so it follows whichever
                                    // filter is selected globally.
                                    CategoryAdapter filterHolder = fragment.categoryAdapter;
                                    List filterItems;
                                    String itemTitle;
                                    // A blank filter title becomes "All"; a missing holder or item
                                    // gives an empty string.
                                    if (filterHolder != null && (filterItems = filterHolder.items) != null && filterItems.get(AppConstants.selectedFilterIndex) != null) {
                                        itemTitle = ((Filter.FilterItem) fragment.categoryAdapter.items.get(AppConstants.selectedFilterIndex)).getTitle();
                                        if (itemTitle.trim().length() == 0) {
                                            itemTitle = "All";
                                        }
                                    } else {
                                        itemTitle = "";
                                    }
                                    EPGGridView epgGrid = fragment.epgGrid;
                                    // The channel number comes from the grid's own getSelectRow,
                                    // not from the clamped row local. A null code is turned into
                                    // an empty string just below.
                                    String channelNumber = epgGrid.getChannel(epgGrid.getSelectRow()).channelCode;
                                    if (channelNumber == null) {
                                        channelNumber = "";
                                    }
                                    String contentType = channelInfo.getContentType();
                                    // The channel title comes from the grid's selected channel, or
                                    // an empty string when there is none.
                                    String channelName = fragment.epgGrid.getSelectChannel() != null ? ((Channel) fragment.epgGrid.getSelectChannel()).title : "";
                                    Networks networks;
                                    String partnerName;
                                    // The partner name needs a network id on the program and a
                                    // matching network in the host activity. If either is missing,
                                    // the name is an empty string.
                                    if (channelInfo.getNetworkInfo() != null && channelInfo.getNetworkInfo().getNetworkId() != null
                                            && (networks = NavigationHelper.findNetworkById(fragment.hostActivity, channelInfo.getNetworkInfo().getNetworkId())) != null) {
                                        partnerName = networks.getName();
                                    } else {
                                        partnerName = "";
                                    }
                                    CleverTapTracker tracker = CleverTapTracker.getInstance();
                                    FragmentActivity fragmentActivity = fragment.hostActivity;
                                    String language = channelInfo.getLanguage();
                                    String sourceMenu = fragment.eventLabel;
                                    String name = channelInfo.getName();
                                    String payType = channelInfo.getPayType();
                                    Objects.requireNonNull(tracker);
                                    // Two user-profile properties are pushed before the property
                                    // map is built: the program name as last clicked content and
                                    // the partner name as last clicked partner.
                                    CleverTapTracker.getInstance().pushUserEvent(fragmentActivity, "Last_Clicked_Content", name);
                                    CleverTapTracker.getInstance().pushUserEvent(fragmentActivity, "Last_Clicked_Partner", partnerName);
                                    // Property map for this click. It holds partner, language, the
                                    // sanitised source menu, category, content type, channel and
                                    // program names, and later channel number, operator and
                                    // platform.
                                    HashMap hashMap = new HashMap<>();
                                    hashMap.put("Partners", partnerName);
                                    hashMap.put("Language", language);
                                    // Only the source menu value goes through the tracker's
                                    // sanitize step. The other values go into the map as read.
                                    hashMap.put("Source_Menu", tracker.sanitize(sourceMenu));
                                    hashMap.put("Category_Name", itemTitle);
                                    hashMap.put("Content_Type", contentType);
                                    hashMap.put("Channel_Name", channelName);
                                    hashMap.put("Program_Name", name);
                                    // Only pay type "p" (any case) counts as paid. A null or any
                                    // other value is reported as free, with the name under
                                    // Free_Content.
                                    if (payType != null && payType.equalsIgnoreCase("p")) {
                                        hashMap.put("Pay_Type", "Paid");
                                        hashMap.put("Paid_Content", name);
                                    } else {
                                        hashMap.put("Pay_Type", "Free");
                                        hashMap.put("Free_Content", name);
                                    }
                                    hashMap.put("Channel_Number", channelNumber);
                                    hashMap.put("Operator_Name", CleverTapTracker.getCleverTapOperatorName(fragmentActivity));
                                    hashMap.put("Platform", CleverTapTracker.getPlatform());
                                    // A second, smaller map holds the content type, only when it
                                    // is non-null, and the content name.
                                    HashMap hashMap2 = new HashMap<>();
                                    if (channelInfo.getContentType() != null) {
                                        hashMap2.put("param_content_type", channelInfo.getContentType());
                                    }
                                    hashMap2.put("content_name", channelInfo.getName());
                                    CleverTapTracker screenTracker = CleverTapTracker.getInstance();
                                    ScreenType screenType = ScreenType.GUIDE;
                                    Objects.requireNonNull(screenTracker);
                                    // Placeholder programs stop here with a toast, before any
                                    // template lookup.
                                    if (channelInfo.getName().startsWith("Program not Available")) {
                                        Toast.makeText(fragment.hostActivity, channelInfo.getName(), Toast.LENGTH_SHORT).show();
                                        break;
                                    }
                                    // Lookup and routing errors are logged and dropped. Progress
                                    // shown earlier is not hidden on this path.
                                    try {
                                        // Looked up again on every click, so the template data
                                        // and code follow this program's template code.
                                        fragment.selectedCategory = null;
                                        // Both fields are cleared first, so a program whose code
                                        // matches no key leaves pageTemplate null and ends at the
                                        // error toast below instead of reusing the last click's
                                        // template.
                                        fragment.pageTemplate = null;
                                        if (fragment.selectedCategory == null) {
                                            // The static bottomTemplates map is scanned in its own
                                            // iteration order, and the first key equal to the
                                            // program's code ignoring case wins. For example, code
                                            // "LIVE" matches a key "live".
                                            Iterator<Map.Entry<String, BottomTemplateData>> it = AppConstants.bottomTemplates.entrySet().iterator();
                                            while (true) {
                                                if (it.hasNext()) {
                                                    Map.Entry<String, BottomTemplateData> next = it.next();
                                                    String key = next.getKey();
                                                    // A null template code makes equalsIgnoreCase return
                                                    // false for every key, so the scan finds nothing and
                                                    // pageTemplate stays null.
                                                    if (key.equalsIgnoreCase(channelInfo.getTemplateCode())) {
                                                        fragment.pageTemplate = key;
                                                        fragment.selectedCategory = next.getValue();
                                                        break;
                                                    }
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                        // The routing below uses the code matched for this
                                        // program's own template code.
                                        String templateCode = fragment.pageTemplate;
                                        // Every routing branch below ends with break, which leaves
                                        // the key switch and skips the toast. Only a null or empty
                                        // pageTemplate gets past this block.
                                        if (templateCode != null && !templateCode.equalsIgnoreCase("")) {
                                            // Arguments for the dialog or callback: the matched
                                            // template code, the program's target path and name,
                                            // and the fragment's event label as the navigation
                                            // source.
                                            HashMap hashMap3 = new HashMap<>();
                                            hashMap3.put("dialog_template_code", fragment.pageTemplate);
                                            hashMap3.put("dialog_key_target_path", channelInfo.getTargetPath());
                                            hashMap3.put("dialog_key_message_title", channelInfo.getName());
                                            hashMap3.put("navigation_fragment", fragment.eventLabel);
                                            // Live and not past goes first, so a live program is
                                            // never sent to the now-playing branch below.
                                            if (channelInfo.getContentType() != null && channelInfo.getContentType().equalsIgnoreCase("live") && !fragment.epgGrid.isEventLocked(channelInfo)) {
                                                // getBottomTemplateInfo2 is given the matched
                                                // template and target path. ChannelLaunchCallback,
                                                // holding the fragment and program, handles what
                                                // comes back.
                                                OttSdkUtils.getBottomTemplateInfo2(fragment.hostActivity, fragment.pageTemplate, channelInfo.getTargetPath(), new ChannelLaunchCallback(fragment, channelInfo));
                                                break;
                                            }
                                            EPGGridView nowGrid = fragment.epgGrid;
                                            Objects.requireNonNull(nowGrid);
                                            // currentTime is compared with both ends inclusive.
                                            if (channelInfo.getStartTime() <= nowGrid.currentTime && channelInfo.getEndTime() >= nowGrid.currentTime) {
                                                OttSdkUtils.getBottomTemplateInfo2(fragment.hostActivity, fragment.pageTemplate, channelInfo.getTargetPath(), new WatchliveLaunchCallback(fragment, channelInfo));
                                                break;
                                            }
                                            // Past programs open their program path as content on
                                            // the section screen instead of a dialog.
                                            if (fragment.epgGrid.isEventLocked(channelInfo)) {
                                                NavigationHelper.showTemplateDialog(fragment.hostActivity, fragment.pageTemplate, channelInfo.getProgramPath(), "", "", ScreenType.SECTION_SCREEN, fragment.eventLabel, "", null);
                                                break;
                                            }
                                            // Anything left is a future program, which gets the
                                            // bottom rendering dialog.
                                            NavigationHelper.showDialogByType(fragment.hostActivity, DialogType.DIALOG_BOTTOM_RENDERING, hashMap3, fragment.selectedCategory, new EpgClickListener(fragment, channelInfo, row, selectColumn));
                                            break;
                                        }
                                        // No matching or cached template code: loading is hidden
                                        // and a generic error toast is shown.
                                        NavigationHelper.dismissProgress(fragment.hostActivity);
                                        fragment.setLoading(false);
                                        Toast.makeText(fragment.hostActivity, "Something went wrong!!", Toast.LENGTH_SHORT).show();
                                    } catch (Exception exception) {
                                        AppLogger.debug("NewEpgFragment", StringUtils.builder("exception ").append(exception.getMessage()).toString());
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        // Page down clamps at the last row. With 20 rows and pageRowCount 5, row
                        // 16 goes to 19, and on row 19 it returns without moving.
                        if (row == grid.adapter.getCount() - 1) {
                            return;
                        }
                        // Example with 20 rows and visibleRowCount 5: row 3 gives 3 + 5 = 8, which
                        // is below 19, so it goes to 8. Row 14 gives 19, which is not below 19, so
                        // it takes the last index, 19.
                        int nextPage = grid.visibleRowCount + row < grid.adapter.getCount() - 1 ? row + grid.visibleRowCount
                                : grid.adapter.getCount() - 1;
                        grid.moveSelection(nextPage, keyCode);
                    }
                } else {
                    // Page up clamps at 0. With pageRowCount 5, row 3 goes to 0.
                    if (row == 0) {
                        return;
                    }
                    int pageRows = grid.visibleRowCount;
                    // Example with visibleRowCount 5: row 12 goes to 7. Row 5 gives 0, which is
                    // not above 0, so it takes 0 from the else arm, the same end result.
                    grid.moveSelection(row - pageRows > 0 ? row - pageRows : 0, keyCode);
                }
            }
        }
    }

    /**
     * Mode 4 drives the left-genre grid, and every other mode goes to handleGridKey. This path
     * does not consult the attached listener; onKey does that before calling here.
     */
    public void handleKeyEvent(int keyCode, KeyEvent event) {
        // handleKeyEvent switches on the live mode field. It holds the same mode 4 logic as onKey,
        // without the attached-listener check.
        switch (this.mode) {
            case 4:
                // Debug marker logged on every key in mode 4, before the action and adapter
                // checks.
                AppLogger.debug("EPGFragment", "666");
                // Only ACTION_DOWN is handled. Nothing happens when the adapter is null or empty.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    EpgController adapter = ((EPGGridViewLeftSideGenre) this.target).adapter;
                    if (adapter != null && adapter.getCount() > 0) {
                        AppLogger.debug("EPGFragment", "666");
                        EPGGridViewLeftSideGenre grid = (EPGGridViewLeftSideGenre) this.target;
                        // The genre grid keeps its row in selectRow, not selectedRow as the plain
                        // grid does. Both row and column snapshots are clamped to 0 below.
                        int row = grid.selectRow;
                        int selectColumn = grid.getSelectColumn();
                        if (selectColumn < 0) {
                            selectColumn = 0;
                        }
                        if (row < 0) {
                            row = 0;
                        }
                        // Enter (66) bypasses navigation and goes straight to the click block
                        // below.
                        if (keyCode != KeyEvent.KEYCODE_ENTER) {
                            // Page up does nothing on row 0, and in that case no focus runnable is
                            // posted.
                            if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                                if (row == 0) {
                                    return;
                                }
                                int previousPage = row - grid.visibleRowCount;
                                // Moves back by visibleRowCount, clamped at 0. With
                                // visibleRowCount 5, row 12 goes to 7 and row 4 goes to 0.
                                grid.onKeyNavigate(previousPage > 0 ? previousPage : 0, keyCode);
                                // new Handler() binds to the calling thread's looper, which is the
                                // UI thread for key callbacks. The focus step runs 200 ms after
                                // the row move.
                                new Handler().postDelayed(new FocusRunnable(this, 4), 200L);
                                return;
                            }
                            if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                                // On the last row, page down returns before any move or post.
                                if (row == grid.adapter.getCount() - 1) {
                                    return;
                                }
                                // Same clamp as in handleGridKey. With 20 rows and visibleRowCount
                                // 5, row 3 goes to 8 and row 16 goes to 19.
                                int nextPage = grid.visibleRowCount + row < grid.adapter.getCount() - 1 ? row + grid.visibleRowCount
                                        : grid.adapter.getCount() - 1;
                                grid.onKeyNavigate(nextPage, keyCode);
                                new Handler().postDelayed(new FocusRunnable(this, 5), 200L);
                                return;
                            }
                            switch (keyCode) {
                                // Up steps one row and stops at 0 without wrapping. The local row
                                // is decremented first so the grid receives the new index.
                                case KeyEvent.KEYCODE_DPAD_UP:
                                    if (row > 0) {
                                        row--;
                                        grid.onKeyNavigate(row, keyCode);
                                    }
                                    // Posted even when already at row 0.
                                    new Handler().postDelayed(new FocusRunnable(this, 2), 200L);
                                    return;
                                case KeyEvent.KEYCODE_DPAD_DOWN: {
                                    int limit;
                                    if (!grid.loadMore) {
                                        // Without load-more the limit is the last index, so with
                                        // 20 rows down moves normally through row 19 and then sits
                                        // still.
                                        limit = grid.adapter.getCount() - 1;
                                        AppLogger.debug("rowCount", grid.adapter.getCount() - 1 + "  " + limit + "  " + row + "  else");
                                    } else {
                                        // With load-more the limit is count minus 6; with 20 rows
                                        // that is 14. From row 14 on, each press also runs the
                                        // paging block below.
                                        limit = grid.adapter.getCount() - 6;
                                        AppLogger.debug("rowCount", grid.adapter.getCount() - 6 + "  " + limit + "  " + row + "  first elase");
                                    }
                                    // Below the limit the press moves one row and skips paging
                                    // entirely. It then falls to the focus post after the if.
                                    if (row < limit) {
                                        AppLogger.debug("rowCount", row + " if");
                                        grid.onKeyNavigate(row + 1, keyCode);
                                    } else {
                                        AppLogger.debug("rowCount", row + " else");
                                        // At or past the limit, focus still advances one row while
                                        // a later row exists. Paging below then runs on the same
                                        // press.
                                        if (grid.loadMore && row < grid.adapter.getCount() - 1) {
                                            grid.onKeyNavigate(row + 1, keyCode);
                                        }
                                        // The selection listener's owner must be a NewEpgFragment,
                                        // and the listener must be non-null. Any other owner type
                                        // throws ClassCastException at this cast.
                                        TaskDispatcher sessionHandle = grid.itemSelectedListener;
                                        NewEpgFragment owner = (NewEpgFragment) sessionHandle.owner;
                                        Handler handler = NewEpgFragment.mainHandler;
                                        Objects.requireNonNull(owner);
                                        Objects.requireNonNull((NewEpgFragment) sessionHandle.owner);
                                        NewEpgFragment fragment = (NewEpgFragment) sessionHandle.owner;
                                        // hasMore alone gates paging, so repeated down presses at
                                        // the end of the list move the window on each press while
                                        // it stays true.
                                        if (fragment.hasMore) {
                                            // Example with pageSize 20, rowStart 0, rowEnd 20 and
                                            // 100 channels: 20 + 20 = 40 is below 100, so rowStart
                                            // becomes 20 and rowEnd 40.
                                            if (fragment.rowEnd + fragment.pageSize < fragment.channelList.size()) {
                                                AppLogger.debug("loadMore", fragment.rowEnd + fragment.pageSize + " == " + fragment.channelList.size());
                                                int startIndex = fragment.rowStart;
                                                int pageSize = fragment.pageSize;
                                                fragment.rowStart = startIndex + pageSize;
                                                fragment.rowEnd += pageSize;
                                                CardUtils.log(StringUtils.builder("Start - ").append(fragment.rowStart)
                                                        .append(" lastIndex "), fragment.rowEnd, "loadMore1");
                                                // reloadContent(true, false) is called after both
                                                // indexes have been updated, so the reload sees the
                                                // new window.
                                                fragment.reloadContent(true, false);
                                            } else {
                                                AppLogger.debug("loadMore", fragment.channelList.size() + " == " + fragment.channelList.size());
                                                // Near the end, rowStart still grows by a full page
                                                // while rowEnd is clamped to the list size. With
                                                // rowStart 20, rowEnd 40, pageSize 20 and 50
                                                // channels, they become 40 and 50.
                                                fragment.rowStart += fragment.pageSize;
                                                fragment.rowEnd = fragment.channelList.size();
                                                CardUtils.log(StringUtils.builder("Start - ").append(fragment.rowStart)
                                                        .append(" lastIndex "), fragment.rowEnd, "loadMore2");
                                                fragment.reloadContent(true, false);
                                            }
                                        }
                                    }
                                    // Posted after every down press, whether or not the row moved
                                    // or paging ran.
                                    new Handler().postDelayed(new FocusRunnable(this, 3), 200L);
                                    return;
                                }
                                case KeyEvent.KEYCODE_DPAD_LEFT:
                                    AppLogger.debug("EPGFragment", selectColumn + "   Left  " + row);
                                    // Left stops at column 0 without wrapping. At column 0 the
                                    // method returns without posting anything.
                                    if (selectColumn > 0) {
                                        selectColumn--;
                                        grid.setColumnSelection(selectColumn);
                                        // Only posted when the column actually changed.
                                        new Handler().postDelayed(new FocusRunnable(this, 1), 200L);
                                    }
                                    return;
                                case KeyEvent.KEYCODE_DPAD_RIGHT:
                                    AppLogger.debug("EPGFragment", selectColumn + "   Right  " + row);
                                    // The right bound is adapter.indexOf(row) minus one for the
                                    // current row. If that returns 4, column 2 moves to 3 and
                                    // column 3 stays.
                                    if (selectColumn < grid.adapter.indexOf(row) - 1) {
                                        grid.setColumnSelection(selectColumn + 1);
                                    }
                                    // Posted even when already on the last column.
                                    new Handler().postDelayed(new FocusRunnable(this, 0), 200L);
                                    return;
                                // Breaks out of the key switch only, so center falls through to
                                // the click block below; every other key returns here.
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    break;
                                // Keys not listed, such as back or number keys, return without any
                                // grid change, post or click.
                                default:
                                    return;
                            }
                        }
                        // Enter and DPAD center open the focused program
                        TaskDispatcher itemClickListener = grid.itemClickListener;
                        if (itemClickListener != null) {
                            // The click listener's owner is cast to NewEpgFragment, and this
                            // fragment supplies rows, filters, grid and player entry points for
                            // the whole click.
                            NewEpgFragment newEpgFragment = (NewEpgFragment) ((TaskDispatcher) itemClickListener).owner;
                            // Clicks are ignored while clickLocked is set, and this method never
                            // clears it.
                            if (!newEpgFragment.firstLoadDone) {
                                // skipTimeAdjust is cleared here, which lets the live test below
                                // pass for this click. The live and airing branches set it back to
                                // true when they start a request.
                                newEpgFragment.skipTimeAdjust = false;
                                newEpgFragment.firstLoadDone = true;
                                boolean debugBuild = AppConstants.isDebugBuild;
                                // The clicked position is stored on the fragment before the
                                // programs are checked. Later lines that read currentRowIndex
                                // therefore see this same row.
                                newEpgFragment.currentRowIndex = row;
                                newEpgFragment.currentItemIndex = selectColumn;
                                AppLogger.debug("epgPositions", StringUtils.builder("", row, "  --  ", selectColumn, "  ==  ")
                                        .append(newEpgFragment.rowList.toString()).toString());
                                // A channel with null or empty programs stops the click here. No
                                // analytics are sent and no deferred action is posted, while
                                // firstLoadDone stays true.
                                if (((Channel) newEpgFragment.rowList.get(row)).programs != null && ((Channel) newEpgFragment.rowList.get(row)).programs.size() > 0) {
                                    // Reads the program at the clamped column. A column beyond
                                    // this channel's program count throws here.
                                    ChannelInfo channelInfo = (ChannelInfo) ((Channel) newEpgFragment.rowList.get(row)).programs.get(selectColumn);
                                    ContentPage contentPage = newEpgFragment.contentPage;
                                    String itemTitle;
                                    // The category comes from the first filter on the content
                                    // page, at the shared selectedFilterIndex. A blank title
                                    // becomes "All", and a missing page or item gives an empty
                                    // string.
                                    if (contentPage != null && ((Filter) contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex) != null) {
                                        itemTitle = ((Filter.FilterItem) ((Filter) newEpgFragment.contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getTitle();
                                        if (itemTitle.trim().length() == 0) {
                                            itemTitle = "All";
                                        }
                                    } else {
                                        itemTitle = "";
                                    }
                                    EPGGridViewLeftSideGenre genreGrid = newEpgFragment.genreGrid;
                                    // The channel number is taken from the genre grid's selected
                                    // row. A null code is sent as an empty string.
                                    String str = genreGrid.getChannel(genreGrid.getSelectRow()).channelCode;
                                    if (str == null) {
                                        str = "";
                                    }
                                    channelInfo.getContentType();
                                    // The channel title comes from the grid's selected channel, or
                                    // an empty string when none is selected.
                                    String str2 = newEpgFragment.genreGrid.getSelectChannel() != null ? ((Channel) newEpgFragment.genreGrid.getSelectChannel()).title : "";
                                    if (channelInfo.getNetworkInfo() != null && channelInfo.getNetworkInfo().getNetworkId() != null) {
                                        Networks findNetworkById = NavigationHelper.findNetworkById(newEpgFragment.hostActivity, channelInfo.getNetworkInfo().getNetworkId());
                                        if (findNetworkById != null) {
                                            findNetworkById.getName();
                                        }
                                    }
                                    FragmentActivity fragmentActivity = newEpgFragment.hostActivity;
                                    channelInfo.getLanguage();
                                    String name = channelInfo.getName();
                                    channelInfo.getPayType();
                                    HashMap hashMap = new HashMap<>();
                                    CleverTapTracker.getInstance();
                                    // Channel_Id is read through the channel's target page
                                    // attributes at currentRowIndex. That index was set to row
                                    // above, so this is the clicked channel.
                                    hashMap.put("Channel_Id", ((Channel) newEpgFragment.rowList.get(newEpgFragment.currentRowIndex)).target.getPageAttributes().getChannelId());
                                    CleverTapTracker.getInstance();
                                    hashMap.put("Channel_Name", str2);
                                    CleverTapTracker.getInstance();
                                    hashMap.put("Channel_Number", str);
                                    CleverTapTracker.getInstance();
                                    hashMap.put("Program_Name", name);
                                    // Start and end times are formatted as 12-hour clock time in
                                    // the device locale and joined with " - ".
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                    CleverTapTracker.getInstance();
                                    hashMap.put("Program_Time", simpleDateFormat.format(Long.valueOf(channelInfo.getStartTime())) + " - " + simpleDateFormat.format(Long.valueOf(channelInfo.getEndTime())));
                                    // User_Language is added only for a logged-in user with a
                                    // non-empty languages value. The value is that object's string
                                    // form, made by concatenating with an empty string.
                                    if (OttSdkUtils.getPreferenceManager2(fragmentActivity).getLoggedUser() != null
                                            && OttSdkUtils.getPreferenceManager2(fragmentActivity).getLoggedUser().getLanguages() != null
                                            && !OttSdkUtils.getPreferenceManager2(fragmentActivity).getLoggedUser().getLanguages().isEmpty()) {
                                        CleverTapTracker.getInstance();
                                        hashMap.put("User_Language", "" + OttSdkUtils.getPreferenceManager2(fragmentActivity).getLoggedUser().getLanguages());
                                    }
                                    CleverTapTracker.getInstance();
                                    hashMap.put("Content_Genre", itemTitle);
                                    // Action_Type is "EPG Banner" only when the program's banner
                                    // flag and the channel's banner are both non-null and at least
                                    // one equals "true" ignoring case. Otherwise it is "EPG
                                    // Click".
                                    if (channelInfo.getBannerFlag() == null || newEpgFragment.rowList.get(newEpgFragment.currentRowIndex) == null || ((Channel) newEpgFragment.rowList.get(newEpgFragment.currentRowIndex)).channelBanner == null || (!channelInfo.getBannerFlag().equalsIgnoreCase("true") && !((Channel) newEpgFragment.rowList.get(newEpgFragment.currentRowIndex)).channelBanner.equalsIgnoreCase("true"))) {
                                        CardUtils.putEvent(hashMap, "Action_Type", "EPG Click");
                                    } else {
                                        CardUtils.putEvent(hashMap, "Action_Type", "EPG Banner");
                                    }
                                    // Content_Type uses the device clock with strict bounds. Start
                                    // 1000, end 2000 and now 2000 gives Catchup, and a future
                                    // program is also reported as Catchup.
                                    if (channelInfo.getStartTime() >= System.currentTimeMillis() || channelInfo.getEndTime() <= System.currentTimeMillis()) {
                                        CardUtils.putEvent(hashMap, "Content_Type", "Catchup");
                                    } else {
                                        CardUtils.putEvent(hashMap, "Content_Type", "Live");
                                    }
                                    CleverTapTracker.getInstance();
                                    // Source_Menu is the fragment's sourceKey as stored, with no
                                    // sanitising step.
                                    hashMap.put("Source_Menu", newEpgFragment.sourceKey);
                                    CleverTapTracker instance = CleverTapTracker.getInstance();
                                    Objects.requireNonNull(AnalyticsHelper.getInstance());
                                    // The click event is sent once here, before any routing below,
                                    // so it is recorded even when the routing then fails or finds
                                    // no template.
                                    instance.sendEvent("FS_epg_channel_click", hashMap);
                                    HashMap hashMap2 = new HashMap<>();
                                    if (channelInfo.getContentType() != null) {
                                        hashMap2.put("param_content_type", channelInfo.getContentType());
                                    }
                                    hashMap2.put("content_name", channelInfo.getName());
                                    CleverTapTracker screenTracker = CleverTapTracker.getInstance();
                                    ScreenType screenType = ScreenType.GUIDE;
                                    Objects.requireNonNull(screenTracker);
                                    // This banner test uses the same two flags as Action_Type,
                                    // read at row rather than currentRowIndex. The two indexes
                                    // hold the same value at this point.
                                    if (channelInfo.getBannerFlag() != null && newEpgFragment.rowList.get(row) != null && ((Channel) newEpgFragment.rowList.get(row)).channelBanner != null && (channelInfo.getBannerFlag().equalsIgnoreCase("true") || ((Channel) newEpgFragment.rowList.get(row)).channelBanner.equalsIgnoreCase("true"))) {
                                        // The loop scans every program of the banner channel from
                                        // the first, not only the clicked one. It takes the first
                                        // target path that is non-empty and not starting with
                                        // "http".
                                        for (int i4 = 0; i4 < ((Channel) newEpgFragment.rowList.get(row)).programs.size(); i4++) {
                                            String targetPath = ((ChannelInfo) ((Channel) newEpgFragment.rowList.get(row)).programs.get(i4)).getTargetPath();
                                            // bannerData is the clicked program's category on
                                            // every pass. It does not come from the program being
                                            // scanned.
                                            String bannerData = channelInfo.getCategory();
                                            if (targetPath != null && !targetPath.isEmpty() && !targetPath.startsWith("http")) {
                                                StringUtils.log(targetPath, "", "startsWith");
                                                newEpgFragment.navigateToTarget(targetPath, row, bannerData);
                                                break;
                                            }
                                        }
                                    } else if (channelInfo.getName().startsWith("Program not Available")) {
                                        Toast.makeText(newEpgFragment.hostActivity, channelInfo.getName(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {
                                            // channelMeta is cleared, so the lookup below runs on
                                            // every click. A program whose code matches no key
                                            // leaves channelMeta null for the dialog.
                                            newEpgFragment.channelMeta = null;
                                            if (newEpgFragment.channelMeta == null) {
                                                Iterator<Map.Entry<String, BottomTemplateData>> it = AppConstants.bottomTemplates.entrySet().iterator();
                                                while (true) {
                                                    if (it.hasNext()) {
                                                        Map.Entry<String, BottomTemplateData> next = it.next();
                                                        String key = next.getKey();
                                                        if (key.equalsIgnoreCase(channelInfo.getTemplateCode())) {
                                                            newEpgFragment.currentTemplate = key;
                                                            newEpgFragment.channelMeta = next.getValue();
                                                            break;
                                                        }
                                                    } else {
                                                        break;
                                                    }
                                                }
                                            }
                                            String templateCode = channelInfo.getTemplateCode();
                                            // currentTemplate is overwritten with the program's
                                            // own code, not with the matched key. For code "Live"
                                            // and key "LIVE", currentTemplate ends as "Live".
                                            newEpgFragment.currentTemplate = templateCode;
                                            if (templateCode != null && !templateCode.equalsIgnoreCase("")) {
                                                HashMap hashMap3 = new HashMap<>();
                                                hashMap3.put("dialog_template_code", newEpgFragment.currentTemplate);
                                                hashMap3.put("dialog_key_target_path", channelInfo.getTargetPath());
                                                hashMap3.put("dialog_key_message_title", channelInfo.getName());
                                                hashMap3.put("navigation_fragment", newEpgFragment.eventName);
                                                // Channel_ICON is the clicked channel's image URL,
                                                // added only in this genre-grid path.
                                                hashMap3.put("Channel_ICON", ((Channel) newEpgFragment.rowList.get(row)).imageUrl);
                                                // dialogPending was reset to false at the start of
                                                // this click, so for a live program that is not past
                                                // this branch is always taken.
                                                if (channelInfo.getContentType() != null && channelInfo.getContentType().equalsIgnoreCase("live") && !newEpgFragment.genreGrid.isPlayedEvent(channelInfo) && !newEpgFragment.skipTimeAdjust) {
                                                    newEpgFragment.skipTimeAdjust = true;
                                                    newEpgFragment.firstLoadDone = true;
                                                    // Both flags are set before the request, and
                                                    // BottomTemplateCallback receives the fragment, the
                                                    // dialog arguments and the program.
                                                    OttSdkUtils.getBottomTemplateInfo2(newEpgFragment.hostActivity, newEpgFragment.currentTemplate, channelInfo.getTargetPath(), new BottomTemplateCallback(newEpgFragment, hashMap3, channelInfo));
                                                } else {
                                                    EPGGridViewLeftSideGenre nowGrid = newEpgFragment.genreGrid;
                                                    Objects.requireNonNull(nowGrid);
                                                    // Uses the genre grid's currentTimeMillis with both
                                                    // ends inclusive. Start 1000, end 2000 and grid time
                                                    // 1000 counts as airing.
                                                    if (channelInfo.getStartTime() <= nowGrid.currentTimeMillis && channelInfo.getEndTime() >= nowGrid.currentTimeMillis) {
                                                        newEpgFragment.firstLoadDone = true;
                                                        newEpgFragment.skipTimeAdjust = true;
                                                        OttSdkUtils.getBottomTemplateInfo2(newEpgFragment.hostActivity, newEpgFragment.currentTemplate, channelInfo.getTargetPath(), new BottomTemplateCallback(newEpgFragment, hashMap3, channelInfo));
                                                    } else if (newEpgFragment.genreGrid.isPlayedEvent(channelInfo)) {
                                                        // A null filter code becomes the string "null" here,
                                                        // which matches neither source code.
                                                        String str4 = "" + ((Filter.FilterItem) ((Filter) newEpgFragment.contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode();
                                                        // Source_Path is added only when the filter code
                                                        // matches the primary source code or the recent
                                                        // filter code, ignoring case.
                                                        if (str4.equalsIgnoreCase(AppConstants.primarySourceCode) || str4.equalsIgnoreCase(AppConstants.filterCode)) {
                                                            hashMap3.put("Source_Path", str4);
                                                        }
                                                        // A played program opens its programPath on the
                                                        // section screen through the fragment's own
                                                        // showDialog. The dialog arguments, possibly with
                                                        // Source_Path, go with it.
                                                        newEpgFragment.showDialog(newEpgFragment.hostActivity, newEpgFragment.currentTemplate, channelInfo.getProgramPath(), "", "", ScreenType.SECTION_SCREEN, newEpgFragment.eventName, "", hashMap3);
                                                    } else {
                                                        // What is left here is a program that is neither
                                                        // airing nor played. It opens the bottom rendering
                                                        // dialog with the channelMeta from the lookup, or
                                                        // null when nothing matched.
                                                        NavigationHelper.showDialogByType(newEpgFragment.hostActivity, DialogType.DIALOG_BOTTOM_RENDERING, hashMap3, newEpgFragment.channelMeta, new EpgItemClickListener(newEpgFragment, channelInfo, row, selectColumn));
                                                    }
                                                }
                                            } else {
                                                // This branch runs when the template code is null or
                                                // empty. The program is played directly instead of
                                                // going through a template dialog.
                                                ContentPage page = newEpgFragment.contentPage;
                                                // Recently-watched is skipped when the active filter
                                                // is the recent source, so a channel is not re-added
                                                // from its own list.
                                                if (page == null || ((Filter.FilterItem) ((Filter) page.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode() == null || !((Filter.FilterItem) ((Filter) page.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode().equalsIgnoreCase(AppConstants.filterCode)) {
                                                    try {
                                                        // Adding needs tvGuideFiltersEnabled, plus
                                                        // guestFilterEnabled for a guest or
                                                        // loggedInFilterEnabled for a logged-in user. Any
                                                        // exception is swallowed so the player still opens.
                                                        if (AppConstants.tvGuideFiltersEnabled) {
                                                            if (OttSdkUtils.getPreferenceManager2(newEpgFragment.getActivity()).getLoggedUser() == null) {
                                                                if (AppConstants.guestFilterEnabled) {
                                                                    newEpgFragment.addToRecentlyWatched(row);
                                                                }
                                                            } else if (AppConstants.loggedInFilterEnabled) {
                                                                newEpgFragment.addToRecentlyWatched(row);
                                                            }
                                                        }
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                                // Throws NullPointerException when the row holds a
                                                // null channel. The outer catch then logs it, and
                                                // the player is not opened.
                                                Objects.requireNonNull((Channel) newEpgFragment.rowList.get(row));
                                                boolean debugFlag = AppConstants.isDebugBuild;
                                                // The player gets the selected channel's code and
                                                // the active filter item's code as the source, or an
                                                // empty source when there is no content page.
                                                NavigationHelper.openPlayerWithSource(newEpgFragment.hostActivity, newEpgFragment.getFocusedTitleKey(), ((Channel) newEpgFragment.genreGrid.getSelectChannel()).channelCode, channelInfo.getTargetPath(), page == null ? "" : ((Filter.FilterItem) ((Filter) page.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode(), null);
                                            }
                                        } catch (Exception e) {
                                            // Exceptions from template lookup, dialogs or the
                                            // player call are logged by message and not rethrown.
                                            AppLogger.debug("NewEpgFragment", StringUtils.builder("exception ").append(e.getMessage()).toString());
                                        }
                                    }
                                    // Posted one second later for every click that found programs,
                                    // whichever branch ran.
                                    new Handler().postDelayed(new EpgDeferredAction(newEpgFragment, 0), 1000L);
                                }
                            }
                        }
                    }
                }
                // Mode 4 returns here whatever happened. handleKeyEvent has no result, so callers
                // cannot tell whether the key was used.
                return;
            default:
                // Every mode except 4 is treated as the plain EPG grid.
                handleGridKey(keyCode, event);
                return;
        }
    }

    /**
     * Returns true only when a mode consumes the event. Modes 0, 4 and the default path always
     * return false after their work, so the view's own key handling still runs after them.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // The mode is read once for the outer switch. The mode 4 branch below reads the field
        // again for its inner switch.
        int currentMode = mode;
        // Starts as true, meaning consumed. Branches that pass the key on set it to false or
        // return false directly.
        boolean handled = true;
        switch (currentMode) {
            // Promo banner. ACTION_DOWN of DPAD_CENTER opens the first card's target in attached;
            // attached must be a non-empty ArrayList of Card. Returns false so the view still
            // processes the key.
            case 0:
                // Only ACTION_DOWN of center acts. The first card in the list supplies the target,
                // so an empty list throws IndexOutOfBoundsException.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // The presenter's context must be a FragmentActivity. The page opens as a grid
                    // screen, with "Promo Banner" as the source label and empty extra strings.
                    NavigationHelper.navigateToPage((FragmentActivity) ((PosterPresenter) this.target).context, "grid", ((Card) ((ArrayList) attached).get(0)).getTarget(), ScreenType.GRID,
                            "Promo Banner", "", "");
                }
                // Mode 0 never consumes, so the view's own center handling also runs after the
                // navigation call.
                return false;
            // Text item. Any action of the down key, including ACTION_UP, forwards to the details
            // fragment and consumes the event; all other keys pass through.
            case 1:
                // The key code is checked without the action, so one press sends onDownPressed
                // twice, once for ACTION_DOWN and once for ACTION_UP.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ((DetailsFragment) ((TextItemViewHolder) this.target).adapter.owner).onDownPressed();
                } else {
                    // Non-down keys are reported as not handled, so the view handles them
                    // normally.
                    handled = false;
                }
                return handled;
            // Rating bar in attached. Consumes ACTION_DOWN of right only when the rating is
            // already 5, and of left only when it is at the minimum: 1 when isRatingMandatory,
            // otherwise 0. Every other key, and every key inside the range, is left to the bar.
            case 2:
                // Traced: ACTION_DOWN right at rating 5 gives false inside, so handled is
                // returned; at 3 it returns false. Left with ratingSelected at 1, or without it at
                // 0, is consumed. Any other key, or any ACTION_UP, returns false.
                return event.getAction() != KeyEvent.ACTION_DOWN || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                        ? ((AppCompatRatingBar) attached).getRating() != 5.0F
                        : event.getKeyCode() != KeyEvent.KEYCODE_DPAD_LEFT || (((CustomDialogFragment) this.target).ratingSelected
                        ? ((AppCompatRatingBar) attached).getRating() != 1.0F : ((AppCompatRatingBar) attached).getRating() != 0.0F))
                        ? false : handled;
            // Any arrow ACTION_DOWN (19 to 22) moves focus to the button in attached and is
            // consumed; other keys pass through.
            case 3:
                // Each arrow press moves focus to the button and is consumed, so focus never
                // leaves by arrows in the view's own direction.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
                    ((AppCompatButton) attached).requestFocus();
                } else {
                    handled = false;
                }
                return handled;
            // Grid with genres on the left. Acts on ACTION_DOWN only, and the attached listener
            // sees the key first. This block repeats the mode 4 branch of handleKeyEvent, so a
            // change to one must be made to both.
            case 4:
                // Only ACTION_DOWN is processed. Other actions skip both the attached listener and
                // the grid, and fall to the return false at the end.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // If the attached listener consumes the key, the grid logic is skipped and the
                    // event is reported as handled.
                    View.OnKeyListener listener = (View.OnKeyListener) attached;
                    if (listener != null && listener.onKey(view, keyCode, event)) {
                        return handled;
                    }
                    // A plain break inside the key switch below leaves only that switch, which
                    // lets DPAD_CENTER (23) fall through to the click block. Every other arm uses
                    // break modeSwitch to skip the click block entirely.
                    modeSwitch:
                    switch (mode) {
                        // The inner switch reads the mode field again. It matches 4 unless the
                        // field was changed after currentMode was read, in which case the default
                        // below runs handleGridKey.
                        case 4:
                            AppLogger.debug("EPGFragment", "666");
                            // This check repeats the outer one and always passes here, since the
                            // outer branch already required ACTION_DOWN.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                EpgController adapter = ((EPGGridViewLeftSideGenre) this.target).adapter;
                                // A null or empty adapter skips all navigation and clicks, and the
                                // method still returns false.
                                if (adapter != null && adapter.getCount() > 0) {
                                    AppLogger.debug("EPGFragment", "666");
                                    EPGGridViewLeftSideGenre grid = (EPGGridViewLeftSideGenre) this.target;
                                    // A negative current row or column is treated as 0, so the
                                    // first cell is used.
                                    int rowCount = grid.selectRow;
                                    // The column comes from getSelectColumn on each press, not
                                    // from a cached field.
                                    int countColumn = grid.getSelectColumn();
                                    if (countColumn < 0) {
                                        countColumn = 0;
                                    }
                                    if (rowCount < 0) {
                                        rowCount = 0;
                                    }
                                    // Enter (66) skips all navigation and goes straight to the
                                    // click block.
                                    if (keyCode != KeyEvent.KEYCODE_ENTER) {
                                        // Page up moves back by pageRowCount and clamps at 0. With
                                        // pageRowCount 5: row 3 goes to 0, row 12 goes to 7. At
                                        // row 0 nothing is posted.
                                        if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                                            if (rowCount == 0) {
                                                // This plain break leaves the mode switch straight
                                                // away, since the key switch has not been entered
                                                // yet, so the click block is skipped.
                                                break;
                                            }
                                            // Moves back by visibleRowCount. A result of 0 or less
                                            // is clamped to 0.
                                            int previousPage = rowCount - grid.visibleRowCount;
                                            grid.onKeyNavigate(previousPage <= 0 ? 0 : previousPage, keyCode);
                                            // FocusRunnable gets this listener and 4, the same
                                            // number handleKeyEvent posts for page up.
                                            new Handler().postDelayed(new FocusRunnable(this, 4), 200L);
                                            break;
                                        }
                                        // Page down moves forward by pageRowCount and clamps at
                                        // the last row. With 20 rows and pageRowCount 5: row 3
                                        // goes to 8, row 16 goes to 19. On the last row nothing
                                        // happens.
                                        if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                                            if (rowCount == grid.adapter.getCount() - 1) {
                                                break;
                                            }
                                            // Same clamp as the other page-down paths. The target
                                            // is row plus visibleRowCount when that is below the
                                            // last index, otherwise the last index.
                                            int nextPage = grid.visibleRowCount + rowCount < grid.adapter.getCount() - 1
                                                    ? rowCount + grid.visibleRowCount
                                                    : grid.adapter.getCount() - 1;
                                            grid.onKeyNavigate(nextPage, keyCode);
                                            // Posts FocusRunnable with 5 after the move. The break
                                            // leaves the mode switch without touching the click
                                            // block.
                                            new Handler().postDelayed(new FocusRunnable(this, 5), 200L);
                                            break;
                                        }
                                        // Arrow keys, center and everything else are handled here.
                                        // Each arrow arm ends with break modeSwitch, so only
                                        // center reaches the click block.
                                        switch (keyCode) {
                                            // The deferred focus step is posted even when already
                                            // on the top row.
                                            case KeyEvent.KEYCODE_DPAD_UP:
                                                if (rowCount > 0) {
                                                    rowCount--;
                                                    // The decremented local is passed on, so the grid
                                                    // receives the new row index rather than the old
                                                    // one.
                                                    grid.onKeyNavigate(rowCount, keyCode);
                                                }
                                                new Handler().postDelayed(new FocusRunnable(this, 2), 200L);
                                                break modeSwitch;
                                            // Down stops short of the end when load-more is on.
                                            // With 20 rows and loadMoreEnabled the limit is 14, so
                                            // rows 0 to 13 move down normally. From row 14 on,
                                            // focus still advances by one until the last row (19),
                                            // and each press also runs the paging block. Without
                                            // load-more the limit is 19, and at the last row
                                            // nothing happens.
                                            case KeyEvent.KEYCODE_DPAD_DOWN: {
                                                int limit;
                                                if (!grid.loadMore) {
                                                    // Without load-more the limit is the last index, so
                                                    // down moves normally through every row and then
                                                    // stays put without paging.
                                                    limit = grid.adapter.getCount() - 1;
                                                    AppLogger.debug("rowCount", grid.adapter.getCount() - 1 + "  " + limit + "  " + rowCount + "  else");
                                                } else {
                                                    // The 6 is fixed, not derived from the page size.
                                                    // With 10 rows and load-more on, the limit is 4.
                                                    limit = grid.adapter.getCount() - 6;
                                                    AppLogger.debug("rowCount", grid.adapter.getCount() - 6 + "  " + limit + "  " + rowCount + "  first elase");
                                                }
                                                if (rowCount < limit) {
                                                    AppLogger.debug("rowCount", rowCount + " if");
                                                    // Below the limit only the row moves, and the paging
                                                    // block in the else is skipped.
                                                    grid.onKeyNavigate(rowCount + 1, keyCode);
                                                } else {
                                                    AppLogger.debug("rowCount", rowCount + " else");
                                                    if (grid.loadMore && rowCount < grid.adapter.getCount() - 1) {
                                                        // The move happens only while a later row exists, so
                                                        // on the last row only paging runs.
                                                        grid.onKeyNavigate(rowCount + 1, keyCode);
                                                    }
                                                    // Paging is gated only by hasMorePages, so every
                                                    // down press at or past the limit advances the
                                                    // window again. The selection listener's owner must
                                                    // be a NewEpgFragment; any other type throws here.
                                                    TaskDispatcher sessionHandle = grid.itemSelectedListener;
                                                    NewEpgFragment owner = (NewEpgFragment) sessionHandle.owner;
                                                    Handler handler = NewEpgFragment.mainHandler;
                                                    Objects.requireNonNull(owner);
                                                    Objects.requireNonNull((NewEpgFragment) sessionHandle.owner);
                                                    NewEpgFragment fragment = (NewEpgFragment) sessionHandle.owner;
                                                    if (fragment.hasMore) {
                                                        // Moves the window by one pageSize and clamps
                                                        // lastIndex to the list size. With pageSize 20 and
                                                        // 50 channels, lastIndex goes 20 -> 40, and on the
                                                        // next press 40 + 20 = 60 is not below 50, so
                                                        // lastIndex becomes 50 while startIndex still grows
                                                        // by 20.
                                                        if (fragment.rowEnd + fragment.pageSize < fragment.channelList.size()) {
                                                            AppLogger.debug("loadMore", fragment.rowEnd + fragment.pageSize + " == " + fragment.channelList.size());
                                                            int startIndex = fragment.rowStart;
                                                            int pageSize = fragment.pageSize;
                                                            fragment.rowStart = startIndex + pageSize;
                                                            fragment.rowEnd += pageSize;
                                                            AppLogger.debug("loadMore1", "Start - " + fragment.rowStart + " lastIndex " + fragment.rowEnd);
                                                            // The reload runs after both window indexes are
                                                            // written, so it always sees the shifted window.
                                                            fragment.reloadContent(true, false);
                                                        } else {
                                                            AppLogger.debug("loadMore", fragment.channelList.size() + " == " + fragment.channelList.size());
                                                            fragment.rowStart += fragment.pageSize;
                                                            fragment.rowEnd = fragment.channelList.size();
                                                            AppLogger.debug("loadMore2", "Start - " + fragment.rowStart + " lastIndex " + fragment.rowEnd);
                                                            fragment.reloadContent(true, false);
                                                        }
                                                    }
                                                }
                                                // Posted after every down press that gets this far,
                                                // whether the row moved or paging ran.
                                                new Handler().postDelayed(new FocusRunnable(this, 3), 200L);
                                                break modeSwitch;
                                            }
                                            // The deferred focus step is posted only when the
                                            // column actually moved.
                                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                                AppLogger.debug("EPGFragment", countColumn + "   Left  " + rowCount);
                                                // Stops at column 0. Both the move and the focus
                                                // post happen only when the column was above 0.
                                                if (countColumn > 0) {
                                                    countColumn--;
                                                    grid.setColumnSelection(countColumn);
                                                    new Handler().postDelayed(new FocusRunnable(this, 1), 200L);
                                                }
                                                break modeSwitch;
                                            // Unlike left, the focus step is posted even when
                                            // already on the last column.
                                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                                AppLogger.debug("EPGFragment", countColumn + "   Right  " + rowCount);
                                                // The right bound is adapter.indexOf(rowCount) minus
                                                // one. If that returns 6, column 5 stays where it is
                                                // and the focus step is still posted.
                                                if (countColumn < grid.adapter.indexOf(rowCount) - 1) {
                                                    grid.setColumnSelection(countColumn + 1);
                                                }
                                                new Handler().postDelayed(new FocusRunnable(this, 0), 200L);
                                                break modeSwitch;
                                            // This plain break exits only the key switch, so
                                            // DPAD_CENTER falls through to the shared click
                                            // handling below, the same as Enter (66).
                                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                                // Reaching the click block through this break,
                                                // rather than through Enter, needs the center key
                                                // and a non-empty adapter.
                                                break;
                                            default:
                                                // Any other key leaves the mode switch without
                                                // touching the grid, and onKey returns false so the
                                                // view handles it.
                                                break modeSwitch;
                                        }
                                    }
                                    // Enter and DPAD center open the focused program
                                    TaskDispatcher itemClickListener = grid.itemClickListener;
                                    if (itemClickListener != null) {
                                        // The click listener's owner must be a NewEpgFragment. Its
                                        // fields hold the rows, filters, grid and flags for the
                                        // rest of the click.
                                        NewEpgFragment newEpgFragment = (NewEpgFragment) ((TaskDispatcher) itemClickListener).owner;
                                        // clickLocked is set at the start of every accepted click
                                        // and is never cleared in this method. While it stays set,
                                        // further Enter or center presses are ignored here.
                                        if (!newEpgFragment.firstLoadDone) {
                                            // skipTimeAdjust is cleared so the live test below can
                                            // pass for this click. The request branches set it
                                            // back to true.
                                            newEpgFragment.skipTimeAdjust = false;
                                            newEpgFragment.firstLoadDone = true;
                                            boolean debugBuild = AppConstants.isDebugBuild;
                                            // Row and column are saved on the fragment before
                                            // anything else reads them. The analytics below depend
                                            // on currentRowIndex being this row.
                                            newEpgFragment.currentRowIndex = rowCount;
                                            newEpgFragment.currentItemIndex = countColumn;
                                            // Debug log of the clicked position and the whole row
                                            // list, built on every accepted click.
                                            AppLogger.debug("epgPositions", rowCount + "  --  " + countColumn + "  ==  " + newEpgFragment.rowList.toString());
                                            // When the channel has no programs, nothing is opened
                                            // and no deferred action is posted, but clickLocked
                                            // set above stays true.
                                            if (((Channel) newEpgFragment.rowList.get(rowCount)).programs != null && ((Channel) newEpgFragment.rowList.get(rowCount)).programs.size() > 0) {
                                                // The program is read at the clamped column. A
                                                // column past this channel's program count throws
                                                // IndexOutOfBoundsException outside any try.
                                                ChannelInfo channelInfo = (ChannelInfo) ((Channel) newEpgFragment.rowList.get(rowCount)).programs.get(countColumn);
                                                ContentPage contentPage = newEpgFragment.contentPage;
                                                String itemTitle;
                                                // The category label is the selected filter item's
                                                // title from the first filter. A blank title becomes
                                                // "All", and a missing contentPage or item gives an
                                                // empty string.
                                                if (contentPage != null && ((Filter) contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex) != null) {
                                                    itemTitle = ((Filter.FilterItem) ((Filter) newEpgFragment.contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getTitle();
                                                    if (itemTitle.trim().length() == 0) {
                                                        itemTitle = "All";
                                                    }
                                                } else {
                                                    itemTitle = "";
                                                }
                                                EPGGridViewLeftSideGenre genreGrid = newEpgFragment.genreGrid;
                                                // A null channel number is sent as an empty string.
                                                String str = genreGrid.getChannel(genreGrid.getSelectRow()).channelCode;
                                                if (str == null) {
                                                    str = "";
                                                }
                                                channelInfo.getContentType();
                                                // The channel title comes from the selected channel,
                                                // or an empty string when none is selected.
                                                String str2 = newEpgFragment.genreGrid.getSelectChannel() != null ? ((Channel) newEpgFragment.genreGrid.getSelectChannel()).title : "";
                                                if (channelInfo.getNetworkInfo() != null && channelInfo.getNetworkInfo().getNetworkId() != null) {
                                                    Networks findNetworkById = NavigationHelper.findNetworkById(newEpgFragment.hostActivity, channelInfo.getNetworkInfo().getNetworkId());
                                                    if (findNetworkById != null) {
                                                        findNetworkById.getName();
                                                    }
                                                }
                                                FragmentActivity fragmentActivity = newEpgFragment.hostActivity;
                                                channelInfo.getLanguage();
                                                String name = channelInfo.getName();
                                                channelInfo.getPayType();
                                                HashMap hashMap = new HashMap<>();
                                                CleverTapTracker.getInstance();
                                                // Channel_Id comes from focusedChannelIndex, not
                                                // from rowCount, so it can name a different channel
                                                // than the one being clicked.
                                                hashMap.put("Channel_Id", ((Channel) newEpgFragment.rowList.get(newEpgFragment.currentRowIndex)).target.getPageAttributes().getChannelId());
                                                CleverTapTracker.getInstance();
                                                hashMap.put("Channel_Name", str2);
                                                CleverTapTracker.getInstance();
                                                hashMap.put("Channel_Number", str);
                                                CleverTapTracker.getInstance();
                                                hashMap.put("Program_Name", name);
                                                // Uses the device locale, so for example "09:30 PM -
                                                // 10:00 PM"; the AM/PM marker can differ by locale.
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                                CleverTapTracker.getInstance();
                                                hashMap.put("Program_Time", simpleDateFormat.format(Long.valueOf(channelInfo.getStartTime())) + " - " + simpleDateFormat.format(Long.valueOf(channelInfo.getEndTime())));
                                                // User_Language needs a logged-in user with a
                                                // non-null, non-empty languages value, and then
                                                // stores that value's string form.
                                                if (OttSdkUtils.getPreferenceManager2(fragmentActivity).getLoggedUser() != null
                                                        && OttSdkUtils.getPreferenceManager2(fragmentActivity).getLoggedUser().getLanguages() != null
                                                        && !OttSdkUtils.getPreferenceManager2(fragmentActivity).getLoggedUser().getLanguages().isEmpty()) {
                                                    CleverTapTracker.getInstance();
                                                    hashMap.put("User_Language", "" + OttSdkUtils.getPreferenceManager2(fragmentActivity).getLoggedUser().getLanguages());
                                                }
                                                CleverTapTracker.getInstance();
                                                hashMap.put("Content_Genre", itemTitle);
                                                // Uses selectedRow, which was set to rowCount just
                                                // above, so it checks the same channel as the banner
                                                // branch below.
                                                if (channelInfo.getBannerFlag() == null || newEpgFragment.rowList.get(newEpgFragment.currentRowIndex) == null || ((Channel) newEpgFragment.rowList.get(newEpgFragment.currentRowIndex)).channelBanner == null || (!channelInfo.getBannerFlag().equalsIgnoreCase("true") && !((Channel) newEpgFragment.rowList.get(newEpgFragment.currentRowIndex)).channelBanner.equalsIgnoreCase("true"))) {
                                                    CleverTapTracker.getInstance();
                                                    CleverTapTracker.getInstance();
                                                    hashMap.put("Action_Type", "EPG Click");
                                                } else {
                                                    CleverTapTracker.getInstance();
                                                    CleverTapTracker.getInstance();
                                                    hashMap.put("Action_Type", "EPG Banner");
                                                }
                                                // Live only when start < now < end, strictly. Future
                                                // programs and programs ending or starting exactly
                                                // now are reported as Catchup.
                                                if (channelInfo.getStartTime() >= System.currentTimeMillis() || channelInfo.getEndTime() <= System.currentTimeMillis()) {
                                                    CleverTapTracker.getInstance();
                                                    CleverTapTracker.getInstance();
                                                    hashMap.put("Content_Type", "Catchup");
                                                } else {
                                                    CleverTapTracker.getInstance();
                                                    CleverTapTracker.getInstance();
                                                    hashMap.put("Content_Type", "Live");
                                                }
                                                CleverTapTracker.getInstance();
                                                // sourceKey is stored as is, with no sanitising
                                                // step.
                                                hashMap.put("Source_Menu", newEpgFragment.sourceKey);
                                                CleverTapTracker instance = CleverTapTracker.getInstance();
                                                Objects.requireNonNull(AnalyticsHelper.getInstance());
                                                // The click event is sent here, before routing, so
                                                // it is recorded even when routing throws or finds
                                                // nothing.
                                                instance.sendEvent("FS_epg_channel_click", hashMap);
                                                // A second map with the content type, when non-null,
                                                // and the program name.
                                                HashMap hashMap2 = new HashMap<>();
                                                if (channelInfo.getContentType() != null) {
                                                    hashMap2.put("param_content_type", channelInfo.getContentType());
                                                }
                                                hashMap2.put("content_name", channelInfo.getName());
                                                CleverTapTracker screenTracker = CleverTapTracker.getInstance();
                                                ScreenType screenType = ScreenType.GUIDE;
                                                Objects.requireNonNull(screenTracker);
                                                // A banner row needs both flags non-null and at
                                                // least one of them equal to "true" (any case). It
                                                // navigates to the first program in the row whose
                                                // target path is non-empty and does not start with
                                                // "http"; the break ends only this loop.
                                                if (channelInfo.getBannerFlag() != null && newEpgFragment.rowList.get(rowCount) != null && ((Channel) newEpgFragment.rowList.get(rowCount)).channelBanner != null && (channelInfo.getBannerFlag().equalsIgnoreCase("true") || ((Channel) newEpgFragment.rowList.get(rowCount)).channelBanner.equalsIgnoreCase("true"))) {
                                                    for (int i4 = 0; i4 < ((Channel) newEpgFragment.rowList.get(rowCount)).programs.size(); i4++) {
                                                        String targetPath = ((ChannelInfo) ((Channel) newEpgFragment.rowList.get(rowCount)).programs.get(i4)).getTargetPath();
                                                        // bannerData is the clicked program's category, not
                                                        // the category of the program whose path is
                                                        // followed.
                                                        String bannerData = channelInfo.getCategory();
                                                        if (targetPath != null && !targetPath.isEmpty() && !targetPath.startsWith("http")) {
                                                            AppLogger.debug("startsWith", "" + targetPath);
                                                            // navigateToTarget receives the found path, the
                                                            // clicked row and the category. Only the first
                                                            // usable program in the row is followed.
                                                            newEpgFragment.navigateToTarget(targetPath, rowCount, bannerData);
                                                            break;
                                                        }
                                                    }
                                                } else if (channelInfo.getName().startsWith("Program not Available")) {
                                                    Toast.makeText(newEpgFragment.hostActivity, channelInfo.getName(), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    try {
                                                        // The lookup runs only while channelMeta is null. It
                                                        // takes the first bottom template whose key equals
                                                        // the program's template code ignoring case, and if
                                                        // no key matches, channelMeta stays null.
                                                        newEpgFragment.channelMeta = null;
                                                        if (newEpgFragment.channelMeta == null) {
                                                            Iterator<Map.Entry<String, BottomTemplateData>> it = AppConstants.bottomTemplates.entrySet().iterator();
                                                            while (true) {
                                                                if (it.hasNext()) {
                                                                    Map.Entry<String, BottomTemplateData> next = it.next();
                                                                    String key = next.getKey();
                                                                    if (key.equalsIgnoreCase(channelInfo.getTemplateCode())) {
                                                                        newEpgFragment.currentTemplate = key;
                                                                        newEpgFragment.channelMeta = next.getValue();
                                                                        break;
                                                                    }
                                                                } else {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // templateCode is replaced by this program's own
                                                        // code on every click, and channelMeta holds the
                                                        // data matched for that code above.
                                                        String templateCode = channelInfo.getTemplateCode();
                                                        newEpgFragment.currentTemplate = templateCode;
                                                        if (templateCode != null && !templateCode.equalsIgnoreCase("")) {
                                                            // Dialog arguments: the program's template code, its
                                                            // target path and name, the fragment's event name
                                                            // and the channel icon URL.
                                                            HashMap hashMap3 = new HashMap<>();
                                                            hashMap3.put("dialog_template_code", newEpgFragment.currentTemplate);
                                                            hashMap3.put("dialog_key_target_path", channelInfo.getTargetPath());
                                                            hashMap3.put("dialog_key_message_title", channelInfo.getName());
                                                            hashMap3.put("navigation_fragment", newEpgFragment.eventName);
                                                            hashMap3.put("Channel_ICON", ((Channel) newEpgFragment.rowList.get(rowCount)).imageUrl);
                                                            // A live program that is not past gets its template
                                                            // info fetched first, and the dialog is handled by
                                                            // BottomTemplateCallback. Both flags are set before
                                                            // the request is sent.
                                                            if (channelInfo.getContentType() != null && channelInfo.getContentType().equalsIgnoreCase("live") && !newEpgFragment.genreGrid.isPlayedEvent(channelInfo) && !newEpgFragment.skipTimeAdjust) {
                                                                newEpgFragment.skipTimeAdjust = true;
                                                                newEpgFragment.firstLoadDone = true;
                                                                // The request is sent with currentTemplate, which
                                                                // now holds the program's own code.
                                                                // BottomTemplateCallback receives the fragment, the
                                                                // dialog arguments and the program.
                                                                OttSdkUtils.getBottomTemplateInfo2(newEpgFragment.hostActivity, newEpgFragment.currentTemplate, channelInfo.getTargetPath(), new BottomTemplateCallback(newEpgFragment, hashMap3, channelInfo));
                                                            } else {
                                                                EPGGridViewLeftSideGenre nowGrid = newEpgFragment.genreGrid;
                                                                Objects.requireNonNull(nowGrid);
                                                                // "Now" here is the grid's currentTime with both
                                                                // ends inclusive, so a program starting or ending
                                                                // exactly at currentTime counts as airing. The
                                                                // analytics Content_Type above uses
                                                                // System.currentTimeMillis() with strict bounds
                                                                // instead.
                                                                if (channelInfo.getStartTime() <= nowGrid.currentTimeMillis && channelInfo.getEndTime() >= nowGrid.currentTimeMillis) {
                                                                    newEpgFragment.firstLoadDone = true;
                                                                    newEpgFragment.skipTimeAdjust = true;
                                                                    // An airing program that failed the live test above,
                                                                    // for example one whose content type is not "live",
                                                                    // still gets the same template request and callback.
                                                                    OttSdkUtils.getBottomTemplateInfo2(newEpgFragment.hostActivity, newEpgFragment.currentTemplate, channelInfo.getTargetPath(), new BottomTemplateCallback(newEpgFragment, hashMap3, channelInfo));
                                                                } else if (newEpgFragment.genreGrid.isPlayedEvent(channelInfo)) {
                                                                    // Prefixing with "" turns a null filter code into
                                                                    // the string "null" rather than throwing.
                                                                    // Source_Path is added only when the code matches
                                                                    // the primary or recent source code.
                                                                    String str4 = "" + ((Filter.FilterItem) ((Filter) newEpgFragment.contentPage.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode();
                                                                    if (str4.equalsIgnoreCase(AppConstants.primarySourceCode) || str4.equalsIgnoreCase(AppConstants.filterCode)) {
                                                                        hashMap3.put("Source_Path", str4);
                                                                    }
                                                                    // A played program opens its programPath on the
                                                                    // section screen. The arguments may include
                                                                    // Source_Path.
                                                                    newEpgFragment.showDialog(newEpgFragment.hostActivity, newEpgFragment.currentTemplate, channelInfo.getProgramPath(), "", "", ScreenType.SECTION_SCREEN, newEpgFragment.eventName, "", hashMap3);
                                                                } else {
                                                                    // Programs that are neither live-now nor past, which
                                                                    // are future programs, open the bottom rendering
                                                                    // dialog using the channelMeta matched above.
                                                                    NavigationHelper.showDialogByType(newEpgFragment.hostActivity, DialogType.DIALOG_BOTTOM_RENDERING, hashMap3, newEpgFragment.channelMeta, new EpgItemClickListener(newEpgFragment, channelInfo, rowCount, countColumn));
                                                                }
                                                            }
                                                        } else {
                                                            // An empty or null template code plays directly. The
                                                            // program is recorded as recently watched unless the
                                                            // current filter is the recent source itself, gated
                                                            // by login state and the guest/user flags. Any
                                                            // failure there is swallowed so the player still
                                                            // opens.
                                                            ContentPage page = newEpgFragment.contentPage;
                                                            if (page == null || ((Filter.FilterItem) ((Filter) page.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode() == null || !((Filter.FilterItem) ((Filter) page.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode().equalsIgnoreCase(AppConstants.filterCode)) {
                                                                try {
                                                                    if (AppConstants.tvGuideFiltersEnabled) {
                                                                        if (OttSdkUtils.getPreferenceManager2(newEpgFragment.getActivity()).getLoggedUser() == null) {
                                                                            if (AppConstants.guestFilterEnabled) {
                                                                                newEpgFragment.addToRecentlyWatched(rowCount);
                                                                            }
                                                                        } else if (AppConstants.loggedInFilterEnabled) {
                                                                            newEpgFragment.addToRecentlyWatched(rowCount);
                                                                        }
                                                                    }
                                                                } catch (Exception ignored) {
                                                                }
                                                            }
                                                            // Throws NullPointerException for a null channel at
                                                            // this row. The outer catch logs it, and the player
                                                            // is not opened.
                                                            Objects.requireNonNull((Channel) newEpgFragment.rowList.get(rowCount));
                                                            boolean debugFlag = AppConstants.isDebugBuild;
                                                            // The source passed to the player is the active
                                                            // filter code, or an empty string when the fragment
                                                            // has no content page.
                                                            NavigationHelper.openPlayerWithSource(newEpgFragment.hostActivity, newEpgFragment.getFocusedTitleKey(), ((Channel) newEpgFragment.genreGrid.getSelectChannel()).channelCode, channelInfo.getTargetPath(), page == null ? "" : ((Filter.FilterItem) ((Filter) page.getFilters().get(0)).getFilterItems().get(AppConstants.selectedFilterIndex)).getCode(), null);
                                                        }
                                                    } catch (Exception e) {
                                                        // Exceptions from routing or the player call are
                                                        // logged by message and the key is still reported as
                                                        // not consumed.
                                                        AppLogger.debug("NewEpgFragment", "exception " + e.getMessage());
                                                    }
                                                }
                                                // Runs on the UI looper one second after any click
                                                // that found programs, whichever branch was taken
                                                // above.
                                                new Handler().postDelayed(new EpgDeferredAction(newEpgFragment, 0), 1000L);
                                            }
                                        }
                                    }
                                }
                            }
                            // Leaves the mode switch after the grid work or the click. onKey then
                            // returns false either way.
                            break;
                        default:
                            // Reached only when mode no longer equals 4. handleGridKey then casts
                            // target to EPGGridView.
                            handleGridKey(keyCode, event);
                            break;
                    }
                }
                // Mode 4 reports false unless the attached listener consumed the key, so the grid
                // view's own handler also sees the press.
                return false;
            // Modes other than 0 to 4: the attached listener gets first refusal on ACTION_DOWN,
            // then handleKeyEvent runs. For these modes that means handleGridKey.
            default:
                // Only ACTION_DOWN reaches the attached listener and the grid. Other actions
                // return false untouched.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    View.OnKeyListener listener2 = (View.OnKeyListener) attached;
                    // When the attached listener consumes the key, the grid never sees it and true
                    // is returned.
                    if (listener2 != null && listener2.onKey(view, keyCode, event)) {
                        return handled;
                    }
                    // handleKeyEvent switches on mode again. For modes above 4 that goes to
                    // handleGridKey, which casts target to EPGGridView.
                    handleKeyEvent(keyCode, event);
                }
                // The grid path never consumes, so the view's default key handling still runs
                // after the move or click.
                return false;
        }
    }

    /**
     * Plain EPG grid constructor: selects mode 5, which routes keys through handleGridKey.
     */
    public EpgKeyListener(EPGGridView epgGrid, ViewTask viewTask) {
        // Mode 5 falls to the default branch of onKey, so with attached null every ACTION_DOWN
        // goes through handleKeyEvent to handleGridKey.
        mode = 5;
        this.target = epgGrid;
        this.attached = null;
    }

    /**
     * General constructor. The caller must pair mode with the matching target and attached types
     * listed on the class.
     */
    public EpgKeyListener(Object target, Object attached, int mode) {
        // No check ties mode to the types of target and attached, so a wrong pairing only fails on
        // the first key event of that mode.
        this.mode = mode;
        this.target = target;
        this.attached = attached;
    }
}
