/*
 * Binds the filter_fragment layout, exposing eighteen child views: three sets named for audio,
 * moods and subtitles (a FrameLayout, a text label, a count TextView and a LinearLayout container
 * each), plus clear, close, save and a few layout holders. inflate builds the tree and passes it
 * to bind, which looks each ID up in the declared order and constructs the binding only if all are
 * present. Every public field is therefore non-null once a binding exists, and the root must be a
 * ConstraintLayout.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class FilterFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView audiText;

  public final FrameLayout audio;

  public final TextView audioCount;

  /**
   * clear is a TextView while close and save are ImageViews, so only clear can take text.
   */
  public final TextView clear;

  public final ImageView close;

  public final LinearLayout containerAudio;

  public final LinearLayout containerMoods;

  public final LinearLayout containerSubtitles;

  public final FrameLayout frameLayout;

  public final LinearLayout linearLayout;

  public final FrameLayout moods;

  public final TextView moodsCount;

  public final TextView moodsText;

  public final ImageView save;

  public final FrameLayout subtitles;

  public final TextView subtitlesCount;

  public final TextView subtitlesText;

  public final TextView textView;

  /**
   * Private: bindings are built only through bind, which has checked every argument for null
   * first.
   */
  private FilterFragmentBinding(ConstraintLayout rootView, TextView audiText,
      FrameLayout audio, TextView audioCount, TextView clear,
      ImageView close, LinearLayout containerAudio,
      LinearLayout containerMoods, LinearLayout containerSubtitles,
      FrameLayout frameLayout, LinearLayout linearLayout,
      FrameLayout moods, TextView moodsCount, TextView moodsText,
      ImageView save, FrameLayout subtitles, TextView subtitlesCount,
      TextView subtitlesText, TextView textView) {
    this.rootView = rootView;
    this.audiText = audiText;
    this.audio = audio;
    this.audioCount = audioCount;
    this.clear = clear;
    this.close = close;
    this.containerAudio = containerAudio;
    this.containerMoods = containerMoods;
    this.containerSubtitles = containerSubtitles;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.moods = moods;
    this.moodsCount = moodsCount;
    this.moodsText = moodsText;
    this.save = save;
    this.subtitles = subtitles;
    this.subtitlesCount = subtitlesCount;
    this.subtitlesText = subtitlesText;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FilterFragmentBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static FilterFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always detaches; when attachToParent is true the root is added to parent
    // afterwards, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterFragmentBinding bind(View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so on a break id holds exactly the first ID that
    // was not found; later IDs are never checked.
    missingId: {
      // Lookup order matches the field order, e.g. a layout missing both moods and save reports
      // moods, since it comes first.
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

      id = R.id.audio_count;
      TextView audioCount = rootView.findViewById(id);
      if (audioCount == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.containerAudio;
      LinearLayout containerAudio = rootView.findViewById(id);
      if (containerAudio == null) {
        break missingId;
      }

      id = R.id.containerMoods;
      LinearLayout containerMoods = rootView.findViewById(id);
      if (containerMoods == null) {
        break missingId;
      }

      id = R.id.containerSubtitles;
      LinearLayout containerSubtitles = rootView.findViewById(id);
      if (containerSubtitles == null) {
        break missingId;
      }

      // frameLayout, linearLayout and textView are required like the rest; removing any of them
      // from the layout makes every bind fail.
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

      id = R.id.moods;
      FrameLayout moods = rootView.findViewById(id);
      if (moods == null) {
        break missingId;
      }

      id = R.id.moods_count;
      TextView moodsCount = rootView.findViewById(id);
      if (moodsCount == null) {
        break missingId;
      }

      id = R.id.moodsText;
      TextView moodsText = rootView.findViewById(id);
      if (moodsText == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.subtitles;
      FrameLayout subtitles = rootView.findViewById(id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.subtitles_count;
      TextView subtitlesCount = rootView.findViewById(id);
      if (subtitlesCount == null) {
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

      // All eighteen views were found; the cast of rootView assumes the layout's top element is a
      // ConstraintLayout.
      return new FilterFragmentBinding((ConstraintLayout) rootView, audiText, audio, audioCount,
          clear, close, containerAudio, containerMoods, containerSubtitles, frameLayout,
          linearLayout, moods, moodsCount, moodsText, save, subtitles, subtitlesCount, subtitlesText,
          textView);
    }
    // Resolves the failing ID to its package-qualified name, e.g. video.laminar.tv:id/save, so the
    // exception names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
