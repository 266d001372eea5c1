/*
 * Binds the next_episode_in layout after inflating it into a caller-provided parent: a
 * CoutingView, two LinearLayouts, four text views and a LaminarOutlinedButton. inflate requires a
 * non-null parent, attaches the layout to it and calls bind on that parent, so getRoot returns the
 * parent. bind looks up all eight views by ID in a fixed sequence and stops at the first null,
 * throwing with that ID's resource name. It builds the binding only when all eight are found.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.LaminarOutlinedButton;
import it.elvidex.common_ui.R;
import it.elvidex.common_ui.player.CoutingView;

import java.util.Objects;

public final class NextEpisodeInBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CoutingView coutingView;

  @NonNull
  public final LinearLayout layoutNextEpisodeIn;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView nextEpisode;

  @NonNull
  public final TextView nextTitle;

  @NonNull
  public final TextView seasonEpisod;

  @NonNull
  public final TextView timeToGo;

  /**
   * bind casts the view found under watch_credits to this button type.
   */
  @NonNull
  public final LaminarOutlinedButton watchCredits;

  private NextEpisodeInBinding(@NonNull View rootView, @NonNull CoutingView coutingView,
      @NonNull LinearLayout layoutNextEpisodeIn, @NonNull LinearLayout linearLayout,
      @NonNull TextView nextEpisode, @NonNull TextView nextTitle, @NonNull TextView seasonEpisod,
      @NonNull TextView timeToGo, @NonNull LaminarOutlinedButton watchCredits) {
    this.rootView = rootView;
    this.coutingView = coutingView;
    this.layoutNextEpisodeIn = layoutNextEpisodeIn;
    this.linearLayout = linearLayout;
    this.nextEpisode = nextEpisode;
    this.nextTitle = nextTitle;
    this.seasonEpisod = seasonEpisod;
    this.timeToGo = timeToGo;
    this.watchCredits = watchCredits;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NextEpisodeInBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with message "parent", before the inflater runs.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.next_episode_in, parent);
    return bind(parent);
  }

  @NonNull
  public static NextEpisodeInBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.couting_view;
      // Each typed local casts the result of findViewById. A view with the right ID but the wrong
      // class throws ClassCastException instead of being reported as missing.
      CoutingView coutingView = rootView.findViewById(id);
      if (coutingView == null) {
        break missingId;
      }

      id = R.id.layout_next_episode_in;
      LinearLayout layoutNextEpisodeIn = rootView.findViewById(id);
      if (layoutNextEpisodeIn == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.next_episode;
      TextView nextEpisode = rootView.findViewById(id);
      if (nextEpisode == null) {
        break missingId;
      }

      id = R.id.next_title;
      TextView nextTitle = rootView.findViewById(id);
      if (nextTitle == null) {
        break missingId;
      }

      id = R.id.season_episod;
      TextView seasonEpisod = rootView.findViewById(id);
      if (seasonEpisod == null) {
        break missingId;
      }

      id = R.id.time_to_go;
      TextView timeToGo = rootView.findViewById(id);
      if (timeToGo == null) {
        break missingId;
      }

      id = R.id.watch_credits;
      LaminarOutlinedButton watchCredits = rootView.findViewById(id);
      if (watchCredits == null) {
        break missingId;
      }

      return new NextEpisodeInBinding(rootView, coutingView, layoutNextEpisodeIn, linearLayout,
          nextEpisode, nextTitle, seasonEpisod, timeToGo, watchCredits);
    }
    // When several views are absent, only the first in lookup order is named: if both next_title
    // and watch_credits are missing, next_title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
