/*
 * Binds the fragment_selection layout, whose ConstraintLayout root must contain a FrameLayout with
 * ID selection_result, and exposes that one view as a field. inflate builds the tree and leaves
 * the checks to bind. bind throws a NullPointerException naming the ID if the view is absent.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class FragmentSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout selectionResult;

  private FragmentSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout selectionResult) {
    this.rootView = rootView;
    this.selectionResult = selectionResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selection, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selection_result;
      FrameLayout selectionResult = rootView.findViewById(id);
      if (selectionResult == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException,
      // even when selection_result was found.
      return new FragmentSelectionBinding((ConstraintLayout) rootView, selectionResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
