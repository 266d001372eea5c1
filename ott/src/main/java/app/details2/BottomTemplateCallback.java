/*
 * Receives the result of a bottom-template request and fills a dialog's title, subtitle, buttons
 * and error view to match. On failure, or on a null result, the progress bar is hidden, the error
 * view is shown and the primary button is hidden. On success, a sign-in flag or else a subscribe
 * flag sets up the primary button with a BannerClickListener. After that, a separate
 * watch-now-free flag can overwrite the texts and show the secondary button with an
 * ActionClickListener. Each path first checks that the fragment is still added, so views of a
 * detached fragment are left alone.
 */
package app.details2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.DeeplinkInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

public class BottomTemplateCallback implements ResultCallback {
    public final CustomDialogFragment fragment;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatButton primaryButton;
    public final AppCompatButton secondaryButton;
    public final AppCompatTextView errorView;

    public BottomTemplateCallback(CustomDialogFragment fragment,
                                   ProgressBar progressBar,
                                   TextView titleView,
                                   TextView subtitleView,
                                   AppCompatButton primaryButton,
                                   AppCompatButton secondaryButton,
                                   AppCompatTextView errorView) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.errorView = errorView;
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error e) {
        if (fragment.isAdded()) {
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            AppLogger.error("errorTitle", "2157");
            primaryButton.setVisibility(View.GONE);
            if (e != null && e.getMessage() != null) {
                errorView.setText(e.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (!fragment.isAdded()) {
            return;
        }

        if (result != null) {
            // The result is cast without a check, so any other type throws ClassCastException.
            // getData() and its show_signin and show_subscribe values must be non-null here,
            // because they are dereferenced directly.
            BottomTemplateInfo info = (BottomTemplateInfo) result;
            progressBar.setVisibility(View.GONE);
            AppLogger.debug("TAG", "INFO :: " + info.getData().getShow_signin());

            // Sign-in wins over subscribe: when both flags are "true", only the sign-in setup
            // runs. The comparison ignores case, so "TRUE" counts.
            if (info.getData().getShow_signin().equalsIgnoreCase("true")) {
                titleView.setText("You have not signed in");
                subtitleView.setText("Please sign in to continue");
                primaryButton.setText(fragment.getResources().getString(R.string.sign_in));
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size from getDimension is used as
                // raw pixels. That value is truncated to an int.
                primaryButton.setTextSize(0, (int) fragment.hostActivity
                        .getResources().getDimension(R.dimen.text_size_16));
                // Mode 0 marks the sign-in action for BannerClickListener. The subscribe branch
                // passes 1.
                primaryButton.setOnClickListener(new BannerClickListener(this, info, 0));
                CleverTapTracker.getInstance().buildOverlayProperties(
                        fragment.hostActivity, "Banners", "signin", info, null);
                primaryButton.requestFocus();

            } else if (info.getData().getShow_subscribe().equalsIgnoreCase("true")) {
                titleView.setText("You are not subscribed to access this content.");
                subtitleView.setText("Please subscribe to watch");
                primaryButton.setText(fragment.getResources().getString(R.string.subscribe_to_watch));
                primaryButton.setTextSize(0, (int) fragment.hostActivity
                        .getResources().getDimension(R.dimen.text_size_16));
                primaryButton.setOnClickListener(new BannerClickListener(this, info, 1));
                CleverTapTracker.getInstance().buildOverlayProperties(
                        fragment.hostActivity, "Banners", "subscribe", info, null);
                primaryButton.requestFocus();
            }

            // This check runs independently of the branches above. When it passes, it overwrites
            // the title and subtitle they set and adds the secondary button.
            if (info.getData().getShow_watchnow_free() != null &&
                    info.getData().getShow_watchnow_free().equalsIgnoreCase("true")) {
                List networkInfoList =
                        NavigationHelper.parseNetworkInfoList(info.getData().getDeeplink_info());
                DeeplinkInfo deeplinkInfo = null;
                int networkId = 0;

                // Only the first parsed network is used. If the list is null or empty, or its
                // first entry is null, networkId stays 0 and both content values stay null. The
                // lookup is then made with id 0.
                if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
                    networkId = ((NetworkInfo) networkInfoList.get(0)).getNetworkId();
                    deeplinkInfo = ((NetworkInfo) networkInfoList.get(0)).getDeeplinkInfo();
                }
                String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;

                Networks networks = NavigationHelper.findNetworkById(fragment.hostActivity, networkId);
                titleView.setText(fragment.hostActivity.getString(R.string.existing_subscribe_title));
                subtitleView.setText(fragment.hostActivity.getString(R.string.existing_subscribe_sub_title));
                secondaryButton.setText(fragment.getResources().getString(R.string.exisitng_subscribe));
                secondaryButton.setTextSize(0, (int) fragment.hostActivity
                        .getResources().getDimension(R.dimen.text_size_16));
                secondaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setOnClickListener(
                        new ActionClickListener(this, info, contentCode, contentType, networks));
                CleverTapTracker.getInstance().buildOverlayProperties(
                        fragment.hostActivity, "Banners", "subscribe", info, null);
                // Focus goes to the primary button even in this branch, which is the one that
                // makes the secondary button visible.
                primaryButton.requestFocus();
            }

        } else {
            // A null result gets the same view changes as onFailure but sets no error text.
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            AppLogger.error("errorTitle", "2147");
            primaryButton.setVisibility(View.GONE);
        }
    }
}
