/*
 * Holds typed references to the background FrameLayout, the image and the progress bar of the
 * couting_view layout. inflate adds the layout's views into the required parent and binds against
 * the parent, so getRoot gives the parent. bind resolves the three ids in order and stops at the
 * first one missing.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class CoutingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  private CoutingViewBinding(@NonNull View rootView, @NonNull FrameLayout background,
      @NonNull ImageView image, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoutingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.couting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CoutingViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for any missing view: break skips the constructor, and
    // the code after the block builds the error from whichever id was assigned last. For example,
    // with background and image present but no progress view, the exception names R.id.progress.
    missingId: {
      id = R.id.background;
      FrameLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new CoutingViewBinding((View) rootView, background, image, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
