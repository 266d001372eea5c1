/*
 * Hosts a Login With Amazon screen. onCreate creates the RequestContext, registers an auth
 * listener on it, inflates the layout and wires the login and logout buttons. onStart asks
 * AuthorizationManager for a token covering the profile and postal-code scopes, and onResume
 * forwards to the context. The loggedIn flag is shared state: showProgress reads it to decide
 * which button comes back when the spinner hides, and resetLoginState clears it. The view fields
 * are assigned only in onCreate, so showProgress and resetLoginState must not run before it.
 */
package com.evberen.ott.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.ProfileScope;
import com.amazon.identity.auth.device.api.authorization.Scope;
import com.amazon.identity.auth.device.api.workflow.RequestContext;

import app.analytics3.DispatchAdapter;
import app.ui.listener.ClickListener;
import app.callbacks.AmazonAuthListener;
import app.callbacks.AmazonLoginClickListener;

import video.laminar.tv.chaupal.android.R;

/**
 * Activity that communicates with Login With Amazon SDK.
 */
public class LoginWithAmazonActivity extends Activity {
    public static final int DEFAULT_STATE = 0;

    /**
     * Read by showProgress(false) to pick which of the two buttons to reveal; resetLoginState sets
     * it back to false.
     */
    public boolean loggedIn = false;

    public RequestContext requestContext;
    public ImageButton loginButton;
    public Button logoutButton;
    public ProgressBar progressBar;
    public AppCompatTextView statusText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * The RequestContext manages request and listener objects.
         */
        requestContext = RequestContext.create(this);

        requestContext.registerListener(new AmazonAuthListener(this, 0));
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_login_with_amazon);

        loginButton =  findViewById(R.id.login_with_amazon);
        loginButton.setOnClickListener(new AmazonLoginClickListener(this));

         View logout = findViewById(R.id.logout);
        logout.setOnClickListener(new ClickListener(this, 12));

        final String signOut = this.getString(R.string.logout);

        statusText = findViewById(R.id.profile_info);

        // The logout view is looked up as a plain View to attach its listener and only then cast,
        // so this throws ClassCastException if the layout uses a widget that is not a Button.
        logoutButton = (Button) logout;
        logoutButton.setText(signOut);

        progressBar = findViewById(R.id.log_in_progress);



    }

    /**
     * Passes onResume() on to the request context.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestContext.onResume();
    }

    /**
     * Requests a token for the profile and postal code scopes.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, including a return from the background, so the token lookup repeats
        // each time the activity becomes visible; its result goes to the DispatchAdapter passed
        // here.
        AuthorizationManager.getToken(this, new Scope[] { ProfileScope.profile(), ProfileScope.postalCode() },
                new DispatchAdapter(this, 26));
    }

    /**
     * Helper method that shows or hides the progress indicator.
     *
     */
    public final void showProgress(final boolean visible) {
        if (visible) {
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        } else {
            // Only the matching button is made visible and the other keeps its current visibility,
            // so code that flips loggedIn must hide the opposite button itself, as resetLoginState
            // does with logoutButton.
            if (loggedIn) {
                logoutButton.setVisibility(View.VISIBLE);
            } else {
                loginButton.setVisibility(View.VISIBLE);
            }
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so any code holding the activity can return it to the signed-out view: buttons are
     * set first, then showProgress(false) hides the spinner and shows the status text, which then
     * gets the default message.
     */
    public static void resetLoginState(LoginWithAmazonActivity lwaActivity) {


        lwaActivity.loginButton.setVisibility(View.VISIBLE);
        lwaActivity.logoutButton.setVisibility(View.GONE);
        lwaActivity.loggedIn = false;

        lwaActivity.showProgress(false);

        lwaActivity.statusText.setText(lwaActivity.getString(R.string.default_message));

    }
}
