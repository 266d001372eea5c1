/*
 * Runs a screen where the user picks content languages or the app's display language, and saves
 * the choice to the user's profile through the OTT SDK. onCreateView binds the views and chooses a
 * grid or list layout from the AppConfig flags, then posts a delayed task on the radio group.
 * switchLanguageTab follows the checked radio button and swaps in a LanguageSelectionAdapter over
 * either contentList or languageItems. saveLanguageSelection reads the same isContentTab flag and
 * selection lists to decide which preference to update, and hands the reply to a callback object.
 * The companion helpers restart MainActivity and push the saved languages to CleverTap.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.DialogType
import app.callbacks.FragmentCallback
import app.context.AnalyticsTracker
import network.ConnectivityChecker
import app.purchase.MiscHelpers
import app.tasks4.TaskRunnable
import util.StringUtils
import com.evberen.ott.OttApplication
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AppConfig
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.AnalyticsHelper
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.AppPreferences
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.model.User
import com.evberen.ottsdk.model.user.ContentLanguage
import video.laminar.tv.chaupal.android.R

class LanguageSelectionFragment : Fragment() {

    companion object {
        /**
         * Public constant; no code in this class reads it.
         */
        const val DEFAULT_SELECTION = 0

        @JvmStatic
        fun restartApp(fragment: LanguageSelectionFragment) {
            // Clears FLAG_NOT_TOUCHABLE before leaving, so the new activity does not inherit a
            // window that ignores touches.
            fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val _intent = Intent(fragment.activity, MainActivity::class.java)
            _intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // CLEAR_TASK together with NEW_TASK removes every activity in the task, so
            // MainActivity starts fresh with the new language settings; finish() then closes the
            // current activity.
            _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            fragment.startActivity(_intent)
            fragment.requireActivity().finish()
        }

        @JvmStatic
        fun trackLanguagePreference(fragment: LanguageSelectionFragment) {
            val logged_user: User? = OttSdkUtils.getPreferenceManager2(fragment.activity).getLoggedUser()
            // Nothing is sent when no user is logged in or the user has no stored languages.
            if (logged_user != null && logged_user.languages != null) {
                val parms = HashMap<String, String>()
                parms["Language_Preferences"] = logged_user.languages
                // The languages string is stored on the CleverTap profile under
                // "Language_Preferences" before the "profile_language" event goes out with the
                // general profile parameters.
                CleverTapTracker.getInstance().pushProfile(fragment.activity, parms)
                CleverTapTracker.getInstance().sendEvent(
                    "profile_language",
                    AnalyticsHelper.getInstance().getProfileParams(fragment.activity, ""))
            }
        }
    }

    @JvmField val TAG: String = LanguageSelectionFragment::class.java.simpleName

    private var languageRecyclerView: RecyclerView? = null
    @JvmField var languageAdapter: LanguageSelectionAdapter? = null
    private var progressBar: ProgressBar? = null
    /**
     * Chooses the branch in saveLanguageSelection: true saves content languages, false saves the
     * display language; onCreateView and switchLanguageTab change it.
     */
    @JvmField var isContentTab = true
    /**
     * Content languages shown in the grid; switchLanguageTab builds an adapter only when this is
     * non-null and non-empty.
     */
    @JvmField var contentList: List<ContentLanguage?>? = null
    private var contentLangBtn: RadioButton? = null
    private var displayLangBtn: RadioButton? = null
    private var subTitleText: AppCompatTextView? = null
    /**
     * Content language values joined into the comma list sent by saveLanguageSelection; the getter
     * throws while this is null.
     */
    @JvmField var selectedLanguages: ArrayList<String>? = null
    @JvmField var isMultiSelect = false
    @JvmField var selectedDisplay_language: ArrayList<String>? = null
    /**
     * Fixed display language options; buildLanguageItems turns them into ContentLanguage entries
     * in languageItems.
     */
    private val languageList: MutableList<DisplayLanguage> = ArrayList()
    private var gridLayoutManager: GridLayoutManager? = null
    @JvmField var actionLeftButton: Button? = null
    @JvmField var actionRightButton: Button? = null
    @JvmField var actionSelectButton: Button? = null
    @JvmField var isRequestPending = false
    @JvmField var pendingCount = 0
    /**
     * Read by no code in this class.
     */
    @JvmField var isLastColumn: Boolean? = false
    @JvmField var attachedContext: Context? = null




    /**
     * The getters below throw UninitializedPropertyAccessException while their field is null, so
     * view getters used before onCreateView fail loudly instead of returning null.
     */
    fun getSelectedDisplayLanguage(): java.util.ArrayList<String> {
        return this.selectedDisplay_language ?: throw UninitializedPropertyAccessException("selectedDisplay_language")
    }

    fun getContentLangBtn(): RadioButton {
        return this.contentLangBtn ?: throw UninitializedPropertyAccessException("contentLangBtn")
    }

    fun getDisplayLangBtn(): RadioButton {
        return this.displayLangBtn ?: throw UninitializedPropertyAccessException("displayLangBtn")
    }

    fun getLanguageRecyclerView() = languageRecyclerView ?: throw UninitializedPropertyAccessException("languageRecyclerView")

    fun getProgressBar() = progressBar ?: throw UninitializedPropertyAccessException("progressBar")

    fun getSelectedLanguages() = selectedLanguages ?: throw UninitializedPropertyAccessException("selectedLanguages")

    fun getSubTitleText() = subTitleText ?: throw UninitializedPropertyAccessException("sub_title_text")

    /**
     * Display language entries shown by the list adapter; preselectDisplayLanguage and
     * saveLanguageSelection read and write their isSelected flags.
     */
    @JvmField val languageItems = mutableListOf<ContentLanguage>()
    @JvmField val ottSdk: OttSDK = OttSdkUtils.getSdk(activity)

    @JvmField val preferenceStore = AppPreferences.getInstance(context)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }


    /**
     * Each call appends the two entries again, so calling it more than once gives duplicate
     * options.
     */
    fun addLanguageOptions() {
        languageList.add(DisplayLanguage("French", "French", true, "FRE"))
        languageList.add(DisplayLanguage("English", "English", false, "ENG"))
    }

    /**
     * Appends to languageItems without clearing it, so it should run once after
     * addLanguageOptions; a repeat call duplicates every entry.
     */
    fun buildLanguageItems() {
        for (item in languageList) {
            val language = ContentLanguage().apply {
                displaytText = item.displayText
                name = item.name
                isSelected = item.selected
                code = item.languageCode
            }
            languageItems.add(language)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Starts the user info request before the view exists; the reply goes to a
        // FragmentCallback that holds this fragment.
        OttSdkUtils.getUserInfo2(activity, FragmentCallback(this, false, 1))
        val view = inflater.inflate(R.layout.fragment_new_language_new, container, false)
        val relativeLayout2 = view.findViewById<View>(R.id.rl_main_layout) as RelativeLayout
        val radio_group = view.findViewById<View>(R.id.radiogroup_for_content) as RadioGroup
        relativeLayout2.visibility = View.VISIBLE
        languageRecyclerView = view.findViewById<View>(R.id.languageRecyclerView) as RecyclerView
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar
        contentLangBtn = view.findViewById<View>(R.id.contentLangBtn) as RadioButton
        displayLangBtn = view.findViewById<View>(R.id.displayLangBtn) as RadioButton
        subTitleText = view.findViewById<View>(R.id.fragment_sub_heading) as AppCompatTextView
        actionLeftButton = view.findViewById(R.id.action_left)
        actionRightButton = view.findViewById(R.id.action_right)
        actionSelectButton = view.findViewById(R.id.action_select)
        var heading: AppCompatTextView? = view.findViewById<View>(R.id.fragment_heading) as AppCompatTextView
        var text: AppCompatTextView? = view.findViewById<View>(R.id.fragment_sub_heading) as AppCompatTextView
        // The default is a three-column grid for content languages.
        gridLayoutManager = GridLayoutManager(activity, 3)
        // With both flags set the user can switch tabs. With only multi-language support the
        // screen shows just the display language list in one column. With neither flag the radio
        // group keeps its layout visibility and the content tab stays active.
        if(AppConfig.supportMultiLanguage && AppConfig.multilingualSwitchEnabled) {
            radio_group.visibility=View.VISIBLE
        } else if(AppConfig.supportMultiLanguage) {
            actionSelectButton!!.visibility = View.GONE
            radio_group.visibility=View.GONE
            isContentTab = false
            gridLayoutManager = GridLayoutManager(activity, 1)
        }
        // The progress bar stays visible until later code hides it, for example switchLanguageTab
        // in the content branch.
        getLanguageRecyclerView().layoutManager = gridLayoutManager ?: throw UninitializedPropertyAccessException("gridLayoutManager")
        getProgressBar().visibility = View.VISIBLE
        // Handler() binds to the looper of the current thread, which is the main thread here; the
        // task runs one second later with this fragment and the radio group.
        Handler().postDelayed(TaskRunnable(this, radio_group, 26), 1000)
        return view
    }

    fun saveLanguageSelection() {
        var selectedLanguage = ""
        if (isContentTab) {
            // Without a connection the save stops early and nothing is sent or stored.
            if (!ConnectivityChecker.isConnected(context)) {
                showNoInternetToast()
                return
            }
            if (getSelectedLanguages().isNotEmpty()) {
                AppConstants.languageSelectionMode = 0
                for (s in getSelectedLanguages()) {
                    selectedLanguage = MiscHelpers.concatWithChar(selectedLanguage, s, ',')
                }
                // Drops the last character of the joined string before it is sent as the
                // preference value.
                selectedLanguage = selectedLanguage.substring(0, selectedLanguage.length - 1)
                // The request starts before the second connectivity check and before the local
                // fallback below; ProfileFetchCallback handles the reply.
                ottSdk.userManager.updateUserPreferences(selectedLanguage, ProfileFetchCallback(this))
                if (!ConnectivityChecker.isConnected(context)) {
                    showNoInternetToast()
                    return
                }
                // With no logged user the choice is also stored locally in preferedMultiLanguages
                // and the home fragment is restored at once.
                if (ottSdk.preferenceManager.loggedUser == null) {
                    ottSdk.preferenceManager.preferedMultiLanguages = selectedLanguage
                    if (activity is MainActivity) {
                        (activity as MainActivity).restoreHomeFragment()
                    }
                }
                getProgressBar().visibility = View.VISIBLE
            } else {
                if (!ConnectivityChecker.isConnected(context)) {
                    showNoInternetToast()
                    return
                }
                val messageParms = HashMap<String, String>()
                val error_text = requireActivity().getString(R.string.error_please_select_any_language)
                messageParms["dialog_key_message"] = error_text
                NavigationHelper.showDialogByType(activity, DialogType.DIALOG_FAILURE_POPUP, messageParms, null, null)
            }
        } else {
            if (!this.isContentTab) {
                for (i in languageItems.indices) {
                    if (languageItems[i].isSelected) {
                        // Each selected code is added followed by a comma; with French and English
                        // both selected this builds "FRE,ENG,".
                        selectedLanguage = StringUtils.builder(selectedLanguage).append(languageItems[i].code).append(',').toString()
                    }
                }
                // The trailing comma is removed only when something was added, so "FRE,ENG,"
                // becomes "FRE,ENG" and an empty selection stays "".
                if (selectedLanguage.contains(",")) {
                    selectedLanguage = selectedLanguage.substring(0, selectedLanguage.length - 1)
                }
                // commit() writes the preference synchronously, so it is stored before the SDK
                // call and the language change below.
                preferenceStore.editor.putString("languageName", selectedLanguage).commit()
                val mainActivity = activity as? MainActivity
                val languageCode = mainActivity?.getDisplayLanguageCode()
                if(AppConfig.supportMultiLanguage) {
                    // The server update and the app language change happen only when the choice
                    // differs from the activity's current display code, compared without case;
                    // choosing the current language again only shows a toast. Without
                    // multi-language support only the preference above is saved.
                    if (!selectedLanguage.equals(languageCode, ignoreCase = true)) {
                        OttSDK.getInstance().getUserManager().updateUserDisplayPreference(
                            selectedLanguage,
                            DisplayLanguageCallback(this, selectedLanguage)
                        )
                        OttApplication.setAppLanguage(context, selectedLanguage)
                        getProgressBar().visibility = View.VISIBLE
                    } else {
                        val errorText = context?.resources?.getString(R.string.select_anotherlanguage)
                        Toast.makeText(context, errorText,Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    fun switchLanguageTab() {
        // The checked radio button decides the tab. Either branch replaces the layout manager and
        // adapter, so this method can run again on every tab change.
        if (getDisplayLangBtn().isChecked()) {
            val resources = resources
            val subHeadingText = resources.getString(R.string.display_lang_sub_heading)
            getSubTitleText().text = subHeadingText
            isContentTab = false
            getDisplayLangBtn().isChecked = true
            getContentLangBtn().isChecked = false
            // Resets the isSelected flags from the activity's current display code before the
            // adapter is built over languageItems.
            preselectDisplayLanguage()
            val radioButtonisChecked = getDisplayLangBtn().isChecked()
            AppLogger.logDebug("isChecked", "radioButtonisChecked$radioButtonisChecked")
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            getLanguageRecyclerView().setLayoutManager(layoutManager)
            // The adapter reads selectedDisplay_language through its getter, which throws if that
            // list was never set.
            languageAdapter = LanguageSelectionAdapter(this,languageItems,
                getSelectedDisplayLanguage(),
                isMultiSelect,
                "display",
                getDisplayLangBtn())
            getLanguageRecyclerView().setAdapter(languageAdapter)
            getDisplayLangBtn().requestFocus()
            // The left button is hidden and then shown again, so after these steps it is visible
            // with the cancel text and the select button is hidden.
            var button = actionLeftButton
            if (button != null) {
                button.visibility = View.GONE
            }
            button = actionLeftButton
            if (button != null) {
                val resources2 = resources
                button.text = resources2.getString(R.string.action_cancel)
            }
            button = actionLeftButton
            if (button != null) {
                button.visibility = View.VISIBLE
            }
            button = actionSelectButton
            if (button != null) {
                button.visibility = View.GONE
            }
        } else if (getContentLangBtn().isChecked()) {
            val gridLayoutManager = GridLayoutManager(activity, 3)
            getLanguageRecyclerView().setLayoutManager(gridLayoutManager)
            // With a null contentList only the layout manager changes. With an empty list the old
            // adapter stays, but the progress bar is hidden and both buttons are shown.
            if (contentList != null) {
                if (!contentList!!.isEmpty()) {
                    languageAdapter = LanguageSelectionAdapter(this,contentList as List<ContentLanguage?>, getSelectedLanguages() as ArrayList<String?>,
                        isMultiSelect,
                        "content",
                        getContentLangBtn())
                    getLanguageRecyclerView().setAdapter(languageAdapter)
                }
                getProgressBar().setVisibility(View.GONE)
                var button = actionLeftButton
                if (button != null) {
                    button.visibility = View.VISIBLE
                }
                button = actionSelectButton
                if (button != null) {
                    button.visibility = View.VISIBLE
                }
            }
        }
    }

    fun attachFocusListener(button: Button?) {
        if (button != null) {
            // Does nothing for a null button.
            button.onFocusChangeListener = ButtonFocusListener2(button, 0)
        }
    }

    fun showNoInternetToast() {
        Toast.makeText(activity,getString(R.string.error_checkinternet),Toast.LENGTH_SHORT).show()
    }


    /**
     * Marks every entry in languageItems whose code matches the activity's display code without
     * case, for example "eng" matches "ENG". displayLanguages starts empty, so the code always
     * comes from MainActivity.
     */
    fun preselectDisplayLanguage() {
        var displayLanguages: String? = ""
        var isSelected = false
        for (i in languageItems.indices) {
            languageItems[i].isSelected = false
        }
        if (displayLanguages!!.trim { it <= ' ' }.isEmpty()) {
            val mainActivity = activity as? MainActivity
            // When the activity is not a MainActivity this gives null, nothing matches and the
            // fallback below applies.
            displayLanguages = mainActivity?.getDisplayLanguageCode()
        }
        for (i in languageItems.indices) {
            val language = languageItems[i]
            if (language.code.equals(displayLanguages, ignoreCase = true)) {
                language.isSelected = true
                isSelected = true
            }
        }
        AppLogger.logInfo("","displayLanguages $displayLanguages")
        // No language matched the current display code: mark every entry as selected
        if (!isSelected) {
            for (i in languageItems.indices) {
                languageItems[i].isSelected = true
            }
        }
    }

}
