/*
 * Adds or removes a card in the signed-in user's favourites when its button is clicked, using the
 * button's tag text to choose which. A tag that matches the localized add label calls
 * addUserFavourite, and one that matches the remove label calls removeUserFavourite; each call
 * gets a callback holding this listener and the clicked view. A signed-out user gets a sign-in
 * toast instead.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Card;

import video.laminar.tv.chaupal.android.R;

public class FavouriteClickListener implements View.OnClickListener {
    public final BannerFocusListener outer;
    public final Card card;

    public FavouriteClickListener(BannerFocusListener outer, Card card) {
        this.outer = outer;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the button's current label, so the view must carry a non-null tag; the
        // removal callback rewrites it to the add label, which makes the next click an add.
        String selectedLabel = view.getTag().toString();
        String path = card.getTarget().getPath();

        if (OttSdkUtils.getOrCreatePreferenceManager(outer.fragment.activityContext).getLoggedUser() != null) {
            String add = outer.fragment.activityContext.getResources()
                    .getString(R.string.action_add_to_favorites);

            String remove = outer.fragment.activityContext.getResources()
                    .getString(R.string.action_remove_to_favorites);

            // Both comparisons ignore case; a tag that matches neither label does nothing.
            if (selectedLabel.equalsIgnoreCase(add)) {
                // Add favourite
                OttSDK.getInstance().getUserManager()
                        .addUserFavourite(path, new FavouriteCallback(this, view));

            } else if (selectedLabel.equalsIgnoreCase(remove)) {
                // Remove favourite
                OttSDK.getInstance().getUserManager()
                        .removeUserFavourite(path, new FavouriteRemovalCallback(this, view));
            }

        } else {
            SectionFragment fragment = outer.fragment;
            Activity act = (Activity) fragment.activityContext;

            String msg = fragment.attachedContext
                    .getResources()
                    .getString(R.string.sign_in_watchlist);

            NavigationHelper.showToast(act, msg, true);
        }
    }
}
