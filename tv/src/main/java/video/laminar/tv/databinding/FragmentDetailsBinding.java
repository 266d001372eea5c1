/*
 * Holds typed references to the 24 named views of the fragment_details layout and to its
 * ConstraintLayout root, so callers read fields instead of calling findViewById again and again.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up each required ID
 * once and throws a NullPointerException naming the first ID it cannot find; otherwise it hands
 * every view to the private constructor. Every field is final and set once, so a binding never
 * changes after bind returns. Whether the tree is inflated here or passed in by the caller, its
 * root must be a ConstraintLayout.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.LaminarOutlinedButton;
import it.elvidex.common_ui.custom.InfoContainer;
import it.elvidex.common_ui.custom.MoreInfo;

import video.laminar.tv.R;

public final class FragmentDetailsBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and returned by getRoot; all public fields below are
   * views found by searching from it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assetDescription;

  @NonNull
  public final ConstraintLayout assetInfo;

  @NonNull
  public final ImageView assetLogo;

  @NonNull
  public final TextView assetTitleIfNoLogo;

  @NonNull
  public final LinearLayout buttons;

  /**
   * Guidelines are checked like any other view, so taking one out of the layout makes bind throw
   * as well.
   */
  @NonNull
  public final Guideline carouselGuideLine;

  @NonNull
  public final FrameLayout collectionsGrid;

  @NonNull
  public final MoreInfo containerInfo;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final FrameLayout gradientBottom;

  @NonNull
  public final InfoContainer infoContainer;

  @NonNull
  public final LaminarOutlinedButton like;

  @NonNull
  public final Guideline mainGuideline;

  @NonNull
  public final Guideline menuGuideline;

  @NonNull
  public final LaminarOutlinedButton moreInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final LaminarOutlinedButton showSeasons;

  @NonNull
  public final LaminarOutlinedButton trailer;

  @NonNull
  public final LaminarOutlinedButton watch;

  @NonNull
  public final LaminarOutlinedButton watchFromBeginning;

  @NonNull
  public final LaminarOutlinedButton watchListButton;

  @NonNull
  public final ConstraintLayout watchingProgress;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   * Seven parameters share the LaminarOutlinedButton type. The order here must match the call in
   * bind, because a swap would still compile and quietly put the wrong button in a field.
   */
  private FragmentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assetDescription, @NonNull ConstraintLayout assetInfo,
      @NonNull ImageView assetLogo, @NonNull TextView assetTitleIfNoLogo,
      @NonNull LinearLayout buttons, @NonNull Guideline carouselGuideLine,
      @NonNull FrameLayout collectionsGrid, @NonNull MoreInfo containerInfo,
      @NonNull FrameLayout frameLayout4, @NonNull FrameLayout gradientBottom,
      @NonNull InfoContainer infoContainer, @NonNull LaminarOutlinedButton like,
      @NonNull Guideline mainGuideline, @NonNull Guideline menuGuideline,
      @NonNull LaminarOutlinedButton moreInfo, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull TextView progressTitle,
      @NonNull LaminarOutlinedButton showSeasons, @NonNull LaminarOutlinedButton trailer,
      @NonNull LaminarOutlinedButton watch, @NonNull LaminarOutlinedButton watchFromBeginning,
      @NonNull LaminarOutlinedButton watchListButton, @NonNull ConstraintLayout watchingProgress) {
    this.rootView = rootView;
    this.assetDescription = assetDescription;
    this.assetInfo = assetInfo;
    this.assetLogo = assetLogo;
    this.assetTitleIfNoLogo = assetTitleIfNoLogo;
    this.buttons = buttons;
    this.carouselGuideLine = carouselGuideLine;
    this.collectionsGrid = collectionsGrid;
    this.containerInfo = containerInfo;
    this.frameLayout4 = frameLayout4;
    this.gradientBottom = gradientBottom;
    this.infoContainer = infoContainer;
    this.like = like;
    this.mainGuideline = mainGuideline;
    this.menuGuideline = menuGuideline;
    this.moreInfo = moreInfo;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.progressTitle = progressTitle;
    this.showSeasons = showSeasons;
    this.trailer = trailer;
    this.watch = watch;
    this.watchFromBeginning = watchFromBeginning;
    this.watchListButton = watchListButton;
    this.watchingProgress = watchingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's own
    // layout_ attributes are not applied until it gets params elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent's type. It
    // still returns the layout root itself rather than parent, which is the view bind needs.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so that after a break it still holds the ID of the first view
    // that was not found.
    int id;
    // Labeled block: every null check breaks out to the error path below, and reaching the return
    // inside means all 24 lookups succeeded. Lookups run in the order written, so only the first
    // missing view is reported even when several are absent.
    missingId: {
      id = R.id.asset_description;
      // findViewById searches rootView and its descendants and returns null when no view has this
      // ID. A view of another type with this ID throws ClassCastException at this assignment
      // instead.
      TextView assetDescription = rootView.findViewById(id);
      if (assetDescription == null) {
        break missingId;
      }

      id = R.id.asset_info;
      ConstraintLayout assetInfo = rootView.findViewById(id);
      if (assetInfo == null) {
        break missingId;
      }

      id = R.id.asset_logo;
      ImageView assetLogo = rootView.findViewById(id);
      if (assetLogo == null) {
        break missingId;
      }

      id = R.id.asset_title_if_no_logo;
      TextView assetTitleIfNoLogo = rootView.findViewById(id);
      if (assetTitleIfNoLogo == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.carousel_guide_line;
      Guideline carouselGuideLine = rootView.findViewById(id);
      if (carouselGuideLine == null) {
        break missingId;
      }

      id = R.id.collectionsGrid;
      FrameLayout collectionsGrid = rootView.findViewById(id);
      if (collectionsGrid == null) {
        break missingId;
      }

      id = R.id.container_info;
      MoreInfo containerInfo = rootView.findViewById(id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.frameLayout4;
      FrameLayout frameLayout4 = rootView.findViewById(id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.gradient_bottom;
      FrameLayout gradientBottom = rootView.findViewById(id);
      if (gradientBottom == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      InfoContainer infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.like;
      LaminarOutlinedButton like = rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.main_guideline;
      Guideline mainGuideline = rootView.findViewById(id);
      if (mainGuideline == null) {
        break missingId;
      }

      id = R.id.menu_guideline;
      Guideline menuGuideline = rootView.findViewById(id);
      if (menuGuideline == null) {
        break missingId;
      }

      id = R.id.more_info;
      LaminarOutlinedButton moreInfo = rootView.findViewById(id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progressTitle;
      TextView progressTitle = rootView.findViewById(id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.show_seasons;
      LaminarOutlinedButton showSeasons = rootView.findViewById(id);
      if (showSeasons == null) {
        break missingId;
      }

      id = R.id.trailer;
      LaminarOutlinedButton trailer = rootView.findViewById(id);
      if (trailer == null) {
        break missingId;
      }

      id = R.id.watch;
      LaminarOutlinedButton watch = rootView.findViewById(id);
      if (watch == null) {
        break missingId;
      }

      id = R.id.watch_from_beginning;
      LaminarOutlinedButton watchFromBeginning = rootView.findViewById(id);
      if (watchFromBeginning == null) {
        break missingId;
      }

      id = R.id.watch_list_button;
      LaminarOutlinedButton watchListButton = rootView.findViewById(id);
      if (watchListButton == null) {
        break missingId;
      }

      id = R.id.watchingProgress;
      ConstraintLayout watchingProgress = rootView.findViewById(id);
      if (watchingProgress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentDetailsBinding((ConstraintLayout) rootView, assetDescription, assetInfo,
          assetLogo, assetTitleIfNoLogo, buttons, carouselGuideLine, collectionsGrid, containerInfo,
          frameLayout4, gradientBottom, infoContainer, like, mainGuideline, menuGuideline,
          moreInfo, progressBar, progressText, progressTitle, showSeasons, trailer, watch,
          watchFromBeginning, watchListButton, watchingProgress);
    }
    // Example: if asset_description through asset_title_if_no_logo are found but buttons is not,
    // id still equals R.id.buttons, and getResourceName turns it into its full package:id/buttons
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
