/*
 * Binds main_activity, whose FrameLayout root must hold an ImageView blur and a FrameLayout
 * fragment_container. bind looks them up in that order and throws a NullPointerException with the
 * resource name of the first missing ID. inflate builds the tree and calls bind.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed ImageView here, while HomeFragmentBinding binds the same blur ID as a BlurView; each
   * binding checks the type only within its own tree.
   */
  @NonNull
  public final ImageView blur;

  @NonNull
  public final FrameLayout fragmentContainer;

  private MainActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView blur,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.blur = blur;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blur;
      ImageView blur = rootView.findViewById(id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new MainActivityBinding((FrameLayout) rootView, blur, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
