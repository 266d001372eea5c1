/*
 * Binds six views of the laminar_text_input layout after inflating the layout into a caller-given
 * parent: the background, the input field, and the start and end icons with their frames. inflate
 * attaches the views to that parent and binds the parent, so getRoot returns the same ViewGroup
 * the caller passed in. bind checks each ID in a fixed order and builds the binding only once all
 * six views are found.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class LaminarTextInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ConstraintLayout endIconFrame;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ConstraintLayout startIconFrame;

  /**
   * Stores views that bind has already checked for null. The constructor is private, so instances
   * come only from bind.
   */
  private LaminarTextInputBinding(@NonNull View rootView, @NonNull ConstraintLayout background,
      @NonNull ImageView endIcon, @NonNull ConstraintLayout endIconFrame, @NonNull EditText input,
      @NonNull ImageView startIcon, @NonNull ConstraintLayout startIconFrame) {
    this.rootView = rootView;
    this.background = background;
    this.endIcon = endIcon;
    this.endIconFrame = endIconFrame;
    this.input = input;
    this.startIcon = startIcon;
    this.startIconFrame = startIconFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LaminarTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.laminar_text_input, parent);
    // The lookups in bind cover the whole parent. If several copies of this layout are inflated
    // into one parent, each ID matches the first copy found.
    return bind(parent);
  }

  @NonNull
  public static LaminarTextInputBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.background;
      ConstraintLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = rootView.findViewById(id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.end_icon_frame;
      ConstraintLayout endIconFrame = rootView.findViewById(id);
      if (endIconFrame == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = rootView.findViewById(id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.start_icon_frame;
      ConstraintLayout startIconFrame = rootView.findViewById(id);
      if (startIconFrame == null) {
        break missingId;
      }

      return new LaminarTextInputBinding(rootView, background, endIcon, endIconFrame, input,
          startIcon, startIconFrame);
    }
    // The order of the checks decides the message: if both end_icon and start_icon are missing,
    // end_icon is reported because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
