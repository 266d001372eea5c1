/*
 * Binds movie_carousel_item, a CardView root holding one required ImageView with ID poster. bind
 * looks up poster and throws a NullPointerException with its resource name if it is absent.
 * inflate builds the tree from the layout and calls bind.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class MovieCarouselItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView poster;

  private MovieCarouselItemBinding(@NonNull CardView rootView, @NonNull ImageView poster) {
    this.rootView = rootView;
    this.poster = poster;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Typed as CardView, the type bind casts the root to, so card methods can be called without a
    // cast.
    return rootView;
  }

  @NonNull
  public static MovieCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.movie_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieCarouselItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.poster;
      ImageView poster = rootView.findViewById(id);
      if (poster == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws ClassCastException here.
      return new MovieCarouselItemBinding((CardView) rootView, poster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
