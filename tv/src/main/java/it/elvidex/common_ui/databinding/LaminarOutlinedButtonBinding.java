/*
 * Binds the views of the laminar_outlined_button layout to typed fields after inflating that
 * layout straight into a caller-supplied parent. inflate adds the layout's views to the parent and
 * then hands the parent to bind. The binding's root is therefore the parent itself, not a new
 * top-level view. bind looks up six views by ID in a fixed order and builds the binding only when
 * all six are found; otherwise it throws with the resource name of the first ID that came back
 * null.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class LaminarOutlinedButtonBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the parent given there, so getRoot
   * returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final ImageView buttonImageCenter;

  @NonNull
  public final ImageView buttonImageRight;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout mainContainer;

  private LaminarOutlinedButtonBinding(@NonNull View rootView, @NonNull FrameLayout background,
      @NonNull ImageView buttonImage, @NonNull ImageView buttonImageCenter,
      @NonNull ImageView buttonImageRight, @NonNull TextView label,
      @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.background = background;
    this.buttonImage = buttonImage;
    this.buttonImageCenter = buttonImageCenter;
    this.buttonImageRight = buttonImageRight;
    this.label = label;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LaminarOutlinedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent. bind then searches the whole
    // parent, so if parent already holds a view with one of these IDs, that view may be matched
    // instead of the new one.
    inflater.inflate(R.layout.laminar_outlined_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LaminarOutlinedButtonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.background;
      FrameLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonImage;
      ImageView buttonImage = rootView.findViewById(id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.button_image_center;
      ImageView buttonImageCenter = rootView.findViewById(id);
      if (buttonImageCenter == null) {
        break missingId;
      }

      id = R.id.buttonImage_right;
      ImageView buttonImageRight = rootView.findViewById(id);
      if (buttonImageRight == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      return new LaminarOutlinedButtonBinding(rootView, background, buttonImage, buttonImageCenter,
          buttonImageRight, label, mainContainer);
    }
    // Reached only by a break. getResourceName turns the int ID into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
