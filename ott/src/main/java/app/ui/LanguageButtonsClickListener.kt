/*
 * Handles clicks on the language-screen buttons of a LanguageFragment. The select and left buttons
 * change the shared selectedCodes list and redraw the adapter. The right button sends the
 * comma-joined codes through updateUserPreferences with a UserLoginCallback that holds the
 * progress bar. For a guest it also saves the codes locally and restores the home fragment, and an
 * empty selection shows a failure popup.
 */
package app.ui

import android.view.View
import android.widget.ProgressBar
import app.analytics2.DialogType
import network.ConnectivityChecker
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.model.user.ContentLanguage
import video.laminar.tv.chaupal.android.R

class LanguageButtonsClickListener(
    val languages: List<ContentLanguage>?,
    val selectedCodes: ArrayList<String>,
    val adapter: LanguageCardAdapter?,
    @JvmField val fragment: LanguageFragment,
    val sdk: OttSDK,
    @JvmField val progressBar: ProgressBar
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (view.id) {
            R.id.action_select -> {
                // Codes are appended without clearing or checking, so a code already in
                // selectedCodes is added again.
                for (i in languages!!.indices) selectedCodes.add(languages.get(i).code)
                adapter!!.notifyDataSetChanged()
            }
            // The left button's label is the toggle state, compared case-insensitively. "Select
            // all" adds every code and relabels the button "Clear all". Any other label clears
            // both this list and the adapter's own selectedCodes, resets selectAll and relabels
            // the button "Select all".
            R.id.action_left -> if (fragment.button1!!.text.toString().equals(
                    fragment.activity!!.resources
                        .getString(R.string.select_all), true
                )
            ) {
                fragment.button1!!.text = fragment.activity!!.resources.getString(R.string.clear_all)
                for (i in languages!!.indices) selectedCodes.add(languages.get(i).code)
                adapter!!.notifyDataSetChanged()
            } else {
                fragment.button1!!.text = fragment.activity!!.resources.getString(R.string.select_all)
                selectedCodes.clear()
                when (adapter!!.mode) {
                    0 -> adapter.selectAll = false
                    else -> adapter.selectAll = false
                }
                adapter.selectedCodes.clear()
                adapter.notifyDataSetChanged()
            }
            // The right button applies the selection. With no connection it only shows the network
            // error.
            R.id.action_right -> if (!ConnectivityChecker.isConnected(fragment.activity!!)) {
                LanguageFragment.showNetworkError(fragment)
            } else if (!ConnectivityChecker.isConnected(fragment.activity!!)) {
                LanguageFragment.showNetworkError(fragment)
            } else if (selectedCodes.size > 0) {
                AppConstants.languageRefreshState = 0
                var joinedCodes = ""
                for (id in selectedCodes) {
                    joinedCodes = "$joinedCodes$id,"
                }
                // Each code gets a trailing comma and the last one is cut off, so ["hi","te"]
                // becomes "hi,te". The size check above guarantees there is a comma to cut.
                val languageCodes = joinedCodes.substring(0, joinedCodes.length - 1)
                sdk.userManager.updateUserPreferences(
                    languageCodes,
                    UserLoginCallback(fragment, this, progressBar)
                )
                // By this point the request has already been sent. Being offline here only shows
                // the error and skips the guest save and the progress bar.
                if (!ConnectivityChecker.isConnected(fragment.activity!!)) {
                    LanguageFragment.showNetworkError(fragment)
                } else {
                    // A guest has no logged user, so the codes are also stored in preferences and
                    // MainActivity rebuilds its home fragment.
                    if (OttSdkUtils.getOrCreatePreferenceManager(fragment.activity)
                            .loggedUser == null
                    ) {
                        OttSdkUtils.getOrCreatePreferenceManager(fragment.activity)
                            .setPreferedMultiLanguages(languageCodes)
                        if (fragment.activity is MainActivity) (fragment.activity as MainActivity).restoreHomeFragment()
                    }
                    progressBar.visibility = View.VISIBLE
                }
            } else {
                if (!ConnectivityChecker.isConnected(fragment.activity!!)) {
                    LanguageFragment.showNetworkError(fragment)
                    return
                }
                // An empty selection shows the failure popup, after the same connectivity check.
                val data = HashMap<String, String>()
                data["dialog_key_message"] =
                    fragment.activity!!.getString(R.string.error_please_select_any_language)
                NavigationHelper.showDialogByType(
                    fragment.activity,
                    DialogType.DIALOG_FAILURE_POPUP,
                    data,
                    null,
                    null
                )
            }
        }
    }
}
