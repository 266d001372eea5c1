/*
 * Gives typed access to the check image and label of the audio and subtitles layout. inflate()
 * adds the layout straight into a required parent and then binds against that parent. The
 * binding's root is therefore the caller's ViewGroup, not a new view.
 */
package com.mirelor.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.player.R;

public final class AudioSubtitlesViewBinding implements ViewBinding {
  private final View rootView;

  public final ImageView checkImage;

  public final TextView label;

  private AudioSubtitlesViewBinding(View rootView, ImageView checkImage,
      TextView label) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AudioSubtitlesViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent cannot be null, because the views are attached on inflation and bind() then
    // searches the parent for them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent. Its return value is dropped because
    // parent serves as the root.
    inflater.inflate(R.layout.audio_subtitles_view, parent);
    return bind(parent);
  }

  public static AudioSubtitlesViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_image;
      ImageView checkImage = rootView.findViewById(id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new AudioSubtitlesViewBinding(rootView, checkImage, label);
    }
    // For example, if check_image is found but label is not, id still holds R.id.label, so the
    // message names label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
