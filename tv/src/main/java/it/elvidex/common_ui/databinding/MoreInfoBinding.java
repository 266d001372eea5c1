/*
 * Binds the keys LinearLayout and the results RecyclerView of the more_info layout, inflating the
 * layout into a caller-given parent that becomes the binding's root. inflate checks the parent,
 * attaches the layout and passes the parent to bind. bind looks up keys and then results, and
 * throws, naming the first missing ID, if either is absent.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class MoreInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout keys;

  @NonNull
  public final RecyclerView results;

  private MoreInfoBinding(@NonNull View rootView, @NonNull LinearLayout keys,
      @NonNull RecyclerView results) {
    this.rootView = rootView;
    this.keys = keys;
    this.results = results;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This call adds the views to parent, so bind must search parent itself; there is no separate
    // inflated root to pass.
    inflater.inflate(R.layout.more_info, parent);
    return bind(parent);
  }

  @NonNull
  public static MoreInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view, leaving that view's ID in id.
    int id;
    missingId: {
      id = R.id.keys;
      LinearLayout keys = rootView.findViewById(id);
      if (keys == null) {
        break missingId;
      }

      id = R.id.results;
      RecyclerView results = rootView.findViewById(id);
      if (results == null) {
        break missingId;
      }

      return new MoreInfoBinding(rootView, keys, results);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
