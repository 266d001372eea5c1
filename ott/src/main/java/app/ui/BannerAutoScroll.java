/*
 * Runnable that drives the banner carousel of a BannerDotFragment. Mode 0 selects the first banner
 * row once and ends. Any other mode is a self-rescheduling auto-scroll tick, which runs only while
 * three checks pass: the fragment is attached, the slider is not focused, and the current browse
 * fragment is a SectionFragment. A tick shows the slider, moves to the next banner and posts
 * itself again after bannerScrollInterval. The first tick that fails a check stops the chain.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.tv.cards.DotIndicatorPresenter;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.ui.fragment.BannerDotFragment;
import com.evberen.ott.utils.AppConstants;

public class BannerAutoScroll implements Runnable {

    public final int mode;
    public final BannerDotFragment fragment;

    public BannerAutoScroll(BannerDotFragment fragment, int mode){
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:
                fragment.selectBanner(0);
                return;
            default:
                if (fragment.isAdded()){
                    // getActivity() is cast to MainActivity, so this mode requires the fragment to
                    // live in that activity.
                    Fragment r = (Fragment) ((MainActivity) fragment.getActivity()).getCurrentBrowseFragment();
                    if (!((MainActivity) fragment.getActivity()).isSliderFocused && r instanceof SectionFragment) {
                        fragment.gridView.requestFocus();
                        ((MainActivity) fragment.getActivity()).sliderFrame.setVisibility(View.VISIBLE);
                        fragment.selectBanner(0);

                        if (fragment.carouselList != null && fragment.carouselList.size() > 0) {
                            // wrap around to the first banner after the last one
                            if (DotIndicatorPresenter.selectedPosition + 1 >= fragment.carouselList.size()) {
                                // Example: with 4 banners and selectedPosition 3, the check 3 + 1
                                // >= 4 holds, so the index becomes -1 and the task below selects
                                // item 0.
                                DotIndicatorPresenter.selectedPosition = -1;
                            }

                            // Row 0 is selected and the task moves the item selection within it to
                            // selectedPosition + 1.
                            fragment.setSelectedPosition(0, true, new androidx.leanback.widget.ListRowPresenter.SelectItemViewHolderTask(DotIndicatorPresenter.selectedPosition + 1));
                        }

                        // Reposting this same instance on the fragment's handler is what keeps the
                        // auto-scroll going.
                        fragment.handler.postDelayed(this, AppConstants.bannerScrollInterval);
                    }
                }
                return;

        }
    }
}
