/*
 * Turns the result of an active-packages payment request into an AccountAdapter on the account
 * fragment, then asks AccountGridFragment to render it. Both outcomes write shared fragment fields
 * (adapter, activePackages, isFirstVisit) and call the static show method last, since it reads
 * those fields.
 */
package app.account;

import android.view.View;

import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;

import java.util.List;

import app.analytics2.ScreenType;
import network.ConnectivityChecker;
import video.laminar.tv.chaupal.android.R;

public class ActivePackagesCallback implements PaymentManager.PaymentCallback {
    public final AccountGridFragment fragment;

    public ActivePackagesCallback(AccountGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // Cast Object to List<ActivePackagesResponse>
        final List<ActivePackagesResponse> mobilePacks = (List<ActivePackagesResponse>) o;

        // Skips all work if the fragment is detached or its activity is gone or finishing while
        // the request was in flight, so views and resources of a dead screen are never touched.
        if (fragment.isAdded() && fragment.activity != null && !fragment.activity.isFinishing()) {
            if (fragment.browseFragment != null) fragment.browseFragment.hideProgress();
            fragment.cardView.setVisibility(View.VISIBLE);
            fragment.tryAgainButton.setVisibility(View.GONE);
            // A non-empty list keeps its first entry as activePackages. An empty list instead gets
            // an adapter that carries only the no_subscription text.
            if (mobilePacks.size() > 0) {
                fragment.activePackages = mobilePacks.get(0);
                fragment.adapter = new AccountAdapter(fragment.activity, ScreenType.ACCOUNT, mobilePacks);
            } else {
                fragment.adapter = new AccountAdapter(
                        fragment.activity, ScreenType.ACCOUNT, fragment.getResources()
                        .getString(R.string.no_subscription)
                );
            }

            // isFirstVisit is cleared if any package is still subscribed. For example,
            // [unsubscribed, subscribed] clears it, while an empty or all-unsubscribed list leaves
            // it as it was.
            for (int i = 0; i < mobilePacks.size(); i++) {
                if (!mobilePacks.get(i).getIsUnSubscribed()) {
                    fragment.isFirstVisit = false;
                }
            }

            AccountGridFragment.showAccountDetails(fragment);
        }
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        // Failure checks only isAdded. When online, the error message is shown through the
        // adapter; when offline, the connection error view is shown instead.
        if (fragment.isAdded()) {
            fragment.cardView.setVisibility(View.GONE);
            if (fragment.browseFragment != null) fragment.browseFragment.hideProgress();
            if (ConnectivityChecker.isConnected(fragment.activity)) {
                fragment.adapter = new AccountAdapter(
                        fragment.activity, ScreenType.ACCOUNT, error.getMessage()
                );
                AccountGridFragment.showAccountDetails(fragment);
            } else {
                AccountGridFragment.showConnectionError(fragment);
            }
        }
    }
}
