/*
 * When run, puts a content fragment into an error state with caller-supplied text. It first calls
 * showErrorState. It then shows or hides the error layout by the flag and sets the title and
 * subtitle labels. Finally it leaves the try-again button hidden, unfocusable and unclickable,
 * while still attaching a click listener to it.
 */
package app.ui;

import android.view.View;

import listeners.ActionListener;

public final class ContentUpdateRunnable implements Runnable {
  private final BaseContentFragment owner;
  private final boolean visible;
  private final String title;
  private final String subtitle;
  private final ActionListener listener;

  public ContentUpdateRunnable(BaseContentFragment fragment, boolean visible, String title, String subtitle, ActionListener listener) {
    this.owner = fragment;
    this.visible = visible;
    this.title = title;
    this.subtitle = subtitle;
    this.listener = listener;
  }

  @Override
  public final void run() {
    BaseContentFragment metaUtil = owner;
    boolean viewStateReversedFlag = visible;
    String bindString = title;
    String primaryColorString = subtitle;
    ActionListener listener = this.listener;
    // showErrorState runs first, so the label and button settings below override anything it put
    // on those same views.
    metaUtil.showErrorState();

    if (metaUtil.errorLayout != null) {
      metaUtil.errorLayout.setVisibility(viewStateReversedFlag ? View.VISIBLE : View.GONE);
    }

    // Populate text labels for error state
    metaUtil.errorTitle.setText(bindString);
    metaUtil.errorSubtitle.setText(primaryColorString);
    // The button is disabled in three ways at once; making it usable again elsewhere means undoing
    // all three.
    metaUtil.tryAgainButton.setVisibility(View.GONE);
    metaUtil.tryAgainButton.setFocusable(false);
    metaUtil.tryAgainButton.setClickable(false);
    // The listener is attached even though the button is disabled, so re-enabling the button
    // restores its action without reattaching it.
    metaUtil.tryAgainButton.setOnClickListener(new ButtonClickListener(metaUtil, listener, 1));
  }
}
