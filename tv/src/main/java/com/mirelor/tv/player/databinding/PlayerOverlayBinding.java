/*
 * Binds the four image buttons of the player overlay. inflate adds the player_overlay layout
 * straight into a given parent and then binds against that parent. bind can also be called on any
 * view that already contains the buttons. Each button is looked up by ID in a fixed order, and the
 * first missing one aborts with its resource name.
 */
package com.mirelor.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.player.R;

import java.util.Objects;

public final class PlayerOverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonEpisodes;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonSearch;

  private PlayerOverlayBinding(@NonNull View rootView, @NonNull ImageButton buttonBack,
      @NonNull ImageButton buttonEpisodes, @NonNull ImageButton buttonNext,
      @NonNull ImageButton buttonSearch) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonEpisodes = buttonEpisodes;
    this.buttonNext = buttonNext;
    this.buttonSearch = buttonSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is attached to it and the parent becomes the
    // binding's root; a null fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.player_overlay, parent);
    // Binding against the parent means getRoot returns the container passed in, not a view from
    // the layout, and the button lookups search all of that parent's descendants.
    return bind(parent);
  }

  @NonNull
  public static PlayerOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_episodes;
      ImageButton buttonEpisodes = rootView.findViewById(id);
      if (buttonEpisodes == null) {
        break missingId;
      }

      id = R.id.button_next;
      ImageButton buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_search;
      ImageButton buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      return new PlayerOverlayBinding(rootView, buttonBack, buttonEpisodes, buttonNext,
          buttonSearch);
    }
    // Only reached after a break, with id naming the first of the four buttons that findViewById
    // could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
