/*
 * Binds the background_fragment layout to typed fields, so callers reach its overlays, guidelines,
 * image views and PlayerView without repeated lookups. inflate builds the view tree and then
 * delegates to bind, which looks up each required child by ID in a fixed order and constructs the
 * binding only when all ten are found. The root is cast to ConstraintLayout, so the layout's
 * top-level view has to be one. A missing child stops the search at once and raises an exception
 * naming that ID.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import video.laminar.tv.R;

public final class BackgroundFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView gradientOverlay;

  public final FrameLayout homeFlowHost;

  public final Guideline imageBottom;

  public final Guideline imageLeft;

  public final ImageView jumbotron;

  public final Guideline playerBottom;

  public final Guideline playerLeft;

  public final PlayerView playerView;

  public final ImageView sideGradient;

  public final ImageView topGradientOverlay;

  private BackgroundFragmentBinding(ConstraintLayout rootView,
      ImageView gradientOverlay, FrameLayout homeFlowHost,
      Guideline imageBottom, Guideline imageLeft, ImageView jumbotron,
      Guideline playerBottom, Guideline playerLeft,
      PlayerView playerView, ImageView sideGradient,
      ImageView topGradientOverlay) {
    this.rootView = rootView;
    this.gradientOverlay = gradientOverlay;
    this.homeFlowHost = homeFlowHost;
    this.imageBottom = imageBottom;
    this.imageLeft = imageLeft;
    this.jumbotron = jumbotron;
    this.playerBottom = playerBottom;
    this.playerLeft = playerLeft;
    this.playerView = playerView;
    this.sideGradient = sideGradient;
    this.topGradientOverlay = topGradientOverlay;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BackgroundFragmentBinding inflate(LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no parent layout params and
    // is not added anywhere.
    return inflate(inflater, null, false);
  }

  public static BackgroundFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below, so the returned
    // root is the layout's own view rather than the parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.background_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BackgroundFragmentBinding bind(View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was missing,
    // which the code after the block turns into a message.
    missingId: {
      id = R.id.gradient_overlay;
      ImageView gradientOverlay = rootView.findViewById(id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.home_flow_host;
      FrameLayout homeFlowHost = rootView.findViewById(id);
      if (homeFlowHost == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      Guideline imageBottom = rootView.findViewById(id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.image_left;
      Guideline imageLeft = rootView.findViewById(id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.jumbotron;
      ImageView jumbotron = rootView.findViewById(id);
      if (jumbotron == null) {
        break missingId;
      }

      id = R.id.player_bottom;
      Guideline playerBottom = rootView.findViewById(id);
      if (playerBottom == null) {
        break missingId;
      }

      id = R.id.player_left;
      Guideline playerLeft = rootView.findViewById(id);
      if (playerLeft == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.side_gradient;
      ImageView sideGradient = rootView.findViewById(id);
      if (sideGradient == null) {
        break missingId;
      }

      id = R.id.top_gradient_overlay;
      ImageView topGradientOverlay = rootView.findViewById(id);
      if (topGradientOverlay == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the cast throws ClassCastException if the root
      // is some other view type.
      return new BackgroundFragmentBinding((ConstraintLayout) rootView, gradientOverlay,
          homeFlowHost, imageBottom, imageLeft, jumbotron, playerBottom, playerLeft, playerView,
          sideGradient, topGradientOverlay);
    }
    // getResourceName gives the full name of the missing ID, e.g. video.laminar.tv:id/jumbotron,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
