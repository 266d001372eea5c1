/*
 * Wraps the single label TextView of the skip control. inflate attaches the player_skip layout to
 * a required parent and binds against that parent. bind throws with the resource name if no label
 * view is found.
 */
package com.mirelor.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.player.R;

import java.util.Objects;

public final class PlayerSkipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView label;

  private PlayerSkipBinding(@NonNull View rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSkipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.player_skip, parent);
    // The parent, not a view from the layout, becomes rootView, so getRoot returns the container
    // the caller supplied.
    return bind(parent);
  }

  @NonNull
  public static PlayerSkipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      return new PlayerSkipBinding(rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
