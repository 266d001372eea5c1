/*
 * Holds the watch-list layout's root ConstraintLayout, a no-results TextView and a
 * VerticalGridView for results, each looked up once at bind time. Callers inflate through either
 * overload or bind an existing view. bind checks no_results and then results, and stops at the
 * first one missing.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class WatchListFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView noResults;

  public final VerticalGridView results;

  private WatchListFragmentBinding(ConstraintLayout rootView, TextView noResults,
      VerticalGridView results) {
    this.rootView = rootView;
    this.noResults = noResults;
    this.results = results;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WatchListFragmentBinding inflate(LayoutInflater inflater) {
    // The single-argument form inflates detached, with a null parent and no attach, so the root
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static WatchListFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.watch_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WatchListFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.no_results;
      TextView noResults = rootView.findViewById(id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.results;
      VerticalGridView results = rootView.findViewById(id);
      if (results == null) {
        break missingId;
      }

      return new WatchListFragmentBinding((ConstraintLayout) rootView, noResults, results);
    }
    // Turns the numeric ID into its resource name, so the NullPointerException says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
