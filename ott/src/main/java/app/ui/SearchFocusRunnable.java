/*
 * Focus action posted for SearchFragment2, chosen by mode. Mode 0 focuses the keyboard if there is
 * one, and mode 1 hands off to focusSearchResults. Any other mode selects focusedResultIndex in
 * the static resultsGrid and then focuses that grid.
 */
package app.ui;

public class SearchFocusRunnable implements Runnable {

    public final int mode;
    public final SearchFragment2 fragment;

    public SearchFocusRunnable(SearchFragment2 fragment, int mode){
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public void run() {
        switch (mode){
            case 0:
                if(fragment.keyboard != null)
                {
                    fragment.keyboard.requestFocus();
                }
                break;
            case 1:
                fragment.focusSearchResults();
                break;
            default:
                // resultsGrid is a static field, reached through the class rather than through
                // this fragment.
                SearchFragment2.resultsGrid.setSelectedPosition(fragment.focusedResultIndex);
                SearchFragment2.resultsGrid.requestFocus();
        }
    }
}
