/*
 * Receives the EPG content page from the media catalog and builds the category list from it. On
 * success it stores the page on the fragment and takes the first filter's code as the genre code.
 * When that filter has items, it installs a CategoryAdapter, scrolls to the shared selected
 * category, saves that category's code under "key_genres" and calls loadDateTime; otherwise it
 * hides the list. Every path past the guards ends by calling setNavigationEnabled(false).
 */
package app.epg;

import android.app.Activity;
import android.view.View;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.ContentPage;

public class GenreCatalogCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final NewEpgFragment epgFragment;

    public GenreCatalogCallback(NewEpgFragment epgFragment) {
        this.epgFragment = epgFragment;
    }

    @Override
    public void onSuccess(Object data) {
        ContentPage contentPage = (ContentPage) data;
        if (!epgFragment.isAdded() || epgFragment.hostActivity == null || contentPage == null) return;

        epgFragment.contentPage = contentPage;

        // Without filters, the previous genreCode is kept.
        if (epgFragment.contentPage.getFilters() != null && epgFragment.contentPage.getFilters().size() > 0)
            epgFragment.genreCode = epgFragment.contentPage.getFilters().get(0).getCode();

        if (epgFragment.contentPage != null
                && epgFragment.contentPage.getFilters() != null
                && epgFragment.contentPage.getFilters().size() > 0
                && epgFragment.contentPage.getFilters().get(0) != null
                && epgFragment.contentPage.getFilters().get(0).getFilterItems() != null
                && epgFragment.contentPage.getFilters().get(0).getFilterItems().size() > 0) {

            epgFragment.categoryAdapter = new CategoryAdapter(
                    epgFragment,
                    epgFragment.contentPage.getFilters().get(0).getFilterItems()
            );

            // Set adapter and scroll to the selected category
            epgFragment.categoriesRecyclerView.setAdapter(epgFragment.categoryAdapter);

            if (epgFragment.categoriesRecyclerView.getLayoutManager() != null) {
                epgFragment.categoriesRecyclerView.getLayoutManager()
                        .scrollToPosition(AppConstants.selectedCategoryPosition);
            }

            epgFragment.isLoadingPrograms = false;
            epgFragment.categoriesRecyclerView.setVisibility(View.VISIBLE);

            // Remember the selected genre
            AppPreferences preferences = AppPreferences.getInstance(epgFragment.hostActivity);
            // The saved code comes from the adapter's copy of the items at
            // AppConstants.selectedCategoryPosition, so that index must lie within the first
            // filter's item list.
            String selectedCode = epgFragment.categoryAdapter.items
                    .get(AppConstants.selectedCategoryPosition).getCode();
            preferences.editor.putString("key_genres", selectedCode).commit();

            // loadDateTime is reached only when categories were found.
            epgFragment.loadDateTime();

        } else {
            // With no filter items, the list is hidden and isLoadingPrograms is set to true, the
            // reverse of the branch above.
            epgFragment.isLoadingPrograms = true;
            epgFragment.categoriesRecyclerView.setVisibility(View.GONE);
        }

        epgFragment.setNavigationEnabled(false);
    }

    @Override
    public void onFailure(com.evberen.ottsdk.model.Error error) {
        if (!epgFragment.isAdded()) return;

        epgFragment.setNavigationEnabled(false);

        Activity hostActivity = epgFragment.hostActivity;
        if (hostActivity != null) {
            hostActivity.isFinishing();
        }
    }
}
