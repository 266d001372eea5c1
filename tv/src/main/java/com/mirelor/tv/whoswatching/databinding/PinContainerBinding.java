/*
 * Binds the views of the pin_container layout: a backspace frame, cancel and continue buttons, a
 * digit input container, an incorrect-PIN text, ten PinText views input0 to input9 and four
 * PinField views pin1 to pin4. Unlike the fragment bindings, inflate adds the layout's views
 * straight into the given parent and binds against that parent, so the parent itself becomes the
 * binding's root. bind checks every ID in field order and throws on the first one absent, so a
 * binding exists only when all nineteen child views were found.
 */
package com.mirelor.tv.whoswatching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.whoswatching.PinField;
import com.mirelor.tv.whoswatching.PinText;
import com.mirelor.tv.whoswatching.R;

import it.elvidex.common_ui.LaminarOutlinedButton;

import java.util.Objects;

public final class PinContainerBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed to inflate or bind, so no
   * cast to a layout class is made.
   */
  @NonNull
  private final View rootView;

  /**
   * Every public field is non-null once a binding exists, because bind throws before reaching the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final FrameLayout backSpace;

  @NonNull
  public final LaminarOutlinedButton btnCancel;

  @NonNull
  public final LaminarOutlinedButton btnContinue;

  @NonNull
  public final LinearLayout digitInputContainer;

  @NonNull
  public final TextView incorrectPin;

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
  public final PinField pin1;

  @NonNull
  public final PinField pin2;

  @NonNull
  public final PinField pin3;

  @NonNull
  public final PinField pin4;

  /**
   * Private so the only way to obtain a binding is through bind, which has already checked every
   * argument against null.
   */
  private PinContainerBinding(@NonNull View rootView, @NonNull FrameLayout backSpace,
      @NonNull LaminarOutlinedButton btnCancel, @NonNull LaminarOutlinedButton btnContinue,
      @NonNull LinearLayout digitInputContainer, @NonNull TextView incorrectPin,
      @NonNull PinText input0, @NonNull PinText input1, @NonNull PinText input2,
      @NonNull PinText input3, @NonNull PinText input4, @NonNull PinText input5,
      @NonNull PinText input6, @NonNull PinText input7, @NonNull PinText input8,
      @NonNull PinText input9, @NonNull PinField pin1, @NonNull PinField pin2,
      @NonNull PinField pin3, @NonNull PinField pin4) {
    this.rootView = rootView;
    this.backSpace = backSpace;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.digitInputContainer = digitInputContainer;
    this.incorrectPin = incorrectPin;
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
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required, unlike in the fragment-layout bindings, because the layout's views are
   * added directly into it rather than under a new root.
   */
  @NonNull
  public static PinContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming parent, before a null root reaches the inflater.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this two-argument inflate attaches the inflated views to parent, so no
    // separate addView is needed.
    inflater.inflate(R.layout.pin_container, parent);
    // Binding against parent rather than the inflate result means the lookups cover parent's whole
    // subtree, including any views it held before.
    return bind(parent);
  }

  @NonNull
  public static PinContainerBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.backSpace;
      FrameLayout backSpace = rootView.findViewById(id);
      if (backSpace == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      LaminarOutlinedButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      LaminarOutlinedButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.digit_input_container;
      LinearLayout digitInputContainer = rootView.findViewById(id);
      if (digitInputContainer == null) {
        break missingId;
      }

      id = R.id.incorrect_pin;
      TextView incorrectPin = rootView.findViewById(id);
      if (incorrectPin == null) {
        break missingId;
      }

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

      // Arguments must stay in the constructor's parameter order; the ten PinText and four
      // PinField values share types, so a swapped pair would still compile.
      return new PinContainerBinding(rootView, backSpace, btnCancel, btnContinue,
          digitInputContainer, incorrectPin, input0, input1, input2, input3, input4, input5, input6,
          input7, input8, input9, pin1, pin2, pin3, pin4);
    }
    // Only the first failure is reported. For example, if input0 to input4 are found but input5 is
    // not, id is R.id.input5 and its name is reported even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
