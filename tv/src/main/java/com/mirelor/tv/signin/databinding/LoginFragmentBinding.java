/*
 * Gives typed access to all eighteen views of the login_fragment layout, from guidelines and
 * containers to input, buttons and loader. Both inflate overloads inflate the layout without
 * attaching it, add the root to the parent by hand when asked, and delegate to bind. bind resolves
 * every view in a fixed order and needs all of them. If one lookup fails it throws at once, naming
 * that ID, so a binding never holds a null view. The constructor only stores what bind found and
 * stays private, so bind is the single entry point.
 */
package com.mirelor.tv.signin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.signin.R;

import it.elvidex.common_ui.LaminarOutlinedButton;
import it.elvidex.common_ui.button.LaminarFilledButton;
import it.elvidex.common_ui.custom.CountryPicker;
import it.elvidex.common_ui.text.LaminarTextInput;
import it.elvidex.devapp.auth.LoginLoaderView;

public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field and ID keep the spelling center_guildeLine, and the lookup in bind uses exactly that ID.
   */
  @NonNull
  public final Guideline centerGuildeLine;

  @NonNull
  public final LaminarFilledButton continueButton2;

  @NonNull
  public final CountryPicker countryCodePicker;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView incorrect;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LoginLoaderView loadingView;

  @NonNull
  public final LaminarOutlinedButton loginContinueAsGuestButton;

  @NonNull
  public final LaminarFilledButton loginContinueButton;

  @NonNull
  public final LaminarTextInput loginInput;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final LaminarOutlinedButton loginQrButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline textGuideline;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private LoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuildeLine, @NonNull LaminarFilledButton continueButton2,
      @NonNull CountryPicker countryCodePicker, @NonNull Guideline endGuideline,
      @NonNull TextView incorrect, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LoginLoaderView loadingView,
      @NonNull LaminarOutlinedButton loginContinueAsGuestButton,
      @NonNull LaminarFilledButton loginContinueButton, @NonNull LaminarTextInput loginInput,
      @NonNull TextView loginLabel, @NonNull LaminarOutlinedButton loginQrButton,
      @NonNull ImageView logo, @NonNull Guideline startGuideline,
      @NonNull Guideline textGuideline, @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.centerGuildeLine = centerGuildeLine;
    this.continueButton2 = continueButton2;
    this.countryCodePicker = countryCodePicker;
    this.endGuideline = endGuideline;
    this.incorrect = incorrect;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.loadingView = loadingView;
    this.loginContinueAsGuestButton = loginContinueAsGuestButton;
    this.loginContinueButton = loginContinueButton;
    this.loginInput = loginInput;
    this.loginLabel = loginLabel;
    this.loginQrButton = loginQrButton;
    this.logo = logo;
    this.startGuideline = startGuideline;
    this.textGuideline = textGuideline;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID that was not found, and
    // the code after the block reads it from there.
    missingId: {
      // Lookups run in field order and stop at the first absent view. If both logo and textView2
      // were missing, the error would name only logo.
      id = R.id.center_guildeLine;
      Guideline centerGuildeLine = rootView.findViewById(id);
      if (centerGuildeLine == null) {
        break missingId;
      }

      id = R.id.continue_button2;
      LaminarFilledButton continueButton2 = rootView.findViewById(id);
      if (continueButton2 == null) {
        break missingId;
      }

      id = R.id.countryCode_picker;
      CountryPicker countryCodePicker = rootView.findViewById(id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.incorrect;
      TextView incorrect = rootView.findViewById(id);
      if (incorrect == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoginLoaderView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Guidelines and plain containers are checked like interactive views, so removing any of
      // them from the layout also makes bind throw.
      id = R.id.login_continue_as_guest_button;
      LaminarOutlinedButton loginContinueAsGuestButton = rootView.findViewById(id);
      if (loginContinueAsGuestButton == null) {
        break missingId;
      }

      id = R.id.login_continue_button;
      LaminarFilledButton loginContinueButton = rootView.findViewById(id);
      if (loginContinueButton == null) {
        break missingId;
      }

      id = R.id.login_input;
      LaminarTextInput loginInput = rootView.findViewById(id);
      if (loginInput == null) {
        break missingId;
      }

      id = R.id.login_label;
      TextView loginLabel = rootView.findViewById(id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.login_qr_button;
      LaminarOutlinedButton loginQrButton = rootView.findViewById(id);
      if (loginQrButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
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

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout, since it is cast here and returned by
      // getRoot.
      return new LoginFragmentBinding((ConstraintLayout) rootView, centerGuildeLine,
          continueButton2, countryCodePicker, endGuideline, incorrect, linearLayout3, linearLayout4,
          loadingView, loginContinueAsGuestButton, loginContinueButton, loginInput, loginLabel,
          loginQrButton, logo, startGuideline, textGuideline, textView, textView2);
    }
    // getResourceName turns the numeric id into a readable resource name, so the exception names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
