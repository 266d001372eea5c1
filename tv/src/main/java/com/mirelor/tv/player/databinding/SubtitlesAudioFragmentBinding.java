/*
 * Gives typed access to the subtitles and audio selection screen. inflate builds
 * subtitles_audio_fragment and passes its top view to bind, which resolves nine required views by
 * ID in a fixed order and throws, naming the first one that is missing. The root is kept as a
 * ConstraintLayout, and each child is exposed as a public final field.
 */
package com.mirelor.tv.player.databinding;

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

import com.mirelor.tv.player.R;

public final class SubtitlesAudioFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audiText;

  @NonNull
  public final FrameLayout audio;

  @NonNull
  public final LinearLayout containerAudio;

  @NonNull
  public final LinearLayout containerSubtitles;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout subtitles;

  @NonNull
  public final TextView subtitlesText;

  @NonNull
  public final TextView textView;

  private SubtitlesAudioFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audiText, @NonNull FrameLayout audio,
      @NonNull LinearLayout containerAudio, @NonNull LinearLayout containerSubtitles,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout subtitles, @NonNull TextView subtitlesText,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.audiText = audiText;
    this.audio = audio;
    this.containerAudio = containerAudio;
    this.containerSubtitles = containerSubtitles;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.subtitles = subtitles;
    this.subtitlesText = subtitlesText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitlesAudioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubtitlesAudioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // happens in the next step when requested.
    View root = inflater.inflate(R.layout.subtitles_audio_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitlesAudioFragmentBinding bind(@NonNull View rootView) {
    // Every lookup assigns id first, so after a break it identifies the failing view. For example,
    // if audio exists but containerAudio does not, the message names containerAudio and the
    // remaining six views are never searched.
    int id;
    missingId: {
      id = R.id.audiText;
      TextView audiText = rootView.findViewById(id);
      if (audiText == null) {
        break missingId;
      }

      id = R.id.audio;
      FrameLayout audio = rootView.findViewById(id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.containerAudio;
      LinearLayout containerAudio = rootView.findViewById(id);
      if (containerAudio == null) {
        break missingId;
      }

      id = R.id.containerSubtitles;
      LinearLayout containerSubtitles = rootView.findViewById(id);
      if (containerSubtitles == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.subtitles;
      FrameLayout subtitles = rootView.findViewById(id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.subtitlesText;
      TextView subtitlesText = rootView.findViewById(id);
      if (subtitlesText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; the nine children are
      // passed in the constructor's parameter order.
      return new SubtitlesAudioFragmentBinding((ConstraintLayout) rootView, audiText, audio,
          containerAudio, containerSubtitles, frameLayout, linearLayout, subtitles, subtitlesText,
          textView);
    }
    // Converts the numeric ID to its full resource name so the NullPointerException message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
