/*
 * When run, applies one of several view states to a content fragment. Kind 0 shows or hides the
 * progress bar. Kinds 1 and 2 behave identically: when showing, they call showErrorState and then
 * make the error layout visible; when hiding, they only hide that layout. Any other kind switches
 * to the sign-in prompt and then focuses the sign-in button and wires its listeners.
 */
package app.ui;

import android.view.View;

import app.auth.ClickHandler;

// kind selects which view state of the fragment is applied
public final class VisibilityRunnable implements Runnable {
  private final BaseContentFragment owner;
  private final boolean visible;
  private final int kind;

  public VisibilityRunnable(BaseContentFragment owner, boolean visible, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.visible = visible;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        BaseContentFragment metaUtil = owner;
        boolean viewStateReversedFlag = visible;
        if (metaUtil.progressBar != null) {
          metaUtil.progressBar.setVisibility(viewStateReversedFlag ? View.VISIBLE : View.GONE);
        }
        break;
      }
      case 1: {
        BaseContentFragment metaUtil = owner;
        boolean viewStateReversedFlag = visible;
        // showErrorState runs only when showing, so hiding leaves the error views' contents as
        // they were.
        if (viewStateReversedFlag) {
          metaUtil.showErrorState();
        }
        if (metaUtil.errorLayout != null) {
          metaUtil.errorLayout.setVisibility(viewStateReversedFlag ? View.VISIBLE : View.GONE);
        }
        break;
      }
      case 2: {
        BaseContentFragment metaUtil = owner;
        boolean viewStateReversedFlag = visible;
        if (viewStateReversedFlag) {
          metaUtil.showErrorState();
        }
        if (metaUtil.errorLayout != null) {
          metaUtil.errorLayout.setVisibility(viewStateReversedFlag ? View.VISIBLE : View.GONE);
        }
        break;
      }
      default: {
        BaseContentFragment owner = this.owner;
        boolean visible = this.visible;
        // These four layouts are used without null checks, unlike errorLayout, so they must be
        // bound before this kind runs.
        owner.errorContentLayout.setVisibility(View.GONE);
        owner.emptyLayout.setVisibility(View.GONE);
        owner.emptyLayoutSecondary.setVisibility(View.GONE);
        owner.emptyLayoutBasic.setVisibility(View.GONE);
        owner.signInLayout.setVisibility(View.VISIBLE);
        if (owner.errorLayout != null) {
          owner.errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        owner.signInButton.requestFocus();
        // Setting the listeners replaces any earlier ones, so repeated runs don't stack handlers
        // on the button.
        owner.signInButton.setOnClickListener(new ClickHandler(owner, 5));
        owner.signInButton.setOnKeyListener(new DpadKeyListener(owner, 1));
        break;
      }
    }
  }
}
