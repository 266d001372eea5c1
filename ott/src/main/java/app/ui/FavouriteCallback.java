/*
 * Handles the result of an add-to-favourites request. It reports the outcome as a toast on the
 * fragment reached through holder.outer and, on success, switches the clicked button's tag and
 * background to the added state.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import video.laminar.tv.chaupal.android.R;

public class FavouriteCallback implements UserManager.UserCallback<String> {
    public final FavouriteClickListener holder;
    public final View view;

    public FavouriteCallback(FavouriteClickListener holder2, View view2) {
        this.holder = holder2;
        this.view = view2;
    }

    @Override
    public void onFailure(Error error) {
        // The fragment may have been detached while the request ran, so all UI work is skipped
        // then, including clearing the loading state.
        if (this.holder.outer.fragment.isAdded()) {
            this.holder.outer.fragment.setLoading(false);
            SectionFragment.showToast(  this.holder.outer.fragment,  error.getMessage());
        }
    }

    @Override
    public void onSuccess(String message) {
        if (this.holder.outer.fragment.isAdded()) {
           SectionFragment.showToast( this.holder.outer.fragment, "Added to Favourites");
           ((Button) this.view).setTag(this.holder.outer.fragment.activityContext.getResources().getString(R.string.action_remove_to_favorites));
           ((Button) this.view).setBackground(this.holder.outer.fragment.getResources().getDrawable(R.drawable.icon_added_to_watchlist));
        }
        // Unlike onFailure, loading is cleared even when the fragment is no longer added.
        this.holder.outer.fragment.setLoading(false);
    }
}
