/*
 * Receives the result of a media-catalog lookup for the search fragment and loads it into that
 * fragment's suggestion list. On success, and only while the fragment is still added, it replaces
 * the list contents and shows or hides the suggestion panel depending on whether any entries
 * arrived. It then refreshes the adapter and hides the progress bar. On failure it only hides the
 * progress bar.
 */
package app.ui;

import android.view.View;

import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import java.util.List;
import java.util.Objects;

class CatalogCallback implements MediaCatalogManager.MediaCatalogCallback {
  final SearchFragment2 host;

  CatalogCallback(SearchFragment2 fragment) {
    host = fragment;
  }

  @Override
  public void onFailure(com.evberen.ottsdk.model.Error error) {
    host.progressBar7.setVisibility(View.GONE);
    Objects.requireNonNull(host);
  }

  @Override
  public void onSuccess(Object object) {
    // The result arrives untyped and is cast unchecked, so the catalog manager must deliver a list
    // of strings here.
    List<String> suggestionList = (List<String>) object;

    // When the fragment has been detached, nothing is touched, including the progress bar.
    if (host.isAdded()) {
      // Clearing before adding replaces the previous query's entries instead of appending to them.
      host.suggestions.clear();
      host.suggestions.addAll(suggestionList);
      // An empty result hides the panel, for example after a query that matched nothing.
      if (suggestionList.size() > 0) {
        host.showSuggestions(true);
        Objects.requireNonNull(host);
      } else {
        host.showSuggestions(false);
      }

      host.suggestionAdapter.notifyDataSetChanged();
      host.progressBar7.setVisibility(View.GONE);

      StringBuilder sb = new StringBuilder();
      sb.setLength(0);

      for (String str : (List<String>) host.suggestions) {
        sb.append(str);
      }
    }
  }
}
