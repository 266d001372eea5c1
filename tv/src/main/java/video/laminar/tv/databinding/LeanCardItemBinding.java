/*
 * Binds the lean_card_item layout, a ConstraintLayout root holding one required ImageView with ID
 * movieImage. inflate builds the tree and delegates to bind. bind either returns the binding or
 * throws a NullPointerException naming movieImage when that image view is absent.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class LeanCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView movieImage;

  private LeanCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView movieImage) {
    this.rootView = rootView;
    this.movieImage = movieImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeanCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeanCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lean_card_item, parent, false);
    // With attachToParent true, a null parent throws here; with false, the root stays detached and
    // the caller adds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeanCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.movieImage;
      ImageView movieImage = rootView.findViewById(id);
      if (movieImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LeanCardItemBinding((ConstraintLayout) rootView, movieImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
