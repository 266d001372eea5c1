/*
 * Binds the CountryCodePicker and LaminarTextInput of the country_picker layout to typed fields.
 * inflate attaches the layout to a required parent and binds against that parent, which then
 * serves as the root. bind checks country_picker first and text second, throwing
 * NullPointerException with the resource name of the first view missing.
 */
package it.elvidex.common_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import it.elvidex.common_ui.R;
import it.elvidex.common_ui.text.LaminarTextInput;

import java.util.Objects;

public final class CountryPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final LaminarTextInput text;

  private CountryPickerBinding(@NonNull View rootView,
      @NonNull CountryCodePicker countryPicker, @NonNull LaminarTextInput text) {
    this.rootView = rootView;
    this.countryPicker = countryPicker;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout is attached to it and it becomes the
    // binding's root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.country_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static CountryPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search down from the root, so if the parent already holds other children, a view
      // there with the same id can be returned instead.
      id = R.id.country_picker;
      CountryCodePicker countryPicker = rootView.findViewById(id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.text;
      LaminarTextInput text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new CountryPickerBinding((View) rootView, countryPicker, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
