/*
 * Exposes the check image and label of the filter_child_item layout as typed fields. inflate adds
 * the layout into the required parent and binds against the parent itself, which becomes the root.
 * bind looks up check_image, then label, and throws NullPointerException naming the first id it
 * cannot resolve.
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

public final class FilterChildItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView label;

  private FilterChildItemBinding(@NonNull View rootView, @NonNull ImageView checkImage,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.filter_child_item, parent);
    return bind(parent);
  }

  @NonNull
  public static FilterChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_image;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new FilterChildItemBinding((View) rootView, checkImage, label);
    }
    // getResourceName turns the numeric id into a readable name for the message, and itself throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
