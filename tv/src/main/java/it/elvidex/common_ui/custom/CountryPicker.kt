/*
 * Compound view that inflates its binding into itself and exposes the selected country code and
 * the text input it contains.
 */
package it.elvidex.common_ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import it.elvidex.common_ui.databinding.CountryPickerBinding
import it.elvidex.common_ui.text.LaminarTextInput

class CountryPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: CountryPickerBinding

    init {
        binding = CountryPickerBinding.inflate(LayoutInflater.from(context), this)
        (binding.root as ViewGroup).descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        isFocusable = true
        isFocusableInTouchMode = true
    }


    fun getCountryCode(): String {
        return binding.countryPicker.selectedCountryCode
    }

    fun getFlowText(): LaminarTextInput {
        return binding.text
    }
}
