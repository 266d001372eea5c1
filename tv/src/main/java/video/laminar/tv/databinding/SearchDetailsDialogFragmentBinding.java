/*
 * Binds the six views of the search_details_dialog_fragment layout by ID: four ImageViews, a
 * FrameLayout and a Guideline. The inflate methods create the view tree and hand its root to bind.
 * bind looks each view up in a fixed order and throws a NullPointerException naming the first
 * missing ID. Otherwise it builds the binding with the root cast to ConstraintLayout.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class SearchDetailsDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gradientOverlay;

  /**
   * Typed as FrameLayout; the binding holds no references to anything inside it.
   */
  @NonNull
  public final FrameLayout homeFlowHost;

  @NonNull
  public final ImageView jumbotron;

  @NonNull
  public final Guideline jumbotronGuideline;

  @NonNull
  public final ImageView sideGradient;

  @NonNull
  public final ImageView topGradientOverlay;

  /**
   * Stores the references without checking them; only bind calls it, after all six lookups have
   * succeeded.
   */
  private SearchDetailsDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gradientOverlay, @NonNull FrameLayout homeFlowHost,
      @NonNull ImageView jumbotron, @NonNull Guideline jumbotronGuideline,
      @NonNull ImageView sideGradient, @NonNull ImageView topGradientOverlay) {
    this.rootView = rootView;
    this.gradientOverlay = gradientOverlay;
    this.homeFlowHost = homeFlowHost;
    this.jumbotron = jumbotron;
    this.jumbotronGuideline = jumbotronGuideline;
    this.sideGradient = sideGradient;
    this.topGradientOverlay = topGradientOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDetailsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDetailsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build LayoutParams; with false, the inflater returns
    // the layout root, which is what bind receives.
    View root = inflater.inflate(R.layout.search_details_dialog_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDetailsDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If jumbotron is missing, gradient_overlay and home_flow_host pass, the break leaves id equal
    // to R.id.jumbotron, and the message below names jumbotron.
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

      id = R.id.jumbotron;
      ImageView jumbotron = rootView.findViewById(id);
      if (jumbotron == null) {
        break missingId;
      }

      id = R.id.jumbotron_guideline;
      Guideline jumbotronGuideline = rootView.findViewById(id);
      if (jumbotronGuideline == null) {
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

      // Runs only when all six lookups succeed; a root of another class fails the cast with
      // ClassCastException.
      return new SearchDetailsDialogFragmentBinding((ConstraintLayout) rootView, gradientOverlay,
          homeFlowHost, jumbotron, jumbotronGuideline, sideGradient, topGradientOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
