/*
 * Binds the input field and the start icon of the laminar_text_click_input layout, inflated
 * directly into a given parent that then serves as the binding's root. inflate requires a non-null
 * parent, attaches the layout to it and delegates to bind. bind resolves input before startIcon
 * and throws with the resource name of the first missing ID.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class LaminarTextClickInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView startIcon;

  private LaminarTextClickInputBinding(@NonNull View rootView, @NonNull EditText input,
      @NonNull ImageView startIcon) {
    this.rootView = rootView;
    this.input = input;
    this.startIcon = startIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LaminarTextClickInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first so that a null parent throws with message "parent" instead of failing inside
    // the inflater.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.laminar_text_click_input, parent);
    return bind(parent);
  }

  @NonNull
  public static LaminarTextClickInputBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.startIcon;
      ImageView startIcon = rootView.findViewById(id);
      if (startIcon == null) {
        break missingId;
      }

      // Both lookups succeeded here, so every field of the binding is non-null.
      return new LaminarTextClickInputBinding(rootView, input, startIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
