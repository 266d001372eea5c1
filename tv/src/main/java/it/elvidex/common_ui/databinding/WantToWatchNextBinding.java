/*
 * Holds the six views of the want_to_watch_next layout: two LaminarOutlinedButton fields, two
 * images and two texts. inflate attaches the layout to the given parent and binds that parent, so
 * the parent is the root returned by getRoot. bind looks the ids up in field order and creates the
 * binding only when all six are found. Otherwise it throws, naming the first id that was missing.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.LaminarOutlinedButton;
import it.elvidex.common_ui.R;

import java.util.Objects;

public final class WantToWatchNextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The lookup result is assigned straight to LaminarOutlinedButton, so a view with this id of
   * another type fails with ClassCastException during bind.
   */
  @NonNull
  public final LaminarOutlinedButton continueButton;

  @NonNull
  public final LaminarOutlinedButton goBack;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private WantToWatchNextBinding(@NonNull View rootView,
      @NonNull LaminarOutlinedButton continueButton, @NonNull LaminarOutlinedButton goBack,
      @NonNull ImageView image, @NonNull ImageView imageView2, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.goBack = goBack;
    this.image = image;
    this.imageView2 = imageView2;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WantToWatchNextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, since both the attach and the bind below need a parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.want_to_watch_next, parent);
    return bind(parent);
  }

  @NonNull
  public static WantToWatchNextBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries the current id out of the block. For example, if continue_button and
    // goBack are found but image is not, the message names the image id and the remaining three
    // lookups are skipped.
    missingId: {
      id = R.id.continue_button;
      LaminarOutlinedButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.goBack;
      LaminarOutlinedButton goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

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

      return new WantToWatchNextBinding(rootView, continueButton, goBack, image, imageView2, text1,
          text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
