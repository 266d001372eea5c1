/*
 * Handles the result of a favourite removal started by FavouriteClickListener, reaching the
 * section fragment through that listener's BannerFocusListener. On success it shows a toast,
 * resets the button's tag and background to the add state so the next click adds again, and sets a
 * preference flag asking for grid data to be reloaded.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.User.UserManager;

import video.laminar.tv.chaupal.android.R;

public class FavouriteRemovalCallback implements UserManager.UserCallback {
    public final FavouriteClickListener outer;
    public final View view;

    public FavouriteRemovalCallback(FavouriteClickListener listener, View view) {
        this.outer = listener;
        this.view = view;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // UI work runs only while the fragment is still added, because the response can arrive
        // after it has left.
        if (this.outer.outer.fragment.isAdded()) {
            this.outer.outer.fragment.setLoading(false);
            SectionFragment.showToast(this.outer.outer.fragment, error.getMessage());
        }
    }

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        if (this.outer.outer.fragment.isAdded()) {
            SectionFragment.showToast(this.outer.outer.fragment, "Removed from Favourites");
            Button button = (Button) this.view;
            button.setTag(this.outer.outer.fragment.getActivity().getResources().getString(R.string.action_add_to_favorites));
            button.setBackground(this.outer.outer.fragment.activityContext.getResources().getDrawable(R.drawable.icon_add_to_watchlist));
            // commit writes the reload flag synchronously before this method returns.
            AppPreferences.getInstance(this.outer.outer.fragment.activityContext).editor.putBoolean("pref_key_reload_grid_data", true).commit();
        }
        // Loading is cleared here even when the fragment is detached, unlike in onFailure.
        this.outer.outer.fragment.setLoading(false);
    }
}
