/*
 * Finishes an add-to-favourites request started by ActionClickListener. On success, while the
 * fragment is attached, it switches the clicked view to its remove state and clears the in-flight
 * flag; loading is then cleared either way.
 */
package app.details;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evberen.ottsdk.managers.User.UserManager;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import video.laminar.tv.chaupal.android.R;

public class AddFavouriteCallback implements UserManager.UserCallback {
    public final View view;
    public final ActionClickListener listener;

    public AddFavouriteCallback(ActionClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onSuccess(Object response) {
        String resStr = (String) response;
        // Retagging and the guard reset run only while the fragment is attached, since getString
        // needs its context; setLoading runs regardless.
        if (listener.fragment.isAdded()) {
            // A LinearLayout is the icon-style control, which gets the filled icon and animates it
            // when it is an animated vector; any other view is cast to Button and given the remove
            // selector.
            if (this.view instanceof LinearLayout) {
                this.view.setTag(listener.fragment.getString(R.string.action_remove_to_favorites));
                listener.fragment.favouriteIcon.setImageDrawable(listener.fragment.favouriteOnIcon);
                if (listener.fragment.favouriteIcon.getDrawable() != null && listener.fragment.favouriteIcon.getDrawable() instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) listener.fragment.favouriteIcon.getDrawable()).start();
                }
            } else {
                this.view.setTag(listener.fragment.getString(R.string.action_remove_to_favorites));
                ((Button) this.view).setBackground(listener.fragment.getResources().getDrawable(R.drawable.remove_watch_list_selector));
            }
            listener.fragment.isFavouriteRequestRunning = false;
        }
        listener.fragment.setLoading(false);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (listener.fragment.isAdded()) {
            listener.fragment.setLoading(false);
            listener.fragment.isFavouriteRequestRunning = false;
        }
    }
}
