/*
 * Binds the speech layout's root ConstraintLayout, a speak-now TextView and a SpeechOrbView into
 * one object, so callers reach the views through fields instead of repeated lookups. Either
 * inflate overload builds the layout and hands its root to bind. bind finds each required child by
 * ID and fails at once if one is absent.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.SpeechOrbView;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class SpeechFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView speakNow;

  public final SpeechOrbView speechOrb;

  private SpeechFragmentBinding(ConstraintLayout rootView,
      TextView speakNow, SpeechOrbView speechOrb) {
    this.rootView = rootView;
    this.speakNow = speakNow;
    this.speechOrb = speechOrb;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SpeechFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpeechFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params. Attaching
    // happens in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.speech_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpeechFragmentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the first missing view.
    // If both views are absent, the message names speak_now.
    missingId: {
      id = R.id.speak_now;
      TextView speakNow = rootView.findViewById(id);
      if (speakNow == null) {
        break missingId;
      }

      id = R.id.speech_orb;
      SpeechOrbView speechOrb = rootView.findViewById(id);
      if (speechOrb == null) {
        break missingId;
      }

      return new SpeechFragmentBinding((ConstraintLayout) rootView, speakNow, speechOrb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
