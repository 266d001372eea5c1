/*
 * Binds the pin_field layout's bottom border view, dot image and label text. inflate adds the
 * layout's views into the given parent and binds against that parent, so the parent is the root
 * that getRoot returns. bind throws, naming the first of the three IDs it cannot find.
 */
package com.mirelor.tv.whoswatching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.whoswatching.R;

import java.util.Objects;

public final class PinFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so any view class placed at bottom_border satisfies the lookup.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView label;

  private PinFieldBinding(@NonNull View rootView, @NonNull View bottomBorder,
      @NonNull ImageView dot, @NonNull TextView label) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.dot = dot;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PinFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this inflate overload attaches the new views to parent, so the lookups
    // below search inside it.
    inflater.inflate(R.layout.pin_field, parent);
    return bind(parent);
  }

  @NonNull
  public static PinFieldBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = rootView.findViewById(id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new PinFieldBinding(rootView, bottomBorder, dot, label);
    }
    // Lookups run bottom_border, dot, then label, so a root missing both dot and label reports
    // dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
