/*
 * Gives typed access to the age and labels TextViews of the age_rating layout. inflate adds the
 * layout's views straight into the given parent and binds against that parent, so getRoot returns
 * the parent. bind throws NullPointerException naming the first id it cannot find.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import it.elvidex.common_ui.R;

import java.util.Objects;

public final class AgeRatingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView labels;

  private AgeRatingBinding(@NonNull View rootView, @NonNull TextView age,
      @NonNull TextView labels) {
    this.rootView = rootView;
    this.age = age;
    this.labels = labels;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeRatingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.age_rating, parent);
    return bind(parent);
  }

  @NonNull
  public static AgeRatingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when break leaves the block it still holds the id that
    // failed; if age is found but labels is not, the message names R.id.labels.
    missingId: {
      id = R.id.age;
      TextView age = rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.labels;
      TextView labels = rootView.findViewById(id);
      if (labels == null) {
        break missingId;
      }

      return new AgeRatingBinding((View) rootView, age, labels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
