/*
 * Binds the views of follow_instruction_layout (an animation view, two LaminarOutlinedButton
 * views, a LinearLayout and a TextView) under a ConstraintLayout root. Unlike the parent-based
 * bindings, inflate creates the layout as its own root and adds it to a parent only on request,
 * then binds against that new root. bind checks five ids in order and throws NullPointerException
 * naming the first it cannot find.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import it.elvidex.common_ui.LaminarOutlinedButton;
import it.elvidex.common_ui.R;

public final class FollowInstructionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final LaminarOutlinedButton continueWatching;

  @NonNull
  public final LaminarOutlinedButton goBack;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView text1;

  private FollowInstructionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animView, @NonNull LaminarOutlinedButton continueWatching,
      @NonNull LaminarOutlinedButton goBack, @NonNull LinearLayout linearLayout2,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.animView = animView;
    this.continueWatching = continueWatching;
    this.goBack = goBack;
    this.linearLayout2 = linearLayout2;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowInstructionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to derive layout params for the root from, and
    // the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowInstructionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for the root
    // from parent without adding it; the add happens below, so bind receives the same root either
    // way.
    View root = inflater.inflate(R.layout.follow_instruction_layout, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowInstructionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anim_view;
      LottieAnimationView animView = rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.continue_watching;
      LaminarOutlinedButton continueWatching = rootView.findViewById(id);
      if (continueWatching == null) {
        break missingId;
      }

      id = R.id.goBack;
      LaminarOutlinedButton goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The cast means bind throws ClassCastException when handed a root that is not a
      // ConstraintLayout.
      return new FollowInstructionLayoutBinding((ConstraintLayout) rootView, animView,
          continueWatching, goBack, linearLayout2, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
