/*
 * Exposes the label TextView and the main_view FrameLayout of the info_container_item_view layout.
 * inflate adds the layout's views into the required parent, then binds against the parent, which
 * getRoot returns. bind looks up label before main_view and throws NullPointerException naming the
 * first one missing.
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

public final class InfoContainerItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout mainView;

  private InfoContainerItemViewBinding(@NonNull View rootView, @NonNull TextView label,
      @NonNull FrameLayout mainView) {
    this.rootView = rootView;
    this.label = label;
    this.mainView = mainView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoContainerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.info_container_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoContainerItemViewBinding bind(@NonNull View rootView) {
    int id;
    // On break, id still holds the id whose lookup returned null; with label present but no
    // main_view, the error names R.id.main_view.
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.main_view;
      FrameLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      return new InfoContainerItemViewBinding((View) rootView, label, mainView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
