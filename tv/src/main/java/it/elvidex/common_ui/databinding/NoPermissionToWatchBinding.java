/*
 * Binds the no_permission_to_watch layout, whose root is a ConstraintLayout holding two
 * LaminarOutlinedButtons, a text view and two image views. The one-argument inflate delegates with
 * no parent and no attaching. The three-argument form inflates detached, adds the root to the
 * parent only when attachToParent is true, and passes the inflated root to bind. bind finds each
 * child by ID in order, throws with the name of the first missing ID, and casts the root to
 * ConstraintLayout only after all five are found.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.LaminarOutlinedButton;
import it.elvidex.common_ui.R;

public final class NoPermissionToWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LaminarOutlinedButton buttonTryAgain;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LaminarOutlinedButton goBack;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView qrContainer;

  private NoPermissionToWatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LaminarOutlinedButton buttonTryAgain, @NonNull TextView firstText,
      @NonNull LaminarOutlinedButton goBack, @NonNull ImageView logo,
      @NonNull ImageView qrContainer) {
    this.rootView = rootView;
    this.buttonTryAgain = buttonTryAgain;
    this.firstText = firstText;
    this.goBack = goBack;
    this.logo = logo;
    this.qrContainer = qrContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPermissionToWatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller receives a detached root and must
    // add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoPermissionToWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_permission_to_watch, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // inflater was told not to attach, so the view is added exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPermissionToWatchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.button_try_again;
      LaminarOutlinedButton buttonTryAgain = rootView.findViewById(id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.go_back;
      LaminarOutlinedButton goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      ImageView qrContainer = rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new NoPermissionToWatchBinding((ConstraintLayout) rootView, buttonTryAgain, firstText,
          goBack, logo, qrContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
