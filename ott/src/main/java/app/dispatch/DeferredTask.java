package app.dispatch;

import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.utils.AppConstants;

import app.epg.BannerViewHolder;
import app.epg.GenreMenuViewHolder;
import app.epg.EpgBannersFragment;
import app.epg.EpgCategoriesFragment;

/**
 * Hands focus to a guide list's item once the list has taken focus and laid out its rows. Kind 27:
 * the banner at the banners fragment's current position; kind 28: the category at the selected
 * filter index. A row that is not bound yet is skipped.
 */
public final class DeferredTask implements Runnable {
    public final Object owner;
    public final int kind;

    public DeferredTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27: {
                EpgBannersFragment banners = (EpgBannersFragment) owner;
                RecyclerView.ViewHolder holder = banners.bannersRecyclerView.findViewHolderForAdapterPosition(banners.currentPosition);
                if (holder != null) {
                    ((BannerViewHolder) holder).cardView.setFocusable(true);
                    ((BannerViewHolder) holder).cardView.requestFocus();
                }
                break;
            }
            default: {
                EpgCategoriesFragment categories = (EpgCategoriesFragment) owner;
                RecyclerView.ViewHolder holder = categories.categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedFilterIndex);
                if (holder != null) {
                    ((GenreMenuViewHolder) holder).itemLayout.setFocusable(true);
                    ((GenreMenuViewHolder) holder).itemLayout.requestFocus();
                }
                break;
            }
        }
    }
}
