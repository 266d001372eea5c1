/*
 * Shows a full-screen error with a logo chosen by the user's plan and an action built from the
 * fragment's arguments. onAttach stores the host activity. onCreateView inflates the layout and
 * picks the logo, and when arguments exist and a host is set it shows the error in one of two
 * ways: through an ErrorRetryAction that carries the message and screen type, or through the
 * default action posted to the UI thread. loadContent later calls focusTryAgain, but only while
 * the error is visible.
 */
package com.evberen.ott;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import actions.ErrorRetryAction;
import callbacks.DefaultErrorAction;
import app.analytics2.ScreenType;
import app.ui.BaseContentFragment;
import app.ui.ContentUpdateRunnable;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ottsdk.OttSDK;

import video.laminar.tv.chaupal.android.R;

public class ErrorFragment extends BaseContentFragment {
    public static final int DEFAULT_POSITION = 0;
    public FragmentActivity hostActivity;
    public ImageView errorAppLogo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void loadContent() {
        if (isErrorVisible()) {
            focusTryAgain();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_error, container, false);
        bindErrorViews(view);
        errorAppLogo = view.findViewById(R.id.error_app_logo);

        // The gold logo is used only when a logged user exists and their isGoldPlan attribute
        // equals "true", ignoring case; a null user or a null attribute falls back to the default
        // logo.
        if ((OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null) && (OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan() != null) && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan().equalsIgnoreCase("true")) {
            errorAppLogo.setImageDrawable(getResources().getDrawable(R.drawable.user_gold_logo));
        } else {
            errorAppLogo.setImageDrawable(getResources().getDrawable(R.drawable.app_logo));
        }

        String errorMsg = null;
        Bundle args = getArguments();
        // Without arguments no error is shown at all, and only the logo is set.
        if (args != null) {
            String back = args.getString(AppConstants.ARG_BACK);
            errorMsg = getArguments().getString(AppConstants.ARG_ERROR_MESSAGE);
            ScreenType screenType = (ScreenType) getArguments().getSerializable(AppConstants.ARG_SCREEN_TYPE);
            String message = getArguments().getString(AppConstants.ARG_MESSAGE);
            if (hostActivity != null) {
                // The retry action needs a non-empty error message and a screen type; if either is
                // missing, the default error action is used instead.
                if (errorMsg != null && !errorMsg.equalsIgnoreCase("") && screenType != null) {
                    showError(0, true, back, "", new ErrorRetryAction(ErrorFragment.this, errorMsg, screenType, message));
                } else {
                    DefaultErrorAction errorAction = DefaultErrorAction.INSTANCE;
                    // This reads the inherited activity field, not hostActivity, and the runnable
                    // is posted only when that field is non-null.
                    Activity activity = this.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new ContentUpdateRunnable(this, true, back, "", errorAction));
                    }
                }
            }

        }
        return view;
    }
}
