/*
 * Binds the search_fragment layout, whose root is a FocusForcingConstraintLayout, together with
 * the query input, the results VerticalGridView, the title text and a nested ConstraintLayout.
 * inflate produces the root and hands it to bind. bind finds four views by ID, takes the fifth
 * from the root itself, and throws on the first lookup that fails.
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

import it.elvidex.common_ui.focus.FocusForcingConstraintLayout;
import it.elvidex.common_ui.text.LaminarTextInput;

import video.laminar.tv.R;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final FocusForcingConstraintLayout rootView;

  @NonNull
  public final LaminarTextInput query;

  @NonNull
  public final VerticalGridView results;

  /**
   * Refers to the same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final FocusForcingConstraintLayout searchRoot;

  @NonNull
  public final TextView searchTitle;

  @NonNull
  public final ConstraintLayout topLayout;

  private SearchFragmentBinding(@NonNull FocusForcingConstraintLayout rootView,
      @NonNull LaminarTextInput query, @NonNull VerticalGridView results,
      @NonNull FocusForcingConstraintLayout searchRoot, @NonNull TextView searchTitle,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.query = query;
    this.results = results;
    this.searchRoot = searchRoot;
    this.searchTitle = searchTitle;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FocusForcingConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.query;
      LaminarTextInput query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.results;
      VerticalGridView results = rootView.findViewById(id);
      if (results == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself serves as searchRoot. The cast throws
      // ClassCastException for any other root class, and because it runs before the searchTitle
      // lookup, a wrong root type is reported before a missing searchTitle or topLayout.
      FocusForcingConstraintLayout searchRoot = (FocusForcingConstraintLayout) rootView;

      id = R.id.searchTitle;
      TextView searchTitle = rootView.findViewById(id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      return new SearchFragmentBinding((FocusForcingConstraintLayout) rootView, query, results,
          searchRoot, searchTitle, topLayout);
    }
    // searchRoot sets no id, so this can only name query, results, searchTitle or topLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
