/*
 * Holds typed references to the pin_fragment layout's views: two text views, a PinContainer, a
 * circular profile image from the CircleImageView library and a further text view. The inflate
 * overloads inflate the layout detached, optionally add it to a parent, and hand the root to bind.
 * bind requires a ConstraintLayout root and throws, naming the first child ID it cannot find.
 */
package com.mirelor.tv.whoswatching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.whoswatching.PinContainer;
import com.mirelor.tv.whoswatching.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PinFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterPin;

  @NonNull
  public final TextView letters;

  /**
   * Only the container view itself is held; its children are not looked up here.
   */
  @NonNull
  public final PinContainer pinContainer;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView textView2;

  private PinFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView enterPin,
      @NonNull TextView letters, @NonNull PinContainer pinContainer,
      @NonNull CircleImageView profileImage, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.enterPin = enterPin;
    this.letters = letters;
    this.pinContainer = pinContainer;
    this.profileImage = profileImage;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no layout params from a parent and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still lets parent supply layout params, while leaving attachment to the
    // flag; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pin_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinFragmentBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.enter_pin;
      TextView enterPin = rootView.findViewById(id);
      if (enterPin == null) {
        break missingId;
      }

      id = R.id.letters;
      TextView letters = rootView.findViewById(id);
      if (letters == null) {
        break missingId;
      }

      id = R.id.pinContainer;
      PinContainer pinContainer = rootView.findViewById(id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircleImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      // textView2 is looked up last, so it is only reported missing when all four earlier views
      // were found.
      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException, even though every child lookup succeeded.
      return new PinFragmentBinding((ConstraintLayout) rootView, enterPin, letters, pinContainer,
          profileImage, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
