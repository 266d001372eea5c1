/*
 * Restyles a list row or fragment view when it gains or loses focus, with the integer kind fixed
 * at construction choosing which target type and styling rule apply. Each call casts the stored
 * target to the type for that kind and sets backgrounds and text colours on its child views. Most
 * list cases pick one of three looks in order: focused, then selected (adapter position equals a
 * shared index), then normal. The shared index is read from the adapter's host for kinds 1 to 4
 * and from static AppConstants fields for kind 7 and the default case. The listener keeps no state
 * of its own between calls, so each result depends only on the focus flag and those shared indices
 * at that moment.
 */
package app.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.epg.GenreMenuViewHolder;
import app.epg.BannerViewHolder;
import app.tv.ui.RecommendationFragment;
import app.tv.ui.UpNextFragment;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;

import video.laminar.tv.chaupal.android.R;

// Focus listener shared by several views; the kind picks the behaviour
public final class SwitchFocusListener implements View.OnFocusChangeListener {
    /**
     * Values 0 to 9 select a fixed holder type, and any other value is treated as a
     * FilterCategoryViewHolder. target must match kind, or the cast throws on the first focus
     * change.
     */
    public final int kind;
    /**
     * The holder or fragment the chosen case casts and restyles; case 8 never reads it and works
     * on the focused view alone.
     */
    public final Object target;

    /**
     * Argument order is target first, then kind.
     */
    public SwitchFocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called by the view system on every gain and loss of focus; the branch is chosen by kind
     * alone, so one listener instance always handles one kind of target.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Each case returns, so there is no fall-through between cases.
        switch (this.kind) {
            // LanguageViewHolder
            case 0: {
                // The cast runs on every call, so a wrong target type shows up as a
                // ClassCastException at the first focus change, not at construction.
                LanguageViewHolder holder = (LanguageViewHolder) this.target;
                // This holder has no selected state: losing focus always shows the second card
                // background and the unchecked radio icon.
                if (hasFocus) {
                    holder.backgroundContainer.setBackgroundResource(R.drawable.aha_language_card_bg_one);
                    holder.selectionIcon.setBackgroundResource(R.drawable.aha_language_selector_active);
                } else {
                    holder.backgroundContainer.setBackgroundResource(R.drawable.aha_language_card_bg_two);
                    holder.selectionIcon.setBackgroundResource(R.drawable.ic_radio_button_unchecked);
                }
                return;
            }
            // SearchMenuItemViewHolder
            case 1: {
                SearchMenuItemViewHolder holder = (SearchMenuItemViewHolder) this.target;
                // The log line runs for both focus gain and loss, before any styling is applied.
                AppLogger.log("SearchFocusIssue", "focus " + hasFocus + "for" + holder.titleView.getText().toString());
                // Three states in priority order: focused, then selected (adapter position equals
                // selectedTextPosition), then normal. Focus wins over selection.
                if (hasFocus) {
                    holder.titleView.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                    holder.titleView.setTextColor(holder.adapter.host.getResources().getColor(R.color.black));
                } else if (holder.adapter.host.focusedMenuIndex == holder.getAdapterPosition()) {
                    // Reached only on focus loss when this row's adapter position equals
                    // host.focusedMenuIndex; for example, with that index at 2, row 2 gets black
                    // text on the selected background while row 3 falls through to white text on
                    // the normal background.
                    holder.titleView.setTextColor(holder.adapter.host.getResources().getColor(R.color.black));
                    holder.titleView.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_category_selected));
                } else {
                    holder.titleView.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                    holder.titleView.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_category_normal));
                }
                return;
            }
            // SearchListSortViewHolder
            case 2: {
                SearchListSortViewHolder holder = (SearchListSortViewHolder) this.target;
                AppLogger.log("SearchFocusIssue", "focus " + hasFocus + "for" + holder.sortText.getText().toString());
                // Same three-state order as case 1, but the normal state uses the action-button
                // background.
                if (hasFocus) {
                    holder.sortButton.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                    holder.sortButton.setTextColor(holder.adapter.host.getResources().getColor(R.color.black));
                } else if (holder.adapter.host.retryCount == holder.getAdapterPosition()) {
                    // The position compared here is host.retryCount, taken as it stands; the
                    // matching row gets black text on the selected background when it loses focus.
                    holder.sortButton.setTextColor(holder.adapter.host.getResources().getColor(R.color.black));
                    holder.sortButton.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_category_selected));
                } else {
                    holder.sortButton.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                    holder.sortButton.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.bg_tv_action_button_normal));
                }
                return;
            }
            // CategoryViewHolder
            case 3: {
                CategoryViewHolder holder = (CategoryViewHolder) this.target;
                AppLogger.log("SearchFocusIssue", "focus " + hasFocus + "for" + holder.label.getText().toString());
                if (hasFocus) {
                    holder.label.setTextColor(holder.adapter.host.getResources().getColor(R.color.black));
                    holder.label.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                } else {
                    // Losing focus first applies white text on the selected background, then the
                    // check below overrides it: the row whose position equals host.rowCount keeps
                    // the selected background but turns its text black, and every other row ends
                    // with white text on the normal background.
                    holder.label.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                    holder.label.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_category_selected));
                    if (holder.adapter.host.rowCount == holder.getAdapterPosition()) {
                        holder.label.setTextColor(holder.adapter.host.getResources().getColor(R.color.black));
                    } else {
                        holder.label.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                        holder.label.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_category_normal));
                    }
                }
                return;
            }
            //SortViewHolder
            case 4: {
                SortViewHolder holder = (SortViewHolder) this.target;
                AppLogger.log("SearchFocusIssue", "focus " + hasFocus + "for" + holder.sortButtonView.getText().toString());
                // Focus only swaps the background; text colour keeps whatever the last unfocused
                // state set.
                if (hasFocus) {
                    holder.sortButtonView.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                } else if (holder.adapter.host.currentPosition == holder.getAdapterPosition()) {
                    // On focus loss both the selected row (position equal to host.currentPosition)
                    // and every other row get white text; only the background tells the row at
                    // currentPosition apart.
                    holder.sortButtonView.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                    holder.sortButtonView.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_category_selected));
                } else {
                    holder.sortButtonView.setTextColor(holder.adapter.host.getResources().getColor(R.color.white));
                    holder.sortButtonView.setBackground(holder.adapter.host.getResources().getDrawable(R.drawable.ic_category_normal));
                }
                return;
            }
            // RecommendationFragment
            case 5: {
                RecommendationFragment holder = (RecommendationFragment) this.target;
                // Only focus gain acts, and the holder's activity must be a PlayerActivity or the
                // cast throws.
                if (hasFocus) {
                    PlayerActivity playerActivity = (PlayerActivity) holder.activity;
                    playerActivity.hideRecommendationsAndRestore();
                }
                return;
            }
            // UpNextFragment
            case 6: {
                UpNextFragment holder = (UpNextFragment) this.target;
                int backgroundResource;
                View focusOverlay = holder.focusOverlay;
                // Resources come from the fragment itself here, while case 8 reads them from the
                // focused view.
                Resources resources = holder.getResources();
                // Only the overlay background changes; the card beneath is untouched.
                if (hasFocus) {
                    backgroundResource = R.drawable.card_bg_focused_state_shadows;
                } else {
                    backgroundResource = R.drawable.card_bg_default_state;
                }
                focusOverlay.setBackground(resources.getDrawable(backgroundResource));
                return;
            }
            // GenreMenuViewHolder (the guide's genre list)
            case 7: {
                GenreMenuViewHolder holder = (GenreMenuViewHolder) this.target;
                if (hasFocus) {
                    holder.categoryButton.setTextColor(view.getResources().getColor(R.color.white));
                    holder.categoryButton.setBackground(view.getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                } else if (AppConstants.selectedFilterIndex == holder.getAdapterPosition()) {
                    // The selected genre is the static AppConstants.selectedFilterIndex, so every
                    // holder using this case compares against the same shared value; unfocused,
                    // unselected rows are dimmed to white_50 instead of full white.
                    holder.categoryButton.setTextColor(view.getResources().getColor(R.color.white));
                    holder.categoryButton.setBackground(view.getResources().getDrawable(R.drawable.ic_category_selected));
                } else {
                    holder.categoryButton.setTextColor(view.getResources().getColor(R.color.white_50));
                    holder.categoryButton.setBackground(view.getResources().getDrawable(R.drawable.ic_category_normal));
                }
                return;
            }
            // Date tab: the older guide copy's date tabs (left out); the built guides set no date tab
            // adapter, so the tab is coloured from its own view: focused, else selected, else normal.
            case 8: {
                // The view passed in must itself be a TextView or this cast throws; its own
                // isSelected flag decides the unfocused look.
                TextView label = (TextView) view;
                Resources resources = view.getResources();
                if (hasFocus) {
                    label.setTextColor(resources.getColor(R.color.tvguide_date_focused_text_color));
                    label.setBackgroundColor(resources.getColor(R.color.tvguide_date_focused_bg_color));
                } else if (view.isSelected()) {
                    label.setBackgroundColor(resources.getColor(R.color.tv_guide_tab_focus_selection_color));
                    label.setTextColor(resources.getColor(R.color.tvguide_date_selected_text_color));
                } else {
                    label.setTextColor(resources.getColor(R.color.tvguide_date_un_selected_text_color));
                    label.setBackgroundColor(resources.getColor(R.color.tvguide_date_bg_color));
                }
                return;
            }
            // BannerViewHolder
            case 9: {
                BannerViewHolder holder = (BannerViewHolder) this.target;
                if (hasFocus) {
                    // Focus swaps only the image background between the focused and default
                    // drawables.
                    holder.bannerImage.setBackgroundResource(R.drawable.fl_card_bg_focused_state_5_radius);
                } else {
                    holder.bannerImage.setBackgroundResource(R.drawable.fl_card_bg_default_5_state);
                }
                return;
            }
            // FilterCategoryViewHolder
            default: {
                // Any kind outside 0 to 9 reaches this branch; the fully qualified
                // app.epg.CategoryViewHolder is a different class from the unqualified
                // CategoryViewHolder in case 3, which has a label field rather than a button.
                app.epg.CategoryViewHolder holder = (app.epg.CategoryViewHolder) this.target;
                if (hasFocus) {
                    holder.button.setTextColor(holder.adapter.fragment.getResources().getColor(R.color.white));
                    holder.button.setBackground(holder.adapter.fragment.getResources().getDrawable(R.drawable.ic_channel_border_has_focus));
                } else if (AppConstants.selectedCategoryPosition == holder.getAdapterPosition()) {
                    // Selection is read from the static AppConstants.selectedCategoryPosition and
                    // colours from the adapter's fragment resources; for example, with that
                    // position at 1, row 1 turns white on the selected background when it loses
                    // focus and the other rows dim to white_50 on the normal background.
                    holder.button.setTextColor(holder.adapter.fragment.getResources().getColor(R.color.white));
                    holder.button.setBackground(holder.adapter.fragment.getResources().getDrawable(R.drawable.ic_category_selected));
                } else {
                    holder.button.setTextColor(holder.adapter.fragment.getResources().getColor(R.color.white_50));
                    holder.button.setBackground(holder.adapter.fragment.getResources().getDrawable(R.drawable.ic_category_normal));
                }
                return;
            }
        }
    }
}
