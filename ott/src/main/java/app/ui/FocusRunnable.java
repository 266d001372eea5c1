/*
 * Runs one of seven small UI steps on the object given at construction. The action code decides
 * which type that object is cast to, so a code paired with the wrong object type throws
 * ClassCastException when run.
 */
package app.ui;

// Runnable that performs one of several UI actions, chosen by action
public class FocusRunnable implements Runnable {
    public final int action;
    public final Object target;

    public FocusRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                SearchPageGridCallback searchResultCallback = (SearchPageGridCallback) target;
                // The grid is reached through the SearchFragment2 class, and only the index comes
                // from the callback's fragment. The selection is set before focus is requested, so
                // focus lands on the saved index.
                SearchFragment2.resultsGrid.setSelectedPosition(searchResultCallback.fragment.focusedResultIndex);
                SearchFragment2.resultsGrid.requestFocus();
                break;
            case 1:
                if (((SearchFragment) target).keyboardView != null) {
                    ((SearchFragment) target).keyboardView.requestFocus();
                    break;
                }
                break;
            case 2:
                ((TrendingSearchCallback) target).owner.searchResultsGrid.setSelectedPosition(((TrendingSearchCallback) target).owner.lastSelectedIndex);
                ((TrendingSearchCallback) target).owner.searchResultsGrid.requestFocus();
                break;
            case 3:
                ((HomeRowCallbacks) target).fragment.showBannerDetails(((HomeRowCallbacks) target).fragment.currentCard);
                break;
            case 4:
                ((RowItemClickListener) target).fragment.clickInProgress = false;
                break;
            case 5:
                ((BannerFocusListener) target).fragment.clickInProgress = false;
                break;
            // Any code outside 0 to 5 lands here, so the target must be a PinTextWatcher. The
            // input is enabled before focus is requested because a disabled view does not take
            // focus.
            default:
                ((PinTextWatcher) target).owner.firstInput.setEnabled(true);
                ((PinTextWatcher) target).owner.firstInput.requestFocus();
                break;
        }
    }
}
