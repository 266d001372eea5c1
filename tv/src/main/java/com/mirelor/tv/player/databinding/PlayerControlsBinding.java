/*
 * Gives typed access to the player controls layout: playback views (play, pause, position,
 * duration, time bar), eight image buttons, five of which have a ShowingText field named after
 * them, search views, titles and several containers. inflate() builds the tree under a
 * FocusForcingConstraintLayout root. bind() resolves thirty views: twenty-nine by id and one,
 * controls, by reusing the root. Lookups stop at the first missing id and throw, naming it, so a
 * binding is never left with null fields.
 */
package com.mirelor.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.mirelor.tv.player.R;
import com.mirelor.tv.player.view.LaminarAnimateBackground;
import com.mirelor.tv.player.view.MovingCircle;
import com.mirelor.tv.player.view.ShowingText;

import it.elvidex.common_ui.focus.FocusForcingConstraintLayout;
import it.elvidex.common_ui.text.LaminarTextClickInput;

public final class PlayerControlsBinding implements ViewBinding {
  private final FocusForcingConstraintLayout rootView;

  public final LinearLayout AiLayout;

  public final SeekBar aiArrow;

  public final LaminarTextClickInput aiSearchInput;

  public final LaminarAnimateBackground animateBackground;

  public final ImageButton buttonAudioSub;

  public final ShowingText buttonAudioSubHint;

  public final ImageButton buttonBack;

  public final ShowingText buttonBackHint;

  public final ImageButton buttonEpisodes;

  public final ShowingText buttonEpisodesHint;

  public final ImageButton buttonNext;

  public final ShowingText buttonNextHint;

  public final ImageButton buttonSearch;

  public final ShowingText buttonSearchHint;

  public final ImageButton closeSearch;

  /**
   * This is the same object as rootView. bind() fills it by casting the root, not by a lookup, so
   * it is non-null whenever a binding exists.
   */
  public final FocusForcingConstraintLayout controls;

  public final FrameLayout customRowProgress;

  public final TextView episodeTitle;

  public final TextView exoDuration;

  public final ImageButton exoPause;

  public final ImageButton exoPlay;

  public final TextView exoPosition;

  /**
   * This is the time bar class from the ExoPlayer UI library, not a SeekBar like aiArrow. The view
   * with id exo_progress must be that class or a subclass.
   */
  public final DefaultTimeBar exoProgress;

  public final FrameLayout frameLayout2;

  public final FrameLayout frameLayout3;

  public final LinearLayout linearLayout2;

  public final MovingCircle movingCircle;

  public final TextView noResults;

  public final TextView showMovieTitle;

  public final ConstraintLayout topIcons;

  /**
   * The arguments are positional, and many share a type: eight ImageButtons, five ShowingTexts,
   * five TextViews, three FrameLayouts, two LinearLayouts and two FocusForcingConstraintLayouts.
   * Reordering same-typed arguments in the call in bind() still compiles but silently wires the
   * wrong views to fields.
   */
  private PlayerControlsBinding(FocusForcingConstraintLayout rootView,
      LinearLayout AiLayout, SeekBar aiArrow,
      LaminarTextClickInput aiSearchInput,
      LaminarAnimateBackground animateBackground, ImageButton buttonAudioSub,
      ShowingText buttonAudioSubHint, ImageButton buttonBack,
      ShowingText buttonBackHint, ImageButton buttonEpisodes,
      ShowingText buttonEpisodesHint, ImageButton buttonNext,
      ShowingText buttonNextHint, ImageButton buttonSearch,
      ShowingText buttonSearchHint, ImageButton closeSearch,
      FocusForcingConstraintLayout controls, FrameLayout customRowProgress,
      TextView episodeTitle, TextView exoDuration, ImageButton exoPause,
      ImageButton exoPlay, TextView exoPosition,
      DefaultTimeBar exoProgress, FrameLayout frameLayout2,
      FrameLayout frameLayout3, LinearLayout linearLayout2,
      MovingCircle movingCircle, TextView noResults,
      TextView showMovieTitle, ConstraintLayout topIcons) {
    this.rootView = rootView;
    this.AiLayout = AiLayout;
    this.aiArrow = aiArrow;
    this.aiSearchInput = aiSearchInput;
    this.animateBackground = animateBackground;
    this.buttonAudioSub = buttonAudioSub;
    this.buttonAudioSubHint = buttonAudioSubHint;
    this.buttonBack = buttonBack;
    this.buttonBackHint = buttonBackHint;
    this.buttonEpisodes = buttonEpisodes;
    this.buttonEpisodesHint = buttonEpisodesHint;
    this.buttonNext = buttonNext;
    this.buttonNextHint = buttonNextHint;
    this.buttonSearch = buttonSearch;
    this.buttonSearchHint = buttonSearchHint;
    this.closeSearch = closeSearch;
    this.controls = controls;
    this.customRowProgress = customRowProgress;
    this.episodeTitle = episodeTitle;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.linearLayout2 = linearLayout2;
    this.movingCircle = movingCircle;
    this.noResults = noResults;
    this.showMovieTitle = showMovieTitle;
    this.topIcons = topIcons;
  }

  @Override
  public FocusForcingConstraintLayout getRoot() {
    return rootView;
  }

  public static PlayerControlsBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static PlayerControlsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params. The view is added below only
    // when attachToParent is true, and that path throws if parent is null.
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlayerControlsBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before every findViewById so that, when the block is left, it holds exactly the
      // id that failed.
      id = R.id.Ai_layout;
      // findViewById is generic, so each assignment casts to the field's type. A view that has the
      // right id but a different class, such as a plain view in place of MovingCircle or
      // ShowingText, throws ClassCastException rather than the missing-view error.
      LinearLayout AiLayout = rootView.findViewById(id);
      if (AiLayout == null) {
        break missingId;
      }

      id = R.id.ai_arrow;
      SeekBar aiArrow = rootView.findViewById(id);
      if (aiArrow == null) {
        break missingId;
      }

      id = R.id.aiSearchInput;
      LaminarTextClickInput aiSearchInput = rootView.findViewById(id);
      if (aiSearchInput == null) {
        break missingId;
      }

      id = R.id.animateBackground;
      LaminarAnimateBackground animateBackground = rootView.findViewById(id);
      if (animateBackground == null) {
        break missingId;
      }

      id = R.id.button_audio_sub;
      ImageButton buttonAudioSub = rootView.findViewById(id);
      if (buttonAudioSub == null) {
        break missingId;
      }

      id = R.id.button_audio_sub_hint;
      ShowingText buttonAudioSubHint = rootView.findViewById(id);
      if (buttonAudioSubHint == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_back_hint;
      ShowingText buttonBackHint = rootView.findViewById(id);
      if (buttonBackHint == null) {
        break missingId;
      }

      id = R.id.button_episodes;
      ImageButton buttonEpisodes = rootView.findViewById(id);
      if (buttonEpisodes == null) {
        break missingId;
      }

      id = R.id.button_episodes_hint;
      ShowingText buttonEpisodesHint = rootView.findViewById(id);
      if (buttonEpisodesHint == null) {
        break missingId;
      }

      id = R.id.button_next;
      ImageButton buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_next_hint;
      ShowingText buttonNextHint = rootView.findViewById(id);
      if (buttonNextHint == null) {
        break missingId;
      }

      id = R.id.button_search;
      ImageButton buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.button_search_hint;
      ShowingText buttonSearchHint = rootView.findViewById(id);
      if (buttonSearchHint == null) {
        break missingId;
      }

      id = R.id.close_search;
      ImageButton closeSearch = rootView.findViewById(id);
      if (closeSearch == null) {
        break missingId;
      }

      // This cast sits between the close_search and custom_row_progress lookups. A root of the
      // wrong type throws ClassCastException here before the later ids are checked, so a missing
      // later view is not reported in that case.
      FocusForcingConstraintLayout controls = (FocusForcingConstraintLayout) rootView;

      id = R.id.custom_row_progress;
      FrameLayout customRowProgress = rootView.findViewById(id);
      if (customRowProgress == null) {
        break missingId;
      }

      id = R.id.episodeTitle;
      TextView episodeTitle = rootView.findViewById(id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = rootView.findViewById(id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      FrameLayout frameLayout3 = rootView.findViewById(id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.moving_circle;
      MovingCircle movingCircle = rootView.findViewById(id);
      if (movingCircle == null) {
        break missingId;
      }

      id = R.id.noResults;
      TextView noResults = rootView.findViewById(id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.show_movie_title;
      TextView showMovieTitle = rootView.findViewById(id);
      if (showMovieTitle == null) {
        break missingId;
      }

      id = R.id.top_icons;
      ConstraintLayout topIcons = rootView.findViewById(id);
      if (topIcons == null) {
        break missingId;
      }

      // The root is cast again for rootView. The same cast already succeeded for controls, so it
      // cannot fail here.
      return new PlayerControlsBinding((FocusForcingConstraintLayout) rootView, AiLayout, aiArrow,
          aiSearchInput, animateBackground, buttonAudioSub, buttonAudioSubHint, buttonBack,
          buttonBackHint, buttonEpisodes, buttonEpisodesHint, buttonNext, buttonNextHint,
          buttonSearch, buttonSearchHint, closeSearch, controls, customRowProgress, episodeTitle,
          exoDuration, exoPause, exoPlay, exoPosition, exoProgress, frameLayout2, frameLayout3,
          linearLayout2, movingCircle, noResults, showMovieTitle, topIcons);
    }
    // Lookups follow field order. If both button_next and top_icons are absent, id holds
    // R.id.button_next when the block exits and the message names that view; top_icons shows up
    // only after button_next is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
