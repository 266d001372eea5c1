/*
 * Holds the three views of the switch_button layout. inflate adds the layout's views into the
 * given parent and binds the parent, so getRoot returns that parent. bind resolves background,
 * chewron and label in that order and throws on the first missing one.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class SwitchButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ImageView chewron;

  @NonNull
  public final TextView label;

  private SwitchButtonBinding(@NonNull View rootView, @NonNull View background,
      @NonNull ImageView chewron, @NonNull TextView label) {
    this.rootView = rootView;
    this.background = background;
    this.chewron = chewron;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it receives the inflated views and becomes the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.switch_button, parent);
    return bind(parent);
  }

  @NonNull
  public static SwitchButtonBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed, so the message names it. For example, if
    // background and chewron exist but label does not, the label id is reported.
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.chewron;
      ImageView chewron = rootView.findViewById(id);
      if (chewron == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new SwitchButtonBinding(rootView, background, chewron, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
