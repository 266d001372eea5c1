/*
 * Binds the left_menu_container layout after inflating it into a caller-provided parent: a main
 * ConstraintLayout, a ProfileView, a LinearLayout of static items and a SwitchButton. inflate
 * attaches the layout to the parent and hands the parent to bind, so the parent becomes the
 * binding's root. bind looks up each view by ID in declaration order and throws, naming the first
 * absent ID, if any of them is missing.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.LeftMenu.SwitchButton;
import it.elvidex.common_ui.R;
import it.elvidex.common_ui.profile.ProfileView;

import java.util.Objects;

public final class LeftMenuContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final ProfileView profileView;

  @NonNull
  public final LinearLayout staticItems;

  @NonNull
  public final SwitchButton switchButton;

  private LeftMenuContainerBinding(@NonNull View rootView, @NonNull ConstraintLayout mainView,
      @NonNull ProfileView profileView, @NonNull LinearLayout staticItems,
      @NonNull SwitchButton switchButton) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.profileView = profileView;
    this.staticItems = staticItems;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This form of inflate attaches, so the inflated views end up as children of parent rather
    // than under a separate root.
    inflater.inflate(R.layout.left_menu_container, parent);
    return bind(parent);
  }

  @NonNull
  public static LeftMenuContainerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.mainView;
      ConstraintLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.profile_view;
      ProfileView profileView = rootView.findViewById(id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.static_items;
      LinearLayout staticItems = rootView.findViewById(id);
      if (staticItems == null) {
        break missingId;
      }

      id = R.id.switch_button;
      // findViewById is generic, so assigning its result casts it to SwitchButton. A view with
      // this ID but of another type throws ClassCastException here instead of being reported as
      // missing.
      SwitchButton switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      return new LeftMenuContainerBinding(rootView, mainView, profileView, staticItems,
          switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
