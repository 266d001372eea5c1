/*
 * Binds the home_fragment layout: a RelativeLayout root and twelve required views, among them a
 * BlurView, three LaminarOutlinedButton controls, a LeftMenuContainer and the page container and
 * title views. bind looks up each ID in a fixed order. At the first one it cannot find, it throws
 * a NullPointerException carrying that ID's resource name; otherwise it fills the final fields
 * through the private constructor. The inflate overloads only build the tree from home_fragment
 * and call bind, so both paths apply the same checks.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import eightbitlab.com.blurview.BlurView;

import it.elvidex.common_ui.LaminarOutlinedButton;
import it.elvidex.common_ui.LeftMenu.LeftMenuContainer;

import video.laminar.tv.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BlurView blur;

  @NonNull
  public final LaminarOutlinedButton buttonFilterIcon;

  @NonNull
  public final LaminarOutlinedButton buttonSortIcon;

  @NonNull
  public final ImageView chupalIcon;

  @NonNull
  public final LaminarOutlinedButton genres;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final LeftMenuContainer leftMenu;

  /**
   * Typed as a plain View, so a view of any class with ID left_menu_close_save_area satisfies
   * bind; only its presence is checked.
   */
  @NonNull
  public final View leftMenuCloseSaveArea;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final LinearLayout pageInfo;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout showFilters;

  /**
   * Arguments arrive already null-checked by bind. The three LaminarOutlinedButton parameters
   * share a type, so their order must match the call in bind, or the wrong buttons would land in
   * buttonFilterIcon, buttonSortIcon and genres.
   */
  private HomeFragmentBinding(@NonNull RelativeLayout rootView, @NonNull BlurView blur,
      @NonNull LaminarOutlinedButton buttonFilterIcon,
      @NonNull LaminarOutlinedButton buttonSortIcon, @NonNull ImageView chupalIcon,
      @NonNull LaminarOutlinedButton genres, @NonNull FrameLayout iconFrame,
      @NonNull LeftMenuContainer leftMenu, @NonNull View leftMenuCloseSaveArea,
      @NonNull FrameLayout pageContainer, @NonNull LinearLayout pageInfo, @NonNull TextView pageTitle,
      @NonNull LinearLayout showFilters) {
    this.rootView = rootView;
    this.blur = blur;
    this.buttonFilterIcon = buttonFilterIcon;
    this.buttonSortIcon = buttonSortIcon;
    this.chupalIcon = chupalIcon;
    this.genres = genres;
    this.iconFrame = iconFrame;
    this.leftMenu = leftMenu;
    this.leftMenuCloseSaveArea = leftMenuCloseSaveArea;
    this.pageContainer = pageContainer;
    this.pageInfo = pageInfo;
    this.pageTitle = pageTitle;
    this.showFilters = showFilters;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent to get layout params but is not attached by the
    // inflater. The returned view is therefore the layout root itself and can go straight to bind.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // MainActivityBinding uses the same blur ID for an ImageView. Here the ID must resolve to a
      // BlurView within this tree, or the assignment throws ClassCastException.
      id = R.id.blur;
      BlurView blur = rootView.findViewById(id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.button_filter_icon;
      LaminarOutlinedButton buttonFilterIcon = rootView.findViewById(id);
      if (buttonFilterIcon == null) {
        break missingId;
      }

      id = R.id.button_sort_icon;
      LaminarOutlinedButton buttonSortIcon = rootView.findViewById(id);
      if (buttonSortIcon == null) {
        break missingId;
      }

      id = R.id.chupal_icon;
      ImageView chupalIcon = rootView.findViewById(id);
      if (chupalIcon == null) {
        break missingId;
      }

      id = R.id.genres;
      LaminarOutlinedButton genres = rootView.findViewById(id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.icon_frame;
      FrameLayout iconFrame = rootView.findViewById(id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.left_menu;
      LeftMenuContainer leftMenu = rootView.findViewById(id);
      if (leftMenu == null) {
        break missingId;
      }

      id = R.id.left_menu_close_save_area;
      View leftMenuCloseSaveArea = rootView.findViewById(id);
      if (leftMenuCloseSaveArea == null) {
        break missingId;
      }

      id = R.id.page_container;
      FrameLayout pageContainer = rootView.findViewById(id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.page_info;
      LinearLayout pageInfo = rootView.findViewById(id);
      if (pageInfo == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.show_filters;
      LinearLayout showFilters = rootView.findViewById(id);
      if (showFilters == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new HomeFragmentBinding((RelativeLayout) rootView, blur, buttonFilterIcon,
          buttonSortIcon, chupalIcon, genres, iconFrame, leftMenu, leftMenuCloseSaveArea,
          pageContainer, pageInfo, pageTitle, showFilters);
    }
    // Example: if blur through left_menu are found but left_menu_close_save_area is not, id still
    // holds that ID, so the message ends with its full package:id/left_menu_close_save_area name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
