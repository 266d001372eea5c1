/*
 * Wraps the more_info_key_view layout, whose root is itself a TextView, in a binding whose key
 * field and root are the same object. The inflate overloads build the view detached and add it to
 * a parent only when asked. bind then casts the root without any ID lookup.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

public final class MoreInfoKeyViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView key;

  private MoreInfoKeyViewBinding(@NonNull TextView rootView, @NonNull TextView key) {
    this.rootView = rootView;
    this.key = key;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreInfoKeyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreInfoKeyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_info_key_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreInfoKeyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView key = (TextView) rootView;

    return new MoreInfoKeyViewBinding((TextView) rootView, key);
  }
}
