/*
 * Renders a plain string as a centred text cell inside a Leanback row. The constructor used fixes
 * the mode and the owning fragment: a SearchFragment gives mode 1 and a SearchFragment2 gives mode
 * 0. The owner supplies the resources that size the cell. Binding is the same in both modes. Only
 * the cell width differs between them.
 */
package app.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.leanback.widget.Presenter;

import video.laminar.tv.chaupal.android.R;

public class TitlePresenter extends Presenter {
    // Either a SearchFragment2 (mode 0) or a SearchFragment (any other mode)
    public final Object owner;
    /**
     * onCreateViewHolder casts owner by this value, so changing it after construction to a mode
     * that does not match the owner's type would throw ClassCastException.
     */
    public int mode = 0;

    public TitlePresenter(SearchFragment searchFragment, FocusRunnable focusRunnable) {
        this.mode = 1;
        this.owner = searchFragment;
    }
    public TitlePresenter(SearchFragment2 searchFragment2, SearchFocusRunnable pointer) {
        this.mode = 0;
        this.owner = searchFragment2;
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        switch (mode) {
            default:
                ((AppCompatTextView) viewHolder.view).setText((String) item);
                break;
            case 0:
                ((AppCompatTextView) viewHolder.view).setText((String) item);
                break;
        }
    }
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView titleView;
        switch (mode) {
            default:
                // Mode 1 takes its width from margin_default_500, while mode 0 uses
                // search_no_result_card_width; both take the same height.
                titleView = new AppCompatTextView(parent.getContext(), null, R.style.style_details_description_title);
                titleView.setLayoutParams(new ViewGroup.LayoutParams((int) ((SearchFragment) owner).getResources().getDimension(R.dimen.margin_default_500),
                        (int) ((SearchFragment) owner).getResources().getDimension(R.dimen.search_no_result_card_height)));
                // Turning off focus in both normal and touch mode lets D-pad navigation pass over
                // the cell.
                titleView.setFocusable(false);
                titleView.setFocusableInTouchMode(false);
                titleView.setGravity(Gravity.CENTER);
                titleView.setBackgroundColor(((SearchFragment) owner).getResources().getColor(R.color.us_transparent));
                return new ViewHolder(titleView);
            case 0:
                titleView = new AppCompatTextView(parent.getContext(), null, R.style.style_details_description_title);
                titleView.setLayoutParams(new ViewGroup.LayoutParams((int) ((SearchFragment2) owner).getResources().getDimension(R.dimen.search_no_result_card_width),
                        (int) ((SearchFragment2) owner).getResources().getDimension(R.dimen.search_no_result_card_height)));
                titleView.setFocusable(false);
                titleView.setFocusableInTouchMode(false);
                titleView.setGravity(Gravity.CENTER);
                titleView.setBackgroundColor(((SearchFragment2) owner).getResources().getColor(R.color.us_transparent));
                return new ViewHolder(titleView);
        }
    }
}
