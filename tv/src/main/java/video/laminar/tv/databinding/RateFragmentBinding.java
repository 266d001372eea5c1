/*
 * Binds the ten views of the rate_fragment layout that bind looks up by ID: ImageViews, a
 * TextView, a ConstraintLayout, a Guideline, two LaminarOutlinedButtons and a BlurView from the
 * blurview library. Both inflate methods end in bind. bind checks each lookup in order and throws
 * on the first missing view before the private constructor runs, so a returned binding has every
 * field set. The layout must use these classes, or subclasses, under their IDs.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import eightbitlab.com.blurview.BlurView;

import it.elvidex.common_ui.LaminarOutlinedButton;

import video.laminar.tv.R;

public final class RateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final ImageView blurMotive;

  /**
   * Only the reference is held here; the binding does not connect it to contentToBlur or to the
   * blur images, and it configures nothing on it.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ConstraintLayout contentToBlur;

  @NonNull
  public final ImageView deleteRating;

  @NonNull
  public final LaminarOutlinedButton dislikeButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LaminarOutlinedButton likeButton;

  @NonNull
  public final TextView movieTitle;

  /**
   * Private and called only from bind, after every lookup has returned a view.
   */
  private RateFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backArrow,
      @NonNull ImageView blurImage, @NonNull ImageView blurMotive, @NonNull BlurView blurView,
      @NonNull ConstraintLayout contentToBlur, @NonNull ImageView deleteRating,
      @NonNull LaminarOutlinedButton dislikeButton, @NonNull Guideline endGuideline,
      @NonNull LaminarOutlinedButton likeButton, @NonNull TextView movieTitle) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.blurImage = blurImage;
    this.blurMotive = blurMotive;
    this.blurView = blurView;
    this.contentToBlur = contentToBlur;
    this.deleteRating = deleteRating;
    this.dislikeButton = dislikeButton;
    this.endGuideline = endGuideline;
    this.likeButton = likeButton;
    this.movieTitle = movieTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself, which bind
    // requires; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.rate_fragment, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's ID. For example, if only
    // dislike_button is missing, the six lookups before it pass and the throw below names
    // dislike_button.
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.blurImage;
      ImageView blurImage = rootView.findViewById(id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.blurMotive;
      ImageView blurMotive = rootView.findViewById(id);
      if (blurMotive == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = rootView.findViewById(id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.content_to_blur;
      ConstraintLayout contentToBlur = rootView.findViewById(id);
      if (contentToBlur == null) {
        break missingId;
      }

      id = R.id.deleteRating;
      ImageView deleteRating = rootView.findViewById(id);
      if (deleteRating == null) {
        break missingId;
      }

      id = R.id.dislike_button;
      LaminarOutlinedButton dislikeButton = rootView.findViewById(id);
      if (dislikeButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.like_button;
      LaminarOutlinedButton likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.movie_title;
      TextView movieTitle = rootView.findViewById(id);
      if (movieTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException.
      return new RateFragmentBinding((ConstraintLayout) rootView, backArrow, blurImage, blurMotive,
          blurView, contentToBlur, deleteRating, dislikeButton, endGuideline, likeButton,
          movieTitle);
    }
    // Converts the missing numeric ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
