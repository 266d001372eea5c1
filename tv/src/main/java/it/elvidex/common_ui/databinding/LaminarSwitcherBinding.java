/*
 * Binds the two text views of the laminar_switcher layout after inflating it into a
 * caller-supplied parent, which becomes the binding's root. inflate attaches the layout to the
 * parent and passes the parent to bind. bind finds text1 and then text2 by ID, and throws if
 * either lookup returns null, naming the first missing ID.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class LaminarSwitcherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private LaminarSwitcherBinding(@NonNull View rootView, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LaminarSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.laminar_switcher, parent);
    // bind receives parent, not a new view, because the two-argument inflate adds the layout's
    // children to parent and the fields are looked up there.
    return bind(parent);
  }

  @NonNull
  public static LaminarSwitcherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      return new LaminarSwitcherBinding(rootView, text1, text2);
    }
    // If both views are missing, the message names text1, because the lookups stop at the first
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
