/*
 * Holds typed references to the nine views of the profil_view layout, so callers avoid repeated
 * lookups. inflate adds the layout's views into a caller-supplied parent and then binds that
 * parent, so the parent itself becomes the root. bind can also be used alone on a view that
 * already contains the layout. It resolves every id before building the object, so an instance
 * either has all fields set or is never created.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class ProfilViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final TextView letters;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final LinearLayout profileRoot;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  public final TextView rightName;

  /**
   * Only reached from bind after every lookup has returned non-null, which is what backs the
   * NonNull marks on the public fields.
   */
  private ProfilViewBinding(@NonNull View rootView, @NonNull ImageView circleImage,
      @NonNull TextView letters, @NonNull ImageView lockIcon, @NonNull TextView name,
      @NonNull CircleImageView profileImage, @NonNull LinearLayout profileRoot,
      @NonNull LinearLayout rightContainer, @NonNull TextView rightLabel,
      @NonNull TextView rightName) {
    this.rootView = rootView;
    this.circleImage = circleImage;
    this.letters = letters;
    this.lockIcon = lockIcon;
    this.name = name;
    this.profileImage = profileImage;
    this.profileRoot = profileRoot;
    this.rightContainer = rightContainer;
    this.rightLabel = rightLabel;
    this.rightName = rightName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached to parent and parent is then used as the root, so a null
    // parent would leave nothing to bind.
    Objects.requireNonNull(parent, "parent");
    // This inflate overload attaches the inflated views to parent, so no separate addView call is
    // needed.
    inflater.inflate(R.layout.profil_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfilViewBinding bind(@NonNull View rootView) {
    int id;
    // A failing lookup breaks out of this block with id still holding the id just tried, so the
    // error below names the first missing view. For example, if circleImage is found but letters
    // is not, the message names the letters id and the later ids are never checked.
    missingId: {
      id = R.id.circleImage;
      ImageView circleImage = rootView.findViewById(id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.letters;
      TextView letters = rootView.findViewById(id);
      if (letters == null) {
        break missingId;
      }

      id = R.id.lockIcon;
      ImageView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileImage;
      CircleImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profile_root;
      LinearLayout profileRoot = rootView.findViewById(id);
      if (profileRoot == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.right_label;
      TextView rightLabel = rootView.findViewById(id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.right_name;
      TextView rightName = rootView.findViewById(id);
      if (rightName == null) {
        break missingId;
      }

      return new ProfilViewBinding(rootView, circleImage, letters, lockIcon, name, profileImage,
          profileRoot, rightContainer, rightLabel, rightName);
    }
    // getResourceName turns the numeric id into its resource name for the message; this is reached
    // only through one of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
