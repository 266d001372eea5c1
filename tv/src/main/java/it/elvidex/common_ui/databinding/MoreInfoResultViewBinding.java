/*
 * Binds the more_info_result_view layout, whose root is a LinearLayout holding a title and a
 * descriptions text view. The inflate overloads create the layout detached, add it to the parent
 * only when asked and pass the inflated root to bind. bind finds descriptions and then title by
 * ID, and casts the root to LinearLayout only when both are found.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

public final class MoreInfoResultViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptions;

  @NonNull
  public final TextView title;

  private MoreInfoResultViewBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptions,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptions = descriptions;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreInfoResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreInfoResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout parameters from
    // parent without adding the view. The addView call below adds it only when requested.
    View root = inflater.inflate(R.layout.more_info_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreInfoResultViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.descriptions;
      TextView descriptions = rootView.findViewById(id);
      if (descriptions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a root of the
      // wrong type would throw ClassCastException.
      return new MoreInfoResultViewBinding((LinearLayout) rootView, descriptions, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
