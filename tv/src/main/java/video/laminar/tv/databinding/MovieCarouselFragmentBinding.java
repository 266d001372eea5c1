/*
 * Binds movie_carousel_fragment: a LinearLayout root containing one required leanback
 * BrowseFrameLayout with ID browseLayout. inflate builds the view tree and passes it to bind. bind
 * returns the binding, or throws a NullPointerException naming browseLayout if no such view exists
 * under the root.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class MovieCarouselFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BrowseFrameLayout browseLayout;

  private MovieCarouselFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BrowseFrameLayout browseLayout) {
    this.rootView = rootView;
    this.browseLayout = browseLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieCarouselFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieCarouselFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.movie_carousel_fragment, parent, false);
    // A null parent with attachToParent true throws here; passing false leaves attaching to the
    // caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieCarouselFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.browseLayout;
      BrowseFrameLayout browseLayout = rootView.findViewById(id);
      if (browseLayout == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new MovieCarouselFragmentBinding((LinearLayout) rootView, browseLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
