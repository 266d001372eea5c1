/*
 * Leanback vertical grid presenter shared by four screens; mode selects the owner type: 0
 * GridFragment, 1 SearchFragment2, 2 SearchFragment, and 3 (the default branch)
 * UserProfilesFragment. Each bind runs the normal leanback bind, then stores the created
 * VerticalGridView on the owner and sets its size, alignment, padding or visibility. The owner is
 * held as Object and cast at bind time, so mode and owner type must agree or binding throws
 * ClassCastException.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridPresenter;

import app.analytics2.PosterType;
import video.laminar.tv.chaupal.android.R;

public class ProfileGridPresenter extends VerticalGridPresenter {
    public int mode = 0;
    public final Object owner;
    /**
     * Mode alone decides the cast at bind time, so passing 1 requires a SearchFragment2 owner and
     * passing 2 a SearchFragment.
     */
    public ProfileGridPresenter(BaseContentFragment fragment, int focusZoomFactor, int mode) {
        super(focusZoomFactor,true);
       this.mode = mode;
       owner = fragment;
    }
    /**
     * Always uses mode 0, the GridFragment rail layout.
     */
    public ProfileGridPresenter(GridFragment gridFragment42, int focusZoomFactor, ViewSetupRunnable viewSetupRunnable) {
        super(focusZoomFactor,true);
        mode =0;
        owner = gridFragment42;
    }
    /**
     * Always uses mode 3, which only stores and hides the profiles grid.
     */
    public ProfileGridPresenter(UserProfilesFragment userProfilesFragment22, int focusZoomFactor, SignOutClickListener i) {
        super(focusZoomFactor,true);
        mode = 3;
        owner = userProfilesFragment22;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder holder, Object o) {
        switch (mode) {

            case 0:
                super.onBindViewHolder(holder, o); // important: call super
                GridFragment rail = (GridFragment) owner;
                // The superclass bind creates the grid view, so getGridView must come after it.
                rail.gridView = ((VerticalGridPresenter.ViewHolder) holder).getGridView();
                ViewGroup.LayoutParams layoutParams = rail.gridView.getLayoutParams();
                // WRAP_CONTENT, so the rail is only as wide as its items.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                rail.gridView.setLayoutParams(layoutParams);
                rail.gridView.setVerticalSpacing(rail.getResources().getDimensionPixelOffset(R.dimen.margin_default_30));
                // The rail is bound hidden; this presenter does not make it visible again.
                rail.gridView.setVisibility(View.INVISIBLE);
                int alignmentOffset = (int) rail.hostActivity.getResources().getDimension(R.dimen.margin_default_20);
                // LIVE_POSTER rails get the smaller margin_default_15 start padding; every other
                // poster type uses margin_default_20, the same as the other three sides.
                int alignment = rail.posterType == PosterType.LIVE_POSTER ? (int) rail.hostActivity.getResources().getDimension(R.dimen.margin_default_15) : (int) rail.hostActivity.getResources().getDimension(R.dimen.margin_default_20);
                rail.gridView.setPadding(alignment, rail.getResources().getDimensionPixelSize(R.dimen.margin_default_20), rail.getResources().getDimensionPixelSize(R.dimen.margin_default_20), rail.getResources().getDimensionPixelSize(R.dimen.margin_default_20));
                break;
            case 1:
                super.onBindViewHolder(holder, o);
                SearchFragment2 grid = (SearchFragment2)owner;
                      // resultsGrid is a static field, so every instance sees the most recently
                      // bound SearchFragment2 grid.
                      SearchFragment2.resultsGrid = ((VerticalGridPresenter.ViewHolder) holder).getGridView();
                        SearchFragment2.resultsGrid.setGravity(Gravity.START);
                        ViewGroup.LayoutParams layoutParams2 = SearchFragment2.resultsGrid.getLayoutParams();
                        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        SearchFragment2.resultsGrid.setLayoutParams(layoutParams2);
                        SearchFragment2.resultsGrid.setItemAlignmentOffset(0);
                        // In leanback, -1 percent disables percentage alignment, so items align by
                        // fixed offsets alone: 0 for the item and margin_default_10 for the
                        // window. Window alignment 0 means no edge.
                        SearchFragment2.resultsGrid.setItemAlignmentOffsetPercent(-1.0f);
                        SearchFragment2.resultsGrid.setWindowAlignmentOffset(grid.getResources().getDimensionPixelSize(R.dimen.margin_default_10));
                        SearchFragment2.resultsGrid.setWindowAlignmentOffsetPercent(-1.0f);
                        SearchFragment2.resultsGrid.setWindowAlignment(0);
                        SearchFragment2.resultsGrid.setPadding(0, 0, 0, 0);

                break;
            case 2:
                super.onBindViewHolder(holder, o);
                SearchFragment grid11 = (SearchFragment)owner;
                grid11.searchResultsGrid = ((VerticalGridPresenter.ViewHolder) holder).getGridView();
                // Same alignment as mode 1, but the grid is stored on the instance and padded by
                // margin_default_10 on all four sides instead of zero.
                grid11.searchResultsGrid.setItemAlignmentOffset(0);
                grid11.searchResultsGrid.setItemAlignmentOffsetPercent(-1.0f);
                grid11.searchResultsGrid.setWindowAlignmentOffset(grid11.getResources().getDimensionPixelSize(R.dimen.margin_default_10));
                grid11.searchResultsGrid.setWindowAlignmentOffsetPercent(-1.0f);
                grid11.searchResultsGrid.setWindowAlignment(0);
                int padding = grid11.getResources().getDimensionPixelSize(R.dimen.margin_default_10);
                grid11.searchResultsGrid.setPadding(padding, padding, padding, padding);

                break;
            default:
                super.onBindViewHolder(holder, o);
                UserProfilesFragment userGrid = (UserProfilesFragment)owner;
                userGrid.gridView = ((VerticalGridPresenter.ViewHolder) holder).getGridView();
                // The profile grid is bound invisible; UserProfilesFragment keeps it in gridView.
                userGrid.gridView.setVisibility(View.INVISIBLE);
                break;
        }
    }


}
