/*
 * Gives typed access to an episode card: description, number and title texts, a poster image and a
 * text box. inflate() creates the layout and hands it to bind(), which finds each child by id and
 * throws on the first one that is absent.
 */
package com.mirelor.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.player.R;

public final class EpisodeCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView episodeDescription;

  public final TextView episodeNumber;

  public final TextView episodeTitle;

  public final ImageView poster;

  public final LinearLayout textBox;

  private EpisodeCardBinding(ConstraintLayout rootView,
      TextView episodeDescription, TextView episodeNumber,
      TextView episodeTitle, ImageView poster, LinearLayout textBox) {
    this.rootView = rootView;
    this.episodeDescription = episodeDescription;
    this.episodeNumber = episodeNumber;
    this.episodeTitle = episodeTitle;
    this.poster = poster;
    this.textBox = textBox;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EpisodeCardBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes can't become layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static EpisodeCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. Adding the view happens
    // below, and only when asked; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.episode_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpisodeCardBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.episode_description;
      TextView episodeDescription = rootView.findViewById(id);
      if (episodeDescription == null) {
        break missingId;
      }

      id = R.id.episode_number;
      TextView episodeNumber = rootView.findViewById(id);
      if (episodeNumber == null) {
        break missingId;
      }

      id = R.id.episode_title;
      TextView episodeTitle = rootView.findViewById(id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = rootView.findViewById(id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.text_box;
      LinearLayout textBox = rootView.findViewById(id);
      if (textBox == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new EpisodeCardBinding((ConstraintLayout) rootView, episodeDescription, episodeNumber,
          episodeTitle, poster, textBox);
    }
    // For example, if episode_description is found but episode_number is missing, id holds
    // R.id.episode_number and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
