/*
 * Holds typed references to the player screen's views. inflate builds the player_fragment layout
 * and hands its top view to bind, which looks up six required child views by ID. If any of them is
 * absent, bind throws with that view's resource name. The result keeps the root as a
 * FocusForcingConstraintLayout and exposes each child as a public final field, so callers read
 * views without repeating lookups.
 */
package com.mirelor.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.mirelor.tv.player.R;
import com.mirelor.tv.player.view.PlayerSkipButton;

import it.elvidex.common_ui.focus.FocusForcingConstraintLayout;
import it.elvidex.common_ui.player.AgeRatingView;
import it.elvidex.common_ui.player.NextEpisodeIn;
import it.elvidex.common_ui.player.WantToWatchNext;

public final class PlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final FocusForcingConstraintLayout rootView;

  @NonNull
  public final AgeRatingView ageRating;

  @NonNull
  public final NextEpisodeIn nextEpisodeIn;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PlayerSkipButton skip;

  @NonNull
  public final Guideline skipGuideline;

  @NonNull
  public final WantToWatchNext wantToWatchNext;

  private PlayerFragmentBinding(@NonNull FocusForcingConstraintLayout rootView,
      @NonNull AgeRatingView ageRating, @NonNull NextEpisodeIn nextEpisodeIn,
      @NonNull PlayerView playerView, @NonNull PlayerSkipButton skip,
      @NonNull Guideline skipGuideline, @NonNull WantToWatchNext wantToWatchNext) {
    this.rootView = rootView;
    this.ageRating = ageRating;
    this.nextEpisodeIn = nextEpisodeIn;
    this.playerView = playerView;
    this.skip = skip;
    this.skipGuideline = skipGuideline;
    this.wantToWatchNext = wantToWatchNext;
  }

  @Override
  @NonNull
  public FocusForcingConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root takes no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given, so the parent only supplies layout
    // params. This keeps root as the layout's own top view, and attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.player_fragment, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFragmentBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after an early break it still holds the ID of the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.ageRating;
      AgeRatingView ageRating = rootView.findViewById(id);
      if (ageRating == null) {
        break missingId;
      }

      id = R.id.next_episode_in;
      NextEpisodeIn nextEpisodeIn = rootView.findViewById(id);
      if (nextEpisodeIn == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.skip;
      PlayerSkipButton skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.skip_guideline;
      Guideline skipGuideline = rootView.findViewById(id);
      if (skipGuideline == null) {
        break missingId;
      }

      id = R.id.want_to_watch_next;
      WantToWatchNext wantToWatchNext = rootView.findViewById(id);
      if (wantToWatchNext == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FocusForcingConstraintLayout; any other
      // root type raises ClassCastException here.
      return new PlayerFragmentBinding((FocusForcingConstraintLayout) rootView, ageRating,
          nextEpisodeIn, playerView, skip, skipGuideline, wantToWatchNext);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message, so a missing skip button reports the entry named
    // skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
