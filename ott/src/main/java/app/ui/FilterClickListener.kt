/*
 * Handles clicks on the partner filter screen, and the constructor's action code picks what a
 * click does. Action 0 applies the current selection. It joins the selected partner codes into the
 * fragment's persistedFilter and pendingFilter strings. For a guest it saves pendingFilter in
 * preferences, and for a logged-in user it sends the list to the server. It then returns to the
 * home fragment and sets a reload flag. Action 1 clears or selects every partner depending on the
 * cancel button's current label, and any other action selects every partner. All state lives on
 * the fragment.
 */
package app.ui

import android.view.View
import android.widget.Toast
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AnalyticsHelper
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.AppPreferences
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import app.analytics2.DialogType
import network.ConnectivityChecker
import video.laminar.tv.chaupal.android.R
import java.util.Objects

class FilterClickListener(val fragment: PartnerFilterFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // The action is read on every click, and any value other than 0 or 1 falls to the
        // select-all branch.
        when (action) {
            0 -> {
                // When offline, nothing is saved or sent and the else branch only shows a toast.
                if (ConnectivityChecker.isConnected(fragment.activity)) {
                    // The selection time is written before the empty-selection check, so it is
                    // updated even when the failure dialog is then shown.
                    AppPreferences.getInstance(fragment.activity).editor.putLong("pref_key_filter_selected_time", System.currentTimeMillis()).commit()
                    AppLogger.debug("selectedFilters", "list:" + fragment.selectedPartners.size)

                    // An empty selection only shows a failure dialog and leaves persistedFilter
                    // and pendingFilter as they were.
                    if (fragment.selectedPartners.size == 0) {
                        val data = HashMap<String, String>()
                        data["dialog_key_message"] = fragment.requireActivity().getString(R.string.error_please_select_any_filter)
                        NavigationHelper.showDialogByType(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, data, null, null)
                    } else {
                        fragment.persistedFilter = ""

                        // Persisted filter
                        if (fragment.selectedPartners.isNotEmpty()) {
                            // Joins codes with commas in the set's iteration order, so selecting A
                            // then B gives "A,B". The first code is taken as is because
                            // persistedFilter was just cleared.
                            for (partnerName in fragment.selectedPartners) {
                                var tempPartnerString = partnerName
                                if (fragment.persistedFilter.isNotEmpty()) {
                                    tempPartnerString = fragment.persistedFilter + "," + tempPartnerString
                                }
                                fragment.persistedFilter = tempPartnerString
                            }
                        }

                        fragment.pendingFilter = ""

                        if (fragment.persistedFilter.isNotEmpty()) {
                            val tempFilterValue = fragment.pendingFilter!!
                            // pendingFilter was cleared just above, so this always yields
                            // "partnerCode:" plus the list, e.g. "partnerCode:A,B".
                            fragment.pendingFilter = if (tempFilterValue.isEmpty()) "partnerCode:" + fragment.persistedFilter else ""
                        }

                        Toast.makeText(fragment.context, fragment.getString(R.string.filter_applied_successfully), Toast.LENGTH_SHORT).show()
                        AppLogger.log("filterValue", fragment.pendingFilter)
                        AppLogger.log("partner string", fragment.persistedFilter)
                        CleverTapTracker.getInstance().sendEvent("filter_channel_partner_select", Objects.requireNonNull(AnalyticsHelper.getInstance()).getChannelPartnerParams(fragment.activity, fragment.persistedFilter))

                        // With no logged user the filter is kept only in local preferences.
                        // Otherwise the local copy is cleared and the list goes to the server.
                        if (OttSdkUtils.getOrCreatePreferenceManager(fragment.activity).loggedUser == null) {
                            AppPreferences.getInstance(fragment.activity).editor.putString("pref_key_filter_selected_content", fragment.pendingFilter).commit()
                        } else {
                            AppPreferences.getInstance(fragment.context).editor.putString("pref_key_filter_selected_content", null).commit()
                            if (fragment.adapter != null) {
                                fragment.filterValue = ""
                                // Builds a "$"-joined list of the codes that are not selected, so
                                // network A, B, C with only B selected gives "A$C". networkList
                                // must be non-null here or the !! throws.
                                for (partner in fragment.networkList!!) {
                                    if (fragment.filterValue!!.isEmpty()) {
                                        if (!fragment.selectedPartners.contains(partner.code)) {
                                            fragment.filterValue = partner.code
                                        }
                                    } else {
                                        if (!fragment.selectedPartners.contains(partner.code)) {
                                            fragment.filterValue = fragment.filterValue + "$" + partner.code
                                        }
                                    }
                                }
                            }
                            val filterValue = fragment.persistedFilter
                            // The progress bar is shown before the network call, and progressBar
                            // must be non-null.
                            fragment.progressBar!!.visibility = View.VISIBLE
                            AppLogger.log("updateFilterPreferences", "selectedContentPartners: $filterValue")
                            OttSdkUtils.updateNetworkFilterPreferences(fragment.requireActivity(), filterValue, ResponseDispatcher(fragment, 1))
                            AppPreferences.getInstance(fragment.activity).editor.putString("pref_key_filter_selected_content_epg", fragment.pendingFilter).commit()
                        }

                        if (fragment.activity is MainActivity) {
                            (fragment.activity as MainActivity).restoreHomeFragment()
                        }
                        // The reload flag is set after every accepted apply, whether or not the
                        // activity is a MainActivity.
                        AppPreferences.getInstance(fragment.activity).editor.putBoolean("pref_key_filter_reload", true).commit()
                    }
                } else {
                    Toast.makeText(fragment.context, R.string.error_checkinternet, Toast.LENGTH_SHORT).show()
                }
            }

            1 -> {
                val cancelButtonText = fragment.cancelButton?.text.toString()

                // The mode is picked by comparing the button label with localized strings, and a
                // label matching neither string does nothing.
                if (cancelButtonText == fragment.activity?.resources?.getString(R.string.clear_all)) {
                    fragment.selectedPartners.clear()
                    fragment.scheduleFilter(fragment.requireActivity().resources.getString(R.string.clear_all))
                } else if (cancelButtonText == fragment.activity?.resources?.getString(R.string.select_all)) {
                    for (i in 0 until (fragment.networkList?.size ?: 0)) {
                        // The `?: continue` skips partners whose code is null instead of adding
                        // null to the set.
                        fragment.selectedPartners.add(fragment.networkList?.get(i)?.code ?: continue)
                    }
                    // Both branches pass the clear_all label to scheduleFilter.
                    fragment.scheduleFilter(fragment.requireActivity().resources.getString(R.string.clear_all))
                }
            }

            else -> {
                for (i in 0 until (fragment.networkList?.size ?: 0)) {
                    fragment.selectedPartners.add(fragment.networkList?.get(i)?.code ?: continue)
                }
                // Selects every partner and passes the select_all label to scheduleFilter.
                fragment.scheduleFilter(fragment.requireActivity().resources.getString(R.string.select_all))
            }
        }
    }
}
