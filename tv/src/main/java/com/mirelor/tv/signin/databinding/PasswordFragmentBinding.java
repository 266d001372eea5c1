/*
 * Gives typed access to the eight views of the password_fragment layout, which include guidelines,
 * logo, loader, label, password input and continue button. Both inflate overloads inflate the
 * layout without attaching it, attach it manually only on request, and hand the root to bind. bind
 * resolves each required view in a fixed order and returns a fully populated binding. Otherwise it
 * throws a NullPointerException naming the first ID it could not find. The private constructor
 * leaves bind as the only way to build an instance.
 */
package com.mirelor.tv.signin.databinding;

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

import com.mirelor.tv.signin.R;

import it.elvidex.common_ui.button.LaminarFilledButton;
import it.elvidex.common_ui.text.LaminarTextInput;
import it.elvidex.devapp.auth.LoginLoaderView;

public final class PasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LoginLoaderView loadingView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LaminarFilledButton passwordContinueButton;

  @NonNull
  public final LaminarTextInput passwordInput;

  @NonNull
  public final TextView passwordLabel;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline textGuideline;

  /**
   * Only assigns fields, and the non-null guarantee comes from the checks in bind that run before
   * this call.
   */
  private PasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull LoginLoaderView loadingView,
      @NonNull ImageView logo, @NonNull LaminarFilledButton passwordContinueButton,
      @NonNull LaminarTextInput passwordInput, @NonNull TextView passwordLabel,
      @NonNull Guideline startGuideline, @NonNull Guideline textGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.loadingView = loadingView;
    this.logo = logo;
    this.passwordContinueButton = passwordContinueButton;
    this.passwordInput = passwordInput;
    this.passwordLabel = passwordLabel;
    this.startGuideline = startGuideline;
    this.textGuideline = textGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached here, and with attachToParent true a null parent would make
    // addView throw.
    View root = inflater.inflate(R.layout.password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so reaching the code after it always means a
    // lookup failed, and id holds that lookup's ID.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoginLoaderView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // If end_guideline and loading_view resolve but logo does not, id is R.id.logo at the break
      // and the exception names logo.
      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password_continue_button;
      LaminarFilledButton passwordContinueButton = rootView.findViewById(id);
      if (passwordContinueButton == null) {
        break missingId;
      }

      id = R.id.password_input;
      LaminarTextInput passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.password_label;
      TextView passwordLabel = rootView.findViewById(id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.text_guideline;
      Guideline textGuideline = rootView.findViewById(id);
      if (textGuideline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and any other root type throws
      // ClassCastException here.
      return new PasswordFragmentBinding((ConstraintLayout) rootView, endGuideline, loadingView,
          logo, passwordContinueButton, passwordInput, passwordLabel, startGuideline,
          textGuideline);
    }
    // The thrown message is the fixed prefix followed by the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
