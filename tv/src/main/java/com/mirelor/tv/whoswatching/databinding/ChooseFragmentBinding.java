/*
 * Holds typed references to the views of the choose_fragment layout, whose root must be a
 * ConstraintLayout. Either inflate overload inflates the layout and passes its root to bind. bind
 * finds each required child by ID and then either builds the binding or throws, naming the first
 * ID it could not find. Callers then reach the views through the public final fields and getRoot.
 */
package com.mirelor.tv.whoswatching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.whoswatching.R;

import it.elvidex.common_ui.LaminarOutlinedButton;
import it.elvidex.devapp.auth.LoginLoaderView;

public final class ChooseFragmentBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginLoaderView loader;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LaminarOutlinedButton logOut;

  @NonNull
  public final LinearLayout profilesContainer;

  @NonNull
  public final TextView title;

  private ChooseFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginLoaderView loader, @NonNull FrameLayout loading,
      @NonNull LaminarOutlinedButton logOut, @NonNull LinearLayout profilesContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.loader = loader;
    this.loading = loading;
    this.logOut = logOut;
    this.profilesContainer = profilesContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with a null parent nothing supplies layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while leaving attachment
    // to the flag below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.choose_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so the lookups only search
    // the layout's own tree.
    return bind(root);
  }

  @NonNull
  public static ChooseFragmentBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; on the first missing one, breaks out with its ID.
    int id;
    missingId: {
      id = R.id.loader;
      LoginLoaderView loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logOut;
      LaminarOutlinedButton logOut = rootView.findViewById(id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.profilesContainer;
      LinearLayout profilesContainer = rootView.findViewById(id);
      if (profilesContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new ChooseFragmentBinding((ConstraintLayout) rootView, loader, loading, logOut,
          profilesContainer, title);
    }
    // id still holds the lookup that failed. For example, if loader through profilesContainer are
    // found but title is not, id is R.id.title and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
