package callback;

import androidx.viewpager.widget.ViewPager;

/**
 * A page indicator that follows a ViewPager.
 */
public interface BaseCallback extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int item);
}
