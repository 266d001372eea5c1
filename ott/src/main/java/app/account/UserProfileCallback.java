/*
 * Applies a fetched user profile to the account fragment. In any mode other than 0, the user is
 * stored as JSON in the preference manager, and NavigationHelper.deferredItems is rebuilt with one
 * NetworkSelection per known network in the user's comma-separated network list, marked selected
 * when the network also appears in the subscribed list. That static list is then given to the
 * fragment and showPartners is called. In mode 0 nothing on screen changes.
 */
package app.account;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.User;

import java.util.Arrays;
import java.util.List;

import network.ConnectivityChecker;

public class UserProfileCallback implements ResultCallback {

    public final int mode;
    public final AccountGridFragment fragment;

    public UserProfileCallback(AccountGridFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        switch (mode) {
            case 0:
                fragment.isAdded();
                break;
            default:
                if (fragment.isAdded()) {
                    fragment.noDataText.setVisibility(View.GONE);
                    fragment.tryAgainButton.setVisibility(View.GONE);
                    User user = (User) o;

                    // The user is saved first and read back at 703, so the partner list is built
                    // from the stored copy.
                    OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).setLoggedInUser(new Gson().toJson(user));

                    // Rebuild the partner list from the networks of the logged user
                    FragmentActivity activity = fragment.activity;
                    try {
                        // The list is cleared up front, so a failed guard or a thrown exception
                        // leaves it empty rather than stale.
                        NavigationHelper.deferredItems.clear();
                        User loggedUser = OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser();
                        if (loggedUser != null && !loggedUser.toString().isEmpty()
                                && loggedUser.getAllNetworks() != null && loggedUser.getSubscribedNetworks() != null
                                && loggedUser.getAllNetworks().trim().length() > 0) {
                            String[] allNetworks = loggedUser.getAllNetworks().split(",");
                            String[] subscribedNetworks = loggedUser.getSubscribedNetworks().split(",");
                            Integer[] subscribedIds = new Integer[subscribedNetworks.length];
                            int count = 0;
                            // Subscribed ids that fail to parse are skipped, and count tracks how
                            // many parsed. For example, "3,x,7" fills [3,7,null] with count 2,
                            // which copyOf trims to [3,7].
                            for (int index = 0; index < subscribedNetworks.length; index++) {
                                try {
                                    subscribedIds[count] = Integer.parseInt(subscribedNetworks[index]);
                                    count++;
                                } catch (NumberFormatException ignored) {
                                }
                            }
                            List<Integer> subscribedList = Arrays.asList(Arrays.copyOf(subscribedIds, count));
                            if (allNetworks.length > 0) {
                                NavigationHelper.deferredItems.clear();
                                for (int index = 0; index < allNetworks.length; index++) {
                                    // Networks that findNetworkById does not know are skipped. An
                                    // unparseable allNetworks entry throws to the outer catch,
                                    // which keeps the items added so far. For example, all "3,5"
                                    // with subscribed "3" yields 3 selected and 5 unselected.
                                    if (NavigationHelper.findNetworkById(activity, Integer.parseInt(allNetworks[index])) != null) {
                                        NetworkSelection item = new NetworkSelection();
                                        if (subscribedList.contains(Integer.parseInt(allNetworks[index]))) {
                                            item.selected = true;
                                        } else {
                                            item.selected = false;
                                        }
                                        item.network = NavigationHelper.findNetworkById(activity, Integer.parseInt(allNetworks[index]));
                                        NavigationHelper.deferredItems.add(item);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Update partnerItems
                    fragment.partnerItems = NavigationHelper.deferredItems;
                    // partnerItems now refers to the same static deferredItems list, not a copy.
                    fragment.showPartners();
                }
                break;
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        switch (mode) {
            case 0:
                fragment.isAdded();
                break;
            default:
                if (fragment.isAdded()) {
                    // When online, a failed fetch still calls showPartners with whatever
                    // partnerItems the fragment already holds.
                    if (ConnectivityChecker.isConnected(fragment.activity)) {
                        fragment.showPartners();
                    } else {
                        AccountGridFragment.showConnectionError(fragment);
                    }
                }
                break;
        }
    }
}
