/*
 * Exposes the content LinearLayout, icon, label and right-hand image of the laminar_menu_item
 * layout as typed fields. inflate adds the layout's views into the required parent and binds
 * against that parent, which becomes the root. bind resolves the four ids in a fixed order and
 * throws NullPointerException naming the first one it cannot find.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class LaminarMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView rightImage;

  private LaminarMenuItemBinding(@NonNull View rootView, @NonNull LinearLayout content,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull ImageView rightImage) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.label = label;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LaminarMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.laminar_menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LaminarMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run content, icon, label, right_image; id is updated before each, so if the first
    // three exist and right_image does not, the message names R.id.right_image.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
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

      id = R.id.right_image;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views.
      return new LaminarMenuItemBinding((View) rootView, content, icon, label, rightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
