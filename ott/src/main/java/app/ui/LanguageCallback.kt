/*
 * Handles the result of a request on behalf of three different callers, with the mode deciding how
 * the stored objects are read. On success in mode 0 and the default mode, it logs the languages
 * and pushes the logged user's languages to the CleverTap profile and a "profile_language" event.
 * It then restores the home fragment and shows a toast. Mode 0 also hides a progress bar, and the
 * default mode cancels a dialog. Mode 1 copies the AppConstants.bottomTemplates entry whose key
 * matches a string into slot 0 of a caller-supplied array. The work in each branch happens only
 * while the relevant fragment is still added.
 */
package app.ui

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.details2.LanguageDialogFragment
import app.details2.LanguageSelectionListener
import templates.BottomTemplateData
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.ui.fragment.common.CustomDialogFragment
import com.evberen.ott.utils.AnalyticsHelper
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ott.utils.ResultCallback
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.User
import video.laminar.tv.chaupal.android.R

/**
 * mode decides how target, data and extra are cast. In mode 0 they are a LanguageFragment, a
 * LanguageButtonsClickListener and a ProgressBar. In mode 1 they are a key string, a BottomTemplateData
 * array and a CustomDialogFragment. Any other mode uses a LanguageDialogFragment, a
 * LanguageSelectionListener and a Dialog. A mismatched object throws ClassCastException.
 */
class LanguageCallback : ResultCallback {
    /**
     * The mode is fixed at construction and chooses the branch in both onFailure and onSuccess.
     */
    val mode: Int
    val target: Any?
    val data: Any?
    val extra: Any?

    constructor(fragment: Fragment, data: Any?, extra: Any?, mode: Int) {
        this.mode = mode
        target = fragment
        this.data = data
        this.extra = extra
    }

    /**
     * This constructor always sets mode 1. The key string goes in target, the one-slot holder
     * array in data and the dialog in extra.
     */
    constructor(
        target: CustomDialogFragment,
        s: String,
        gS: Array<BottomTemplateData?>
    ) {
        mode = 1
        extra = target
        this.target = s
        data = gS
    }

    override fun onFailure(error: Error) {
        when (mode) {
            0 -> {
                val fragment = target as LanguageFragment
                // A fragment that is no longer added gets no log, toast or progress-bar change.
                if (fragment.isAdded) {
                    AppLogger.log(fragment.tag, "onFailure" + error.message)
                    (extra as ProgressBar).visibility = View.GONE
                    Toast.makeText(fragment.context, error.message, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                (extra as CustomDialogFragment).isAdded
            }
            else -> {
                val dialogFragment = target as LanguageDialogFragment
                if (dialogFragment.isAdded) {
                    AppLogger.log(dialogFragment.TAG, "onFailure" + error.message)
                    (extra as Dialog).cancel()
                }
            }
        }
    }

    override fun onSuccess(response: Any?) {
        when (mode) {
            0 -> {
                val fragment = target as LanguageFragment
                if (fragment.isAdded) {
                    // The response must be a User, or the cast throws. Only its languages are
                    // logged here.
                    val user: User = response as User
                    AppLogger.log(fragment.tag, "onSuccess" + user.languages)
                    val listener = this.data as LanguageButtonsClickListener
                    // Analytics use the logged user read back from the preference manager, not the
                    // response. Nothing is sent when there is no logged user or its languages are
                    // null.
                    val userUpdated = OttSdkUtils.getOrCreatePreferenceManager(
                        listener.fragment.activity
                    ).loggedUser
                    if (userUpdated != null && userUpdated.languages != null) {
                        val map = HashMap<String, Any>()
                        map["Language_Preferences"] = userUpdated.languages
                        CleverTapTracker.getInstance().pushProfile(listener.fragment.activity, map)
                        CleverTapTracker.getInstance().sendEvent(
                            "profile_language",
                            AnalyticsHelper.getInstance().getProfileParams(listener.fragment.activity, "")
                        )
                    }
                    val activity = fragment.activity
                    if (activity is MainActivity) activity.restoreHomeFragment()
                    (extra as ProgressBar).visibility = View.GONE
                    // The fragment was checked as added above, so it is attached and has a
                    // context.
                    val context = fragment.context!!
                    Toast.makeText(
                        context,
                        context.getString(R.string.filter_applied_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            1 -> {
                val customDialogFragment: CustomDialogFragment = extra as CustomDialogFragment
                if (customDialogFragment.isAdded) {
                    // The map's keys are cast to String and compared case-insensitively with
                    // target. The first match is written into data[0] and the loop stops. With no
                    // match the slot keeps its earlier value.
                    for ((key, value) in AppConstants.bottomTemplates) {
                        if ((key as String).equals(target as String, true)) {
                            (this.data as Array<BottomTemplateData?>)[0] = value as BottomTemplateData?
                            break
                        }
                    }
                }
            }
            else -> {
                // The default mode mirrors mode 0 with the dialog-based objects. It shows the
                // toast first and then cancels the dialog instead of hiding a progress bar.
                val dialogFragment = target as LanguageDialogFragment
                if (dialogFragment.isAdded) {
                    val user: User = response as User
                    AppLogger.log(dialogFragment.TAG, "onSuccess" + user.languages)
                    val listener = this.data as LanguageSelectionListener
                    val userUpdated = OttSdkUtils.getOrCreatePreferenceManager(
                        listener.dialogFragment.activity
                    ).loggedUser
                    // The CleverTap profile push and event are skipped when there is no logged
                    // user or it has no languages.
                    if (userUpdated != null && userUpdated.languages != null) {
                        val map = HashMap<String, Any>()
                        map["Language_Preferences"] = userUpdated.languages
                        CleverTapTracker.getInstance().pushProfile(listener.dialogFragment.activity, map)
                        CleverTapTracker.getInstance().sendEvent(
                            "profile_language",
                            AnalyticsHelper.getInstance().getProfileParams(
                                listener.dialogFragment.activity,
                                ""
                            )
                        )
                    }
                    val activity = dialogFragment.activity
                    if (activity is MainActivity) activity.restoreHomeFragment()
                    Toast.makeText(
                        dialogFragment.context,
                        dialogFragment.getString(R.string.filter_applied_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    (extra as Dialog).cancel()
                }
            }
        }
    }
}
