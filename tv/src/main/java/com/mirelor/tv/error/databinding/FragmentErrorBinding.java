/*
 * Binds the views of the fragment_error layout to typed fields: a try-again button, a logo image,
 * a progress bar and an error text. inflate builds the layout and hands its root to bind, which
 * looks up each child by ID and either returns a binding or throws an exception naming the first
 * missing view. getRoot returns the ConstraintLayout root.
 */
package com.mirelor.tv.error.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.error.R;

import it.elvidex.common_ui.button.LaminarFilledButton;

public final class FragmentErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LaminarFilledButton buttonTryAgain;

  public final ImageView logo;

  public final ProgressBar progressBar;

  public final TextView textErrorMessage;

  private FragmentErrorBinding(ConstraintLayout rootView,
      LaminarFilledButton buttonTryAgain, ImageView logo,
      ProgressBar progressBar, TextView textErrorMessage) {
    this.rootView = rootView;
    this.buttonTryAgain = buttonTryAgain;
    this.logo = logo;
    this.progressBar = progressBar;
    this.textErrorMessage = textErrorMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentErrorBinding inflate(LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout params and leaves the view
    // detached.
    return inflate(inflater, null, false);
  }

  public static FragmentErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand, so bind receives the inflated view
    // itself rather than the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentErrorBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block past the return, into the shared error
    // path below; views are checked in the order button, logo, progress bar, text.
    missingId: {
      id = R.id.button_try_again;
      LaminarFilledButton buttonTryAgain = rootView.findViewById(id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_error_message;
      TextView textErrorMessage = rootView.findViewById(id);
      if (textErrorMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with
      // ClassCastException.
      return new FragmentErrorBinding((ConstraintLayout) rootView, buttonTryAgain, logo,
          progressBar, textErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
