/*
 * Gives typed access to the views of the qr_fragment layout. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent by hand if asked, and then pass the root to
 * bind. bind looks up five required child views in a fixed order. It either returns a binding
 * whose final fields are all non-null or throws at the first missing view. The constructor is
 * private, so bind is the only way to get an instance.
 */
package com.mirelor.tv.qr_code.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.qr_code.R;

import it.elvidex.common_ui.LaminarOutlinedButton;

public final class QrFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LaminarOutlinedButton buttonSignIn;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LaminarOutlinedButton goBack;

  @NonNull
  public final ImageView qrContainer;

  /**
   * Bound to the camelCase ID qrContainer, which is a separate resource from qr_container behind
   * qrContainer, and both must exist.
   */
  @NonNull
  public final ImageView qrContainer1;

  private QrFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LaminarOutlinedButton buttonSignIn, @NonNull TextView firstText,
      @NonNull LaminarOutlinedButton goBack, @NonNull ImageView qrContainer,
      @NonNull ImageView qrContainer1) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.firstText = firstText;
    this.goBack = goBack;
    this.qrContainer = qrContainer;
    this.qrContainer1 = qrContainer1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching. Attaching happens
    // below, and with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.qr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so after a break it names the missing view. With
    // go_back absent, the first two lookups pass and the message names go_back.
    missingId: {
      id = R.id.button_sign_in;
      LaminarOutlinedButton buttonSignIn = rootView.findViewById(id);
      if (buttonSignIn == null) {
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

      id = R.id.qr_container;
      ImageView qrContainer = rootView.findViewById(id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      ImageView qrContainer1 = rootView.findViewById(id);
      if (qrContainer1 == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new QrFragmentBinding((ConstraintLayout) rootView, buttonSignIn, firstText, goBack,
          qrContainer, qrContainer1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
