/*
 * Binds listing_fragment: a ConstraintLayout root with two required views, a TextView no_results
 * and a leanback VerticalGridView results. bind checks no_results first, so if both are missing
 * only no_results appears in the exception message. Both inflate overloads build the tree and send
 * it through the same bind.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class ListingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noResults;

  @NonNull
  public final VerticalGridView results;

  private ListingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noResults,
      @NonNull VerticalGridView results) {
    this.rootView = rootView;
    this.noResults = noResults;
    this.results = results;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listing_fragment, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListingFragmentBinding bind(@NonNull View rootView) {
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

      // Both views were found by this point; the root cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ListingFragmentBinding((ConstraintLayout) rootView, noResults, results);
    }
    // getResourceName turns the integer ID into its full package:id/name form, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
