/*
 * Finishes a remove-from-favourites request. On success, while the fragment is attached, it
 * returns the clicked view to its add state, restores its focus listener, clears the in-flight
 * flag and sets the grid-reload preference. Failure only clears loading and the flag, and only
 * while attached.
 */
package app.details;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.User.UserManager;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import video.laminar.tv.chaupal.android.R;

public class RemoveFavouriteCallback implements UserManager.UserCallback {
    public final View view;
    public final ActionClickListener listener;

    public RemoveFavouriteCallback(ActionClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onSuccess(Object response) {
        String resStr = (String) response;
        if (listener.fragment.isAdded()) {
            // The current icon's animation starts before the swap; the off icon set below is
            // animated again.
            if (listener.fragment.favouriteIcon.getDrawable() != null && listener.fragment.favouriteIcon.getDrawable() instanceof AnimatedVectorDrawableCompat) {
                ((AnimatedVectorDrawableCompat) listener.fragment.favouriteIcon.getDrawable()).start();
            }
            // Icon-style control: restore the favourite focus listener and the off icon. Button
            // style: scale to 0.95, use the generic button focus listener and the add selector.
            // Both are retagged with the add label, so the next click takes the add branch.
            if (this.view instanceof LinearLayout) {
                ((LinearLayout) this.view).setOnFocusChangeListener(listener.fragment.favouriteFocusListener);
                this.view.setTag(listener.fragment.getString(R.string.action_add_to_favorites));
                listener.fragment.favouriteIcon.setImageDrawable(listener.fragment.favouriteOffIcon);
                if (listener.fragment.favouriteIcon.getDrawable() != null && listener.fragment.favouriteIcon.getDrawable() instanceof AnimatedVectorDrawableCompat) {
                    ((AnimatedVectorDrawableCompat) listener.fragment.favouriteIcon.getDrawable()).start();
                }
            } else {
                ((Button) this.view).setScaleX(0.95f);
                ((Button) this.view).setScaleY(0.95f);
                ((Button) this.view).setOnFocusChangeListener(listener.fragment.buttonFocusListener);
                this.view.setTag(listener.fragment.getString(R.string.action_add_to_favorites));
                ((Button) this.view).setBackground(listener.fragment.getResources().getDrawable(R.drawable.add_to_watch_list_selector));
            }
            listener.fragment.isFavouriteRequestRunning = false;
            // commit() stores pref_key_reload_grid_data as true synchronously, before loading is
            // cleared.
            AppPreferences.getInstance(listener.fragment.activity).editor.putBoolean("pref_key_reload_grid_data", true).commit();
        }
        // Unlike onFailure, success clears loading even after the fragment is detached.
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
