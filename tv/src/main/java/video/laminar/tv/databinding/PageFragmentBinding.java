/*
 * Holds typed references to the views of the page_fragment layout, so callers reach them as fields
 * instead of calling findViewById themselves. Callers either inflate the layout through one of the
 * two inflate methods, both of which end in bind, or pass an already inflated root straight to
 * bind. bind resolves thirty-one descendant views in a fixed order and throws on the first one
 * that is absent. Only after every lookup succeeds does it call the private constructor, so an
 * instance never holds a null field. Every field is final and set once, which ties the binding to
 * the single view tree it was built from.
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

/**
 * Implements ViewBinding, so code that handles any binding can reach this layout's top view
 * through getRoot.
 */
public final class PageFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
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
   * One of three Guideline fields, with mainGuideline and menuGuideline; although a guideline
   * draws nothing, bind still rejects the layout if any of the three IDs is missing.
   */
  @NonNull
  public final Guideline carouselGuideLine;

  /**
   * Typed as plain View, as are carouselVisible and darkening, so bind accepts any view class
   * under these IDs; the more specific fields fail with ClassCastException when the layout uses an
   * unrelated class.
   */
  @NonNull
  public final View carouselHide;

  @NonNull
  public final View carouselVisible;

  @NonNull
  public final FrameLayout collectionGridSeason;

  @NonNull
  public final FrameLayout collectionsGrid;

  /**
   * Typed as MoreInfo and looked up under container_info; it is distinct from the moreInfo field,
   * which is a button under the more_info ID.
   */
  @NonNull
  public final MoreInfo containerInfo;

  @NonNull
  public final View darkening;

  @NonNull
  public final LinearLayout featuredButtons;

  /**
   * One of nine LaminarOutlinedButton fields; the layout must use that class or a subclass under
   * each of these IDs, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LaminarOutlinedButton featuredDetails;

  @NonNull
  public final LaminarOutlinedButton featuredPlay;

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

  /**
   * progressBar, progressText, progressTitle and watchingProgress are each found by separate
   * searches from the root, so bind does not require the first three to sit inside
   * watchingProgress.
   */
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
   * Called only from bind, once every lookup has returned a view; it stores the references without
   * checking them, so the non-null guarantee rests entirely on bind.
   */
  private PageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView assetDescription,
      @NonNull ConstraintLayout assetInfo, @NonNull ImageView assetLogo,
      @NonNull TextView assetTitleIfNoLogo, @NonNull LinearLayout buttons,
      @NonNull Guideline carouselGuideLine, @NonNull View carouselHide,
      @NonNull View carouselVisible, @NonNull FrameLayout collectionGridSeason,
      @NonNull FrameLayout collectionsGrid, @NonNull MoreInfo containerInfo,
      @NonNull View darkening, @NonNull LinearLayout featuredButtons,
      @NonNull LaminarOutlinedButton featuredDetails, @NonNull LaminarOutlinedButton featuredPlay,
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
    this.carouselHide = carouselHide;
    this.carouselVisible = carouselVisible;
    this.collectionGridSeason = collectionGridSeason;
    this.collectionsGrid = collectionsGrid;
    this.containerInfo = containerInfo;
    this.darkening = darkening;
    this.featuredButtons = featuredButtons;
    this.featuredDetails = featuredDetails;
    this.featuredPlay = featuredPlay;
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

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams from the root's layout_ attributes, and
   * the returned root is not in any hierarchy until the caller adds it.
   */
  @NonNull
  public static PageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static PageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attaching: parent then only supplies matching LayoutParams,
    // and the inflater returns the layout's own root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.page_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing view, the root stays
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere; rootView must be a ConstraintLayout, or the cast in
   * the final constructor call throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static PageFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup returned null.
    int id;
    // Every failed lookup breaks out of this block past the return, so all failures share the
    // single throw below. Because the lookups run in this order, if both asset_logo and like are
    // missing, only asset_logo is reported.
    missingId: {
      id = R.id.asset_description;
      // findViewById checks rootView itself and then its descendants, so if an ID appears more
      // than once, the first match that search finds is the view that gets bound.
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

      id = R.id.carouselHide;
      View carouselHide = rootView.findViewById(id);
      if (carouselHide == null) {
        break missingId;
      }

      id = R.id.carousel_visible;
      View carouselVisible = rootView.findViewById(id);
      if (carouselVisible == null) {
        break missingId;
      }

      id = R.id.collectionGridSeason;
      FrameLayout collectionGridSeason = rootView.findViewById(id);
      if (collectionGridSeason == null) {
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

      id = R.id.darkening;
      View darkening = rootView.findViewById(id);
      if (darkening == null) {
        break missingId;
      }

      id = R.id.featured_buttons;
      LinearLayout featuredButtons = rootView.findViewById(id);
      if (featuredButtons == null) {
        break missingId;
      }

      id = R.id.featured_details;
      LaminarOutlinedButton featuredDetails = rootView.findViewById(id);
      if (featuredDetails == null) {
        break missingId;
      }

      id = R.id.featured_play;
      LaminarOutlinedButton featuredPlay = rootView.findViewById(id);
      if (featuredPlay == null) {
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

      // Reached only when all thirty-one lookups returned views.
      return new PageFragmentBinding((ConstraintLayout) rootView, assetDescription, assetInfo,
          assetLogo, assetTitleIfNoLogo, buttons, carouselGuideLine, carouselHide, carouselVisible,
          collectionGridSeason, collectionsGrid, containerInfo, darkening, featuredButtons,
          featuredDetails, featuredPlay, frameLayout4, gradientBottom, infoContainer, like,
          mainGuideline, menuGuideline, moreInfo, progressBar, progressText, progressTitle,
          showSeasons, trailer, watch, watchFromBeginning, watchListButton, watchingProgress);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, keeping the @NonNull return contract; the message is the
    // fixed prefix followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
