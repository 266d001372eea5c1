/*
 * Binds the views of the login_error_fragment layout: two outlined buttons, exit and taskButton,
 * plus an image and a message text. inflate builds the layout and passes its root to bind, which
 * resolves each view by ID in turn and throws a NullPointerException naming the first one not
 * found.
 */
package com.mirelor.tv.error.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.error.R;

import it.elvidex.common_ui.LaminarOutlinedButton;

public final class LoginErrorFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LaminarOutlinedButton exit;

  public final ImageView imageView;

  public final TextView message;

  public final LaminarOutlinedButton taskButton;

  private LoginErrorFragmentBinding(ConstraintLayout rootView,
      LaminarOutlinedButton exit, ImageView imageView,
      TextView message, LaminarOutlinedButton taskButton) {
    this.rootView = rootView;
    this.exit = exit;
    this.imageView = imageView;
    this.message = message;
    this.taskButton = taskButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoginErrorFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoginErrorFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation with false, so the binding always wraps the
    // inflated root; a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.login_error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginErrorFragmentBinding bind(View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups run exit, imageView, message, taskButton; the first null breaks out of this block,
    // leaving id set to that view's ID for the error message below.
    missingId: {
      id = R.id.exit;
      LaminarOutlinedButton exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.task_button;
      LaminarOutlinedButton taskButton = rootView.findViewById(id);
      if (taskButton == null) {
        break missingId;
      }

      return new LoginErrorFragmentBinding((ConstraintLayout) rootView, exit, imageView, message,
          taskButton);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:id/entry, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
