/*
 * Binds the emphasis view, icon and label of the left_menu_item layout after inflating the layout
 * into a given parent, which then doubles as the binding's root. inflate rejects a null parent,
 * attaches the layout and calls bind on the parent. bind looks up emphasis, icon and label in that
 * order and throws with the resource name of the first missing ID.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class LeftMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a plain View, so bind accepts a view of any type with this ID.
   */
  @NonNull
  public final View emphasis;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private LeftMenuItemBinding(@NonNull View rootView, @NonNull View emphasis,
      @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.emphasis = emphasis;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.left_menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LeftMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.emphasis;
      View emphasis = rootView.findViewById(id);
      if (emphasis == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new LeftMenuItemBinding(rootView, emphasis, icon, label);
    }
    // Runs only after a break; for a missing icon, the message carries the resource name of
    // R.id.icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
