/*
 * Exposes the background FrameLayout and the label TextView of the laminar_filled_button layout.
 * inflate adds the layout's views into the required parent and binds against that parent, which
 * getRoot then returns. bind looks up background before label and throws NullPointerException
 * naming the first id it cannot resolve.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class LaminarFilledButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final TextView label;

  private LaminarFilledButtonBinding(@NonNull View rootView, @NonNull FrameLayout background,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.background = background;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LaminarFilledButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.laminar_filled_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LaminarFilledButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so after a break it names the failing view; with
    // background present and no label, the message names R.id.label.
    missingId: {
      id = R.id.background;
      FrameLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new LaminarFilledButtonBinding((View) rootView, background, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
