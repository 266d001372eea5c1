/*
 * Handles the result of a user-profile fetch for UserProfilesFragment. On failure it stops loading
 * and shows an error with a retry dispatcher. On success it replaces the fragment's profile list
 * and refills the row adapter. It then schedules the row-setup tasks on the UI thread. Both paths
 * reset profilesFetched to false.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import app.tv.cards.WideCardPresenter;
import app.tasks3.TaskDispatcher;

import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.Error;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class UserListCallback implements UserManager.UserCallback {

    public final UserProfilesFragment fragment;

    public UserListCallback(UserProfilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Error error) {
        // A detached fragment gets no update, since getString and showError need it attached.
        if (fragment.isAdded()) {
            fragment.profilesFetched = false;
            fragment.setLoading(false);
            // The dispatcher is built from this callback with code 9, so a retry goes through the
            // same callback.
            fragment.showError(error.getCode(), true,
                    fragment.getString(R.string.no_page), "", new TaskDispatcher(this, 9));
        }
    }

    @Override
    public void onSuccess(Object o) {
        List profileList = (List) o;
        if (fragment.getActivity() != null) {
            fragment.setLoading(false);
            fragment.presenterSelector = new WideCardPresenter(fragment.getActivity());

            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(new RowSetupRunnable(this, 0));

            fragment.profiles.clear();
            fragment.profiles.addAll(profileList);

            // One column per profile lays every profile out side by side: three profiles give
            // three columns.
            fragment.gridView.setNumColumns(profileList.size());

            // Refill the existing adapter with the fetched profiles
            if (fragment.rowAdapter != null) {
                fragment.rowAdapter.clear();
                for (Object pro : fragment.profiles) {
                    fragment.rowAdapter.add(pro);
                }
            }

            if (fragment.gridView.getVisibility() != View.VISIBLE) {
                // The second setup step only runs when the grid is not yet visible, and only after
                // a 300 ms delay.
                new Handler().postDelayed(new RowSetupRunnable(this, 1), 300);
            }
            fragment.profilesFetched = false;
        }
    }
}
