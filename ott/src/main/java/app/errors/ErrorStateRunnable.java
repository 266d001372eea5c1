/*
 * Switches a BaseContentFragment into its error state: loading is turned off first, the error
 * views are filled from the constructor values, and the fragment's showErrorState is called last.
 * Each optional view is updated only if the fragment has it bound.
 */
package app.errors;

import android.view.View;

import listeners.ActionListener;
import app.ui.BaseContentFragment;
import app.ui.ButtonClickListener;

/**
 * Shows a content fragment's error state: title and subtitle, and a try-again button that runs the
 * listener when one is given. Without the error views (a layout that has none) nothing is shown.
 */
public final class ErrorStateRunnable implements Runnable {
    private final BaseContentFragment owner;
    private final boolean dismissible;
    private final String title;
    private final String subtitle;
    private final ActionListener listener;
    private final Integer errorCode;

    public ErrorStateRunnable(BaseContentFragment owner, boolean dismissible, String title, String subtitle,
                              ActionListener listener, Integer errorCode) {
        this.owner = owner;
        this.dismissible = dismissible;
        this.title = title;
        this.subtitle = subtitle;
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Both containers are required; if either is null, no view changes, not even the loading
        // state.
        if (owner.errorLayout == null || owner.errorContentLayout == null) {
            return;
        }
        owner.setLoading(false);
        owner.errorLayout.setVisibility(View.VISIBLE);
        if (owner.errorTitle != null) {
            owner.errorTitle.setText(title);
        }
        if (owner.errorSubtitle != null) {
            owner.errorSubtitle.setText(subtitle);
        }
        if (owner.tryAgainButton != null) {
            // Retry is offered only with a listener. Without one, the button is hidden,
            // unfocusable and unclickable, and its click listener is cleared, so a reused button
            // keeps no earlier handler.
            boolean retry = listener != null;
            owner.tryAgainButton.setVisibility(retry ? View.VISIBLE : View.GONE);
            owner.tryAgainButton.setFocusable(retry);
            owner.tryAgainButton.setClickable(retry);
            owner.tryAgainButton.setOnClickListener(retry ? new ButtonClickListener(owner, listener, 0) : null);
        }
        if (owner.backToHomeButton != null) {
            // The back-to-home button shows only for dismissible errors.
            owner.backToHomeButton.setVisibility(dismissible ? View.VISIBLE : View.GONE);
        }
        owner.showErrorState();
    }
}
