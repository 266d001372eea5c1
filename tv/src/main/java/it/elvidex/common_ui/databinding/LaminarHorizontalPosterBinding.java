/*
 * Wraps the one image view of the laminar_horizontal_poster layout. inflate adds the layout's
 * views to the required parent and binds against the parent, so getRoot returns the parent. bind
 * throws NullPointerException if no image view is found.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class LaminarHorizontalPosterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  private LaminarHorizontalPosterBinding(@NonNull View rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LaminarHorizontalPosterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected first, since the views are attached to it and the lookup runs from
    // it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.laminar_horizontal_poster, parent);
    return bind(parent);
  }

  @NonNull
  public static LaminarHorizontalPosterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new LaminarHorizontalPosterBinding((View) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
