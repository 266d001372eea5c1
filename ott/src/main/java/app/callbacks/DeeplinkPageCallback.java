/*
 * Decides where splash goes once the page content for a deeplink arrives. On success it walks
 * panes of type content, then their rows and elements in order, and stops at the first button. A
 * signin button, or a subscribe button on a page whose pay type is not F, opens the main activity
 * with the page; F subscribe pages and every other button subtype go to
 * SplashActivity.handleDeeplinkPage. If no button is found, nothing happens. On failure it shows a
 * toast or an error dialog, then reloads configuration, leaves the dialog up or finishes,
 * depending on the device manufacturer and whether the error carries a message.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.ResultCallback;
import com.evberen.ottsdk.enums.TenantBuildType;
import com.evberen.ottsdk.model.Content;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.PageData;

import java.lang.ref.WeakReference;
import java.util.List;

import video.laminar.tv.chaupal.android.R;

import app.context.AnalyticsTracker;
import app.analytics2.DialogType;
import app.details2.DetailsPageDialogFragment;
import network.ConnectivityChecker;

/**
 * Handles the page content fetched for a deeplink at splash and picks a navigation for the first
 * button element it finds.
 */
public class DeeplinkPageCallback implements ResultCallback {
    /**
     * Held strongly; both callbacks read its contextRef, deeplinkParts and views.
     */
    public final SplashActivity activity;

    public DeeplinkPageCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        AnalyticsTracker.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > success");
        // The result must be a ContentPage; any other type throws ClassCastException here.
        ContentPage contentPage = (ContentPage) object;
        List<PageData> pageData = contentPage.getPageData();
        // Only the first matching button acts; the scan then ends, so navigation happens at most
        // once.
        for (PageData data : pageData) {
            Content content = data.getContent();

            // Panes of any other type are skipped entirely, rows included.
            if (data.getPaneType().equalsIgnoreCase("content")) {
                List<Content.DataRow> dataRows = content.getDataRows();
                for (Content.DataRow row : dataRows) {
                    int rowNo = row.getRowNumber();
                    List<Content.Elements> elements = row.getElements();
                    for (Content.Elements element : elements) {
                        if (element.getElementType().equalsIgnoreCase("button")) {
                            if (element.getElementSubtype().equalsIgnoreCase("signin")) {
                                AnalyticsTracker.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > signin");
                                // contextRef's context is used when the reference is set, and the
                                // activity otherwise; deeplinkParts[0] is passed along, so that
                                // array must not be empty.
                                WeakReference<? extends Context> contextRef = activity.contextRef;
                                // Navigate to Home_Details page
                                NavigationHelper.openMainActivityWithPage(contextRef != null ? contextRef.get() : activity, true, activity.deeplinkParts[0], contentPage);

                            } else if (element.getElementSubtype().equalsIgnoreCase("subscribe")) {
                                // Example: a pay type of F or f (case is ignored) goes through
                                // handleDeeplinkPage, while any other value such as P opens the
                                // page directly.
                                if (contentPage.getPageInfo().getAttributes().getPayType().equalsIgnoreCase("F")) {
                                    AnalyticsTracker.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > subscribe > checkingDeeplinkInfo");
                                    SplashActivity.handleDeeplinkPage(activity, contentPage);
                                } else {
                                    AnalyticsTracker.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > subscribe > navigateToHomeDetailsPage ");
                                    WeakReference<? extends Context> contextRef = activity.contextRef;
                                    // Navigate to Home_Details page
                                    NavigationHelper.openMainActivityWithPage(contextRef != null ? contextRef.get() : activity, true, activity.deeplinkParts[0], contentPage);
                                }

                            } else {
                                AnalyticsTracker.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > player > checkingDeeplinkInfo");
                                SplashActivity.handleDeeplinkPage(activity, contentPage);
                            }
                            // The return sits inside the button check, so non-button elements keep
                            // the scan going and the first button of any subtype ends it.
                            return;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onFailure(Error error) {
        AnalyticsTracker.getInstance().log("SplashActivity > getTargetPathFromDeeplink > getPageContent > failure");
        // When the manufacturer matches neither listed name, a toast is shown and configuration is
        // fetched again for the build type reported by ConnectivityChecker.
        if (!AppConstants.manufacturer.equalsIgnoreCase("Xiaomi") && !AppConstants.manufacturer.equalsIgnoreCase("Redmi")) {
            if (error != null && error.getMessage() != null) {
                WeakReference<? extends Context> contextRef = activity.contextRef;
                Toast.makeText(contextRef != null ? contextRef.get() : activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                WeakReference<? extends Context> contextRef = activity.contextRef;
                Toast.makeText(contextRef != null ? contextRef.get() : activity, R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
            }
            TenantBuildType buildType = ConnectivityChecker.getBuildType();
            activity.fetchConfigurationData(buildType);
        } else if (error != null && error.getMessage() != null) {
            activity.appLogo.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            DetailsPageDialogFragment errorDialog = DetailsPageDialogFragment.newInstance(DialogType.DIALOG_ERROR_DETAILS_PAGE_POPUP, error.getMessage(), true, false);
            // The dialog is added only while the activity is not finishing and fragment state is
            // not saved. Container id 0 adds it without a view container, and
            // commitAllowingStateLoss tolerates a state save that races the commit.
            if (!activity.isFinishing()) {
                if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(0, errorDialog, "dialog_error_details_page_dialog");
                    transaction.commitAllowingStateLoss();
                }
            }
        } else {
            // On those manufacturers, an error without a message ends splash after a generic
            // not-found toast.
            WeakReference<? extends Context> contextRef = activity.contextRef;
            Toast.makeText(contextRef != null ? contextRef.get() : activity, R.string.content_not_found_msg, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
