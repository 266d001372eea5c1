package app.tasks;

import app.ui.SearchFragment2;

/**
 * Shared tasks that hold no screen of their own.
 */
public final class UiTasks {
    /**
     * Posted when search results come back with a result focused before: focus returns to the results grid
     * (the grid is static on the search screen), before the focused index is selected again.
     */
    public static final Runnable DEFAULT_RUNNABLE = () -> {
        if (SearchFragment2.resultsGrid != null) {
            SearchFragment2.resultsGrid.requestFocus();
        }
    };
}
