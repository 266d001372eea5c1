/*
 * Binds the selection_item layout: a FrameLayout root, plus a Button and a TextView found by ID.
 * The root also serves as container, so bind makes only two lookups, and a missing one makes it
 * throw a NullPointerException naming that view.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class SelectionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button bottomBacklight;

  /**
   * Same object as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView label;

  private SelectionItemBinding(@NonNull FrameLayout rootView, @NonNull Button bottomBacklight,
      @NonNull FrameLayout container, @NonNull TextView label) {
    this.rootView = rootView;
    this.bottomBacklight = bottomBacklight;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the FrameLayout root; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_backlight;
      Button bottomBacklight = rootView.findViewById(id);
      if (bottomBacklight == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not a FrameLayout fails here with
      // ClassCastException before label is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new SelectionItemBinding((FrameLayout) rootView, bottomBacklight, container, label);
    }
    // id here can only be bottom_backlight or label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
