/*
 * Wraps the splash layout, a FrameLayout holding a LoginLoaderView and a VideoView, in a holder
 * whose fields give direct access to both. Inflation always goes through bind, which checks each
 * child in turn. If a child is missing, bind throws with that resource's name rather than leaving
 * a field null.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import it.elvidex.devapp.auth.LoginLoaderView;

import video.laminar.tv.R;

public final class SplashFragmentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LoginLoaderView loader;

  public final VideoView videoView;

  private SplashFragmentBinding(FrameLayout rootView, LoginLoaderView loader,
      VideoView videoView) {
    this.rootView = rootView;
    this.loader = loader;
    this.videoView = videoView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SplashFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SplashFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SplashFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.loader;
      LoginLoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type makes this throw
      // ClassCastException even when both children were found.
      return new SplashFragmentBinding((FrameLayout) rootView, loader, videoView);
    }
    // This is reached only through a break, and the name comes from whichever of loader or
    // video_view was looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
