/*
 * Handles clicks on the language dialog's three buttons, choosing the branch by view id. Picked
 * codes are kept in the selectedCodes list, which the select and clear branches change before
 * asking the adapter to redraw. The apply branch joins that list into one comma-separated string
 * and sends it through the SDK's user manager, passing this listener and the progress bar to
 * WatchlistUserCallback. When no user is logged in, the string is also saved in the preference
 * manager and the dialog closes at once.
 */
package app.details2

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import app.analytics2.DialogType
import network.ConnectivityChecker
import app.purchase.MiscHelpers
import app.ui.LanguageCardAdapter
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.model.user.ContentLanguage
import video.laminar.tv.chaupal.android.R

internal class LanguageSelectionListener(
    private val languages: List<ContentLanguage>?,
    private val selectedCodes: ArrayList<String>,
    private val adapter: LanguageCardAdapter?,
    val dialogFragment: LanguageDialogFragment,
    private val sdk: OttSDK,
    @JvmField val dialog: Dialog,
    private val progressBar: ProgressBar
) : View.OnClickListener {

    override fun onClick(v: View) {

        when (v.id) {
            R.id.action_left -> {
                // The button's own label picks the branch, compared ignoring case, so each toggle
                // must reset the label for the next press to go the right way.
                if (dialogFragment.selectAllButton!!.text.toString().equals(dialogFragment.activity!!.resources.getString(R.string.select_all),true))
                {
                    dialogFragment.selectAllButton!!.setText(dialogFragment.activity!!.resources.getString(R.string.clear_all))
                    // Appends the code of each language in list order; languages!! throws if the
                    // list was never given.
                    for (language in languages!!.indices) {
                        var language = languages[language]
                        var languageCode = language.code

                        selectedCodes.add(languageCode)

                    }
                    adapter!!.notifyDataSetChanged()

                }
                else{
                    dialogFragment.selectAllButton!!.setText(dialogFragment.activity!!.resources.getString(R.string.select_all))
                    selectedCodes.clear()
                    // Both branches set selectAll to false, so the mode makes no difference here.
                    when (adapter!!.mode) {
                        LanguageDialogFragment.VIEW_MODE -> adapter.selectAll = false
                        else -> adapter.selectAll = false
                    }
                    adapter!!.getSelectedCodes().clear()
                    adapter!!.notifyDataSetChanged()

                }

            }
            R.id.action_right -> {

                // Without a connection a toast is shown and nothing is sent.
                if (!ConnectivityChecker.isConnected(dialogFragment.activity!!)) {
                    LanguageDialogFragment.showCheckInternetError(dialogFragment)
                    return
                }
                if (ConnectivityChecker.isConnected(dialogFragment.activity!!)) {

                    if (selectedCodes.size > 0) {

                        AppConstants.languageUpdateState = 0

                        var languageList : String = ""

                        //Add as selected multiple languages and pass to api calling
                        for (language in selectedCodes){
                            languageList = MiscHelpers.concatWithChar(languageList, language, ',')
                        }

                        //Trim the final comma
                        languageList = languageList.substring(0,languageList.length.minus(1))

                        sdk.getUserManager().updateUserPreferences(languageList, WatchlistUserCallback(dialogFragment, this, progressBar))

                        if (ConnectivityChecker.isConnected(dialogFragment.activity!!)) {
                            // With no logged user the same string is also saved in the preference
                            // manager, a MainActivity host restores its home fragment, and the
                            // dialog is cancelled without waiting for the update callback.
                            if( OttSdkUtils.getOrCreatePreferenceManager(dialogFragment.activity).getLoggedUser()==null){
                                OttSdkUtils.getOrCreatePreferenceManager(dialogFragment.activity).setPreferedMultiLanguages(languageList)
                                val act = dialogFragment.activity
                                if (act is MainActivity) {
                                    act.restoreHomeFragment()
                                }
                                dialog.cancel()
                            }
                            // Shown in both cases, after the request has already been started.
                            progressBar.visibility = View.VISIBLE
                        } else {
                            LanguageDialogFragment.showCheckInternetError(dialogFragment)
                        }
                    } else {
                        if (ConnectivityChecker.isConnected(dialogFragment.activity!!)) {
                            // An empty selection opens the failure popup, with its text passed
                            // under the dialog_key_message key.
                            val dialogData = HashMap<String, String>()
                            dialogData["dialog_key_message"] =
                                dialogFragment.activity!!.getString(R.string.error_please_select_any_language)

                            NavigationHelper.showDialogByType(dialogFragment.activity, DialogType.DIALOG_FAILURE_POPUP, dialogData, null, null)
                        } else {
                            LanguageDialogFragment.showCheckInternetError(dialogFragment)
                        }

                    }
                } else {
                    LanguageDialogFragment.showCheckInternetError(dialogFragment)
                }
            }
            // Works like the select half of action_left, but the select-all button's label is left
            // unchanged.
            R.id.action_select -> {

                languages!!.indices.forEach {
                    var language = languages[it]
                    var languageCode = language.code

                    selectedCodes.add(languageCode)

                }
                adapter!!.notifyDataSetChanged()

            }

        }
    }
}
