/*
 * Gives typed access to the views of the phone_login_fragment layout: ten digit keys, six PIN
 * fields, a backspace area, text views and a continue button. Both inflate overloads inflate the
 * layout without attaching it, add the root to the parent by hand when asked, and pass it to bind.
 * bind looks up all twenty-two views in a fixed order. It returns a binding only when every one is
 * found and otherwise throws, naming the first missing ID. The constructor is private, so
 * instances come only from bind.
 */
package com.mirelor.tv.signin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.signin.R;
import com.mirelor.tv.whoswatching.PinField;
import com.mirelor.tv.whoswatching.PinText;

import it.elvidex.common_ui.LaminarOutlinedButton;

public final class PhoneLoginFragmentBinding implements ViewBinding {
  /**
   * Unlike the other sign-in bindings here, this root is a LinearLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backSpace;

  @NonNull
  public final LinearLayout digitInputContainer;

  @NonNull
  public final TextView info;

  /**
   * input0 to input9 are ten separate PinText fields, each bound to the ID with the same name.
   * Nothing here groups them, so code that treats them as a keypad must list each field itself.
   */
  @NonNull
  public final PinText input0;

  @NonNull
  public final PinText input1;

  @NonNull
  public final PinText input2;

  @NonNull
  public final PinText input3;

  @NonNull
  public final PinText input4;

  @NonNull
  public final PinText input5;

  @NonNull
  public final PinText input6;

  @NonNull
  public final PinText input7;

  @NonNull
  public final PinText input8;

  @NonNull
  public final PinText input9;

  @NonNull
  public final TextView oneTimePassword;

  @NonNull
  public final LaminarOutlinedButton phoneLoginContinue;

  /**
   * pin1 to pin6 are numbered from 1 while the inputs start at 0, and each field maps to the ID of
   * the same name.
   */
  @NonNull
  public final PinField pin1;

  @NonNull
  public final PinField pin2;

  @NonNull
  public final PinField pin3;

  @NonNull
  public final PinField pin4;

  @NonNull
  public final PinField pin5;

  @NonNull
  public final PinField pin6;

  @NonNull
  public final TextView resendOneTimePassword;

  /**
   * Stores the views that bind has already found non-null. Arguments are positional and many share
   * a type, so swapping two PinText or PinField arguments would compile but bind the wrong views.
   */
  private PhoneLoginFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backSpace, @NonNull LinearLayout digitInputContainer,
      @NonNull TextView info, @NonNull PinText input0, @NonNull PinText input1,
      @NonNull PinText input2, @NonNull PinText input3, @NonNull PinText input4,
      @NonNull PinText input5, @NonNull PinText input6, @NonNull PinText input7,
      @NonNull PinText input8, @NonNull PinText input9, @NonNull TextView oneTimePassword,
      @NonNull LaminarOutlinedButton phoneLoginContinue, @NonNull PinField pin1,
      @NonNull PinField pin2, @NonNull PinField pin3, @NonNull PinField pin4,
      @NonNull PinField pin5, @NonNull PinField pin6, @NonNull TextView resendOneTimePassword) {
    this.rootView = rootView;
    this.backSpace = backSpace;
    this.digitInputContainer = digitInputContainer;
    this.info = info;
    this.input0 = input0;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.input4 = input4;
    this.input5 = input5;
    this.input6 = input6;
    this.input7 = input7;
    this.input8 = input8;
    this.input9 = input9;
    this.oneTimePassword = oneTimePassword;
    this.phoneLoginContinue = phoneLoginContinue;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pin5 = pin5;
    this.pin6 = pin6;
    this.resendOneTimePassword = resendOneTimePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and the manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.phone_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneLoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The id assigned just before each lookup survives the break, so after the block it identifies
    // the failed lookup.
    missingId: {
      id = R.id.backSpace;
      FrameLayout backSpace = rootView.findViewById(id);
      if (backSpace == null) {
        break missingId;
      }

      id = R.id.digit_input_container;
      LinearLayout digitInputContainer = rootView.findViewById(id);
      if (digitInputContainer == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      // The digit keys are checked one by one from input0 to input9, so a layout missing both
      // input3 and input7 fails on input3 alone.
      id = R.id.input0;
      PinText input0 = rootView.findViewById(id);
      if (input0 == null) {
        break missingId;
      }

      id = R.id.input1;
      PinText input1 = rootView.findViewById(id);
      if (input1 == null) {
        break missingId;
      }

      id = R.id.input2;
      PinText input2 = rootView.findViewById(id);
      if (input2 == null) {
        break missingId;
      }

      id = R.id.input3;
      PinText input3 = rootView.findViewById(id);
      if (input3 == null) {
        break missingId;
      }

      id = R.id.input4;
      PinText input4 = rootView.findViewById(id);
      if (input4 == null) {
        break missingId;
      }

      id = R.id.input5;
      PinText input5 = rootView.findViewById(id);
      if (input5 == null) {
        break missingId;
      }

      id = R.id.input6;
      PinText input6 = rootView.findViewById(id);
      if (input6 == null) {
        break missingId;
      }

      id = R.id.input7;
      PinText input7 = rootView.findViewById(id);
      if (input7 == null) {
        break missingId;
      }

      id = R.id.input8;
      PinText input8 = rootView.findViewById(id);
      if (input8 == null) {
        break missingId;
      }

      id = R.id.input9;
      PinText input9 = rootView.findViewById(id);
      if (input9 == null) {
        break missingId;
      }

      id = R.id.one_time_password;
      TextView oneTimePassword = rootView.findViewById(id);
      if (oneTimePassword == null) {
        break missingId;
      }

      id = R.id.phone_login_continue;
      LaminarOutlinedButton phoneLoginContinue = rootView.findViewById(id);
      if (phoneLoginContinue == null) {
        break missingId;
      }

      // The PIN fields are checked after the keypad and continue button, so a missing digit key is
      // reported before a missing PIN field.
      id = R.id.pin1;
      PinField pin1 = rootView.findViewById(id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin2;
      PinField pin2 = rootView.findViewById(id);
      if (pin2 == null) {
        break missingId;
      }

      id = R.id.pin3;
      PinField pin3 = rootView.findViewById(id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pin4;
      PinField pin4 = rootView.findViewById(id);
      if (pin4 == null) {
        break missingId;
      }

      id = R.id.pin5;
      PinField pin5 = rootView.findViewById(id);
      if (pin5 == null) {
        break missingId;
      }

      id = R.id.pin6;
      PinField pin6 = rootView.findViewById(id);
      if (pin6 == null) {
        break missingId;
      }

      id = R.id.resend_one_time_password;
      TextView resendOneTimePassword = rootView.findViewById(id);
      if (resendOneTimePassword == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the root to be a LinearLayout, and any other root type
      // throws ClassCastException here.
      return new PhoneLoginFragmentBinding((LinearLayout) rootView, backSpace, digitInputContainer,
          info, input0, input1, input2, input3, input4, input5, input6, input7, input8, input9,
          oneTimePassword, phoneLoginContinue, pin1, pin2, pin3, pin4, pin5, pin6,
          resendOneTimePassword);
    }
    // Reached only after a break, and the name of the ID left in id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
