/*
 * Dispatches a view click to one of five behaviours chosen by the integer kind fixed at
 * construction, casting target and payload to the types that behaviour expects. Two branches
 * toggle a code in a card adapter's selected-code collection and swap the row icon's background,
 * one sets a volume icon from a level read at click time, and one passes a list of codes to a
 * language fragment. The longest branch validates a partner selection, builds filter strings on
 * the fragment, and stores them in shared preferences or sends them to the server. A kind that
 * does not match its target and payload fails with ClassCastException only when the click happens,
 * not at construction.
 */
package app.ui.click

import android.app.Dialog
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import app.analytics2.DialogType
import network.ConnectivityChecker
import app.details2.LanguageDialogViewHolder as FilterItemViewHolder
import app.callbacks.FragmentCallback
import app.details2.PartnerFilterFragment
import app.ui.LanguageCardAdapter
import app.ui.AhaLanguageFragment
import app.ui.LanguageCardViewHolder
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AnalyticsHelper
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ott.utils.AppPreferences
import video.laminar.tv.chaupal.android.R

/**
 * Click listener shared by several screens; [kind] selects which behaviour runs for
 * the given [target] and [payload].
 */
class ClickHandler(
    @JvmField val target: Any,
    @JvmField val payload: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    /**
     * The clicked view is ignored; every input comes from target, payload and kind.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // A level of 0.5 sets ct_volume_off and exactly 0.0 sets ct_volume_on, while a
            // negative level or NaN matches neither test and leaves the icon unchanged.
            CLICK_GRID_VOLUME -> {
                val gridDataSource = target as GridDataSource
                // The payload is a function invoked on each click, so the current level is read
                // rather than one captured when the listener was built; a non-Float result throws
                // on the cast.
                val volumeLevel = payload as Function0<*>
                val floatValue = volumeLevel.invoke() as Float
                if (floatValue > 0.0f) {
                    gridDataSource.volumeIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            gridDataSource.context.resources,
                            R.drawable.ct_volume_off,
                            null,
                        ),
                    )
                } else if (floatValue == 0.0f) {
                    gridDataSource.volumeIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            gridDataSource.context.resources,
                            R.drawable.ct_volume_on,
                            null,
                        ),
                    )
                }
            }

            CLICK_LANGUAGE_APPLY -> {
                val languageSelectionFragment = target as AhaLanguageFragment
                val selectedLanguageCode = payload as ArrayList<String>
                languageSelectionFragment.applySelectedLanguages(selectedLanguageCode)
            }

            // The title view's tag holds the code that is toggled, and it must be a non-null
            // String or the cast throws.
            CLICK_LANGUAGE_VIEW_HOLDER -> {
                val cardHolder = target as LanguageCardViewHolder
                val cardAdapter = payload as LanguageCardAdapter

                val languageText = cardHolder.titleView.tag as String
                // A code already selected is removed and the icon gets the normal background;
                // otherwise it is added and gets the active background. The change only persists
                // if getSelectedCodes returns the same mutable collection on each call.
                if (cardAdapter.getSelectedCodes()
                        .contains(languageText)
                ) {
                    cardAdapter.getSelectedCodes().remove(languageText)
                    cardHolder.selectionIcon.setBackgroundResource(cardAdapter.selectedNormalRes)
                } else {
                    cardAdapter.getSelectedCodes().add(languageText)
                    cardHolder.selectionIcon.setBackgroundResource(cardAdapter.selectedActiveRes)
                }
            }

            CLICK_PARTNER_FILTER_APPLY -> {
                val partnerFilterFragment = target as PartnerFilterFragment
                val filerDialog = payload as Dialog

                // Connectivity is checked first, so an offline click only shows a toast and
                // changes no fragment field or preference.
                if (ConnectivityChecker.isConnected(partnerFilterFragment.activity)) {
                    // The selection timestamp is committed before the selection is validated, so
                    // an empty selection still updates it.
                    AppPreferences.getInstance(partnerFilterFragment.activity)
                        .editor.putLong("pref_key_filter_selected_time", System.currentTimeMillis())
                        .commit()
                    AppLogger.log("selectedFilters", "list:" + partnerFilterFragment.partnersSelected.size)
                    // With nothing selected, a failure popup is shown and the filter dialog stays
                    // open.
                    if (partnerFilterFragment.partnersSelected.size == 0) {
                        val map = HashMap<String, String>()
                        map["dialog_key_message"] =
                            partnerFilterFragment.activity!!.getString(R.string.error_please_select_any_filter)
                        NavigationHelper.showDialogByType(
                            partnerFilterFragment.activity,
                            DialogType.DIALOG_FAILURE_POPUP,
                            map,
                            null,
                            null,
                        )
                    } else {
                        // Selected codes are joined with commas: a selection of A then B gives
                        // "A,B".
                        partnerFilterFragment.preferenceKey = ""
                        for (str in partnerFilterFragment.partnersSelected) {
                            partnerFilterFragment.preferenceKey =
                                if (partnerFilterFragment.preferenceKey.isNotEmpty()) {
                                    partnerFilterFragment.preferenceKey + "," + str
                                } else {
                                    str!!
                                }
                        }
                        // Because pendingFilter is reset to empty just above, the builder is
                        // always empty and a non-empty key always yields "partnerCode:" plus the
                        // key, for example "partnerCode:A,B".
                        partnerFilterFragment.pendingFilter = ""
                        if (partnerFilterFragment.preferenceKey.isNotEmpty()) {
                            val apiFilterStringBuilder =
                                StringBuilder(partnerFilterFragment.pendingFilter!!)
                            partnerFilterFragment.pendingFilter =
                                if (apiFilterStringBuilder.isEmpty()
                                ) {
                                    "partnerCode:" + partnerFilterFragment.preferenceKey
                                } else {
                                    ""
                                }
                        }
                        Toast.makeText(
                            partnerFilterFragment.context,
                            partnerFilterFragment.getString(R.string.filter_applied_successfully),
                            Toast.LENGTH_SHORT,
                        ).show()
                        AppLogger.log("filterValue", partnerFilterFragment.pendingFilter)
                        AppLogger.log("partner string", partnerFilterFragment.preferenceKey)
                        CleverTapTracker.getInstance().sendEvent(
                            "filter_channel_partner_select",
                            AnalyticsHelper.getInstance()
                                .getChannelPartnerParams(
                                    partnerFilterFragment.activity,
                                    partnerFilterFragment.preferenceKey,
                                ),
                        )
                        // A user with no logged-in account keeps the filter only in local
                        // preferences; a logged-in user has that local value cleared and the
                        // selection sent to the server instead.
                        if (OttSdkUtils.getOrCreatePreferenceManager(partnerFilterFragment.activity)
                                .getLoggedUser() == null
                        ) {
                            AppPreferences.getInstance(partnerFilterFragment.activity).editor.putString(
                                "pref_key_filter_selected_content",
                                partnerFilterFragment.pendingFilter,
                            ).commit()
                        } else {
                            AppPreferences.getInstance(partnerFilterFragment.context)
                                .editor.putString("pref_key_filter_selected_content", null).commit()
                            // lastFilter collects the codes of networks that were not selected,
                            // joined with "$": networks A, B and C with B selected give "A$C". It
                            // is rebuilt only when the adapter is non-null, and networks must then
                            // be non-null.
                            if (partnerFilterFragment.adapter != null) {
                                partnerFilterFragment.lastFilter = ""
                                for (networks in partnerFilterFragment.networks!!) {
                                    if (partnerFilterFragment.lastFilter!!.isEmpty()) {
                                        if (!partnerFilterFragment.partnersSelected.contains(
                                                networks.getCode(),
                                            )
                                        ) {
                                            partnerFilterFragment.lastFilter = networks.getCode()
                                        }
                                    } else if (!partnerFilterFragment.partnersSelected.contains(
                                                networks.getCode(),
                                            )
                                    ) {
                                        partnerFilterFragment.lastFilter =
                                            partnerFilterFragment.lastFilter + "$" + networks.getCode()
                                    }
                                }
                            }
                            val str2 = partnerFilterFragment.preferenceKey
                            // The progress bar is shown before the network update starts;
                            // FragmentCallback with kind 1 receives the result on the same
                            // fragment.
                            partnerFilterFragment.progressBar!!.setVisibility(View.VISIBLE)
                            AppLogger.log(
                                "updateFilterPreferences",
                                "selectedContentPartners: $str2",
                            )
                            OttSdkUtils.updateNetworkFilterPreferences(
                                partnerFilterFragment.requireActivity(),
                                str2,
                                FragmentCallback(
                                    partnerFilterFragment,
                                    1,
                                ),
                            )
                            // The EPG key receives the same partnerCode string that the logged-out
                            // path stores under the content key.
                            AppPreferences.getInstance(partnerFilterFragment.activity).editor.putString(
                                "pref_key_filter_selected_content_epg",
                                partnerFilterFragment.pendingFilter,
                            ).commit()
                        }
                        // The home fragment is restored only when the host activity is
                        // MainActivity; other hosts skip this step.
                        if (partnerFilterFragment.activity is MainActivity) {
                            (partnerFilterFragment.activity as MainActivity).restoreHomeFragment()
                        }
                        // The reload flag is committed after the filter is saved, and the dialog
                        // is cancelled last, only on a successful apply.
                        AppPreferences.getInstance(partnerFilterFragment.activity)
                            .editor.putBoolean("pref_key_filter_reload", true).commit()
                        filerDialog.cancel()
                    }
                } else {
                    // Offline path: only this toast is shown, and no fragment field, preference or
                    // dialog is changed.
                    Toast.makeText(
                        partnerFilterFragment.context,
                        R.string.error_checkinternet,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }

            else -> {
                // Any kind other than 0 to 3 lands here and runs the same toggle as the language
                // card branch, but on the other holder's iconView.
                val filterItemViewHolder = target as FilterItemViewHolder
                val cardAdapter = payload as LanguageCardAdapter

                val languageText = filterItemViewHolder.titleView.tag as String
                if (cardAdapter.getSelectedCodes()
                        .contains(languageText)
                ) {
                    cardAdapter.getSelectedCodes().remove(languageText)
                    filterItemViewHolder.iconView.setBackgroundResource(cardAdapter.selectedNormalRes)
                } else {
                    cardAdapter.getSelectedCodes().add(languageText)
                    filterItemViewHolder.iconView.setBackgroundResource(cardAdapter.selectedActiveRes)
                }
            }
        }
    }

    /**
     * The kind values are private, so callers pass the raw integers; an unlisted value such as 4
     * takes the default branch.
     */
    companion object {
        private const val CLICK_GRID_VOLUME = 0
        private const val CLICK_LANGUAGE_APPLY = 1
        private const val CLICK_LANGUAGE_VIEW_HOLDER = 2
        private const val CLICK_PARTNER_FILTER_APPLY = 3
    }
}
