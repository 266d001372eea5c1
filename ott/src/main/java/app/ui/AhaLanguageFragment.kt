/*
 * Builds the language picker screen and sends the chosen languages to the user's preferences. On
 * view creation it parses the content-language JSON from the app configuration into LanguageItem
 * rows. It then fills a list of preselected codes, taken from the logged user's languages or, for
 * a guest, from the stored "contentLanguage" preference. Both lists go to a LanguageAdapter.
 * Pressing the apply button calls applySelectedLanguages, which joins the codes with commas and
 * calls updateUserPreferences with a LoginCallback. For a guest it also saves the codes locally
 * and restores the home fragment.
 */
package app.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.DialogType
import network.ConnectivityChecker
import language.LanguageItem
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.AppPreferences
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.model.user.Configs
import com.evberen.ottsdk.utils.OttLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import video.laminar.tv.chaupal.android.R

class AhaLanguageFragment : BaseContentFragment<Any>() {
    /**
     * Both views are found in onViewCreated and stay null before that. The ?. calls on them do
     * nothing until the view exists.
     */
    @JvmField var applyButton: AppCompatButton? = null
    @JvmField var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_menu_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindErrorViews(view)
        bindHeaderViews(view)
        var storedLanguages = ""
        updateHeader("language", "Languages", "", -1)
        val annotation: AppCompatTextView = view.findViewById<View>(R.id.language_screen_header) as AppCompatTextView
        applyButton = view.findViewById<View>(R.id.apply_language) as AppCompatButton?
        val languageRecyclerView = view.findViewById<View>(R.id.languages_list) as RecyclerView
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar?
        val layoutManager: LinearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        applyButton?.isFocusable = true
        val description: String? = activity?.getString(R.string.aha_language_description)
        // Each "100%" in the description is wrapped in an orange font tag before the HTML is
        // parsed, so only that text is coloured. The match is case-sensitive because ignoreCase is
        // false.
        annotation.text = Html.fromHtml(description?.replace("100%", "<font color ='#FF6D2E'>100%</font>", false))
        languageRecyclerView.isFocusable = true
        languageRecyclerView.layoutManager = layoutManager
        languageRecyclerView.setHasFixedSize(true)
        val data: ArrayList<LanguageItem>
        progressBar?.visibility = View.VISIBLE
        val configs: Configs = OttSdkUtils.getAppConfigurations2(activity)
        var contentLang: String? = null
        // A null or empty config string leaves contentLang null. The next line turns that into a
        // JSONException, so the catch is reached and data stays an empty list.
        if (configs.getContentLanguageData() != null && configs.getContentLanguageData().length > 0) {
            contentLang = configs.getContentLanguageData()
        }
        data = ArrayList()
        try {
            val rootObject = JSONObject(contentLang ?: throw JSONException("No content language data"))
            val itemsArray: JSONArray = rootObject.optJSONArray("items")!!
            // Each element must be a JSON object; if one is not, getJSONObject throws and the rows
            // added so far are kept. Missing fields become "" through optString, so
            // {"title":"Hindi","code":"hi"} gives LanguageItem("Hindi", "hi", "", "").
            for (i in 0..itemsArray.length() - 1) {
                val title = itemsArray.getJSONObject(i).optString("title")
                val code = itemsArray.getJSONObject(i).optString("code")
                val logoImage = itemsArray.getJSONObject(i).optString("langImage")
                val actorImgURl = itemsArray.getJSONObject(i).optString("actorImage")
                data.add(LanguageItem(title, code, logoImage, actorImgURl))
            }
        } catch (e: JSONException) {
            e.message
        }
        // This one list object is given to the adapter and captured by the apply button's lambda.
        // Any change the adapter makes to it is therefore what gets applied.
        val selectedLanguages: MutableList<String> = ArrayList()
        if (OttSdkUtils.getOrCreatePreferenceManager(activity).loggedUser != null) {
            val userLanguage = OttSdkUtils.getOrCreatePreferenceManager(activity).loggedUser.languages
            if (userLanguage != null && userLanguage.length > 0) {
                // Empty pieces and any casing of "all" are skipped. For example, "hi,ALL,,te"
                // gives ["hi", "te"].
                val languages: List<String> = userLanguage.split(",")
                for (s in languages.toTypedArray()) {
                    if (s.length > 0) {
                        if (s.equals("all", true)) continue
                        selectedLanguages.add(s)
                    }
                }
            }
        } else {
            // Guest path: the stored preference is used only when it is non-empty. Otherwise
            // storedLanguages stays "" and nothing is preselected.
            if (AppPreferences.getInstance(activity) != null && AppPreferences.getInstance(activity).preferences.getString(
                    "contentLanguage", ""
                ) != null && AppPreferences.getInstance(activity).preferences.getString(
                    "contentLanguage", ""
                )?.length?.compareTo(0)!! > 0
            ) storedLanguages = AppPreferences.getInstance(activity).preferences.getString("contentLanguage", "")!!
            if (storedLanguages.length > 0) {
                val sLanguages: List<String> = storedLanguages.split(",")
                for (str in sLanguages.toTypedArray()) {
                    if (str.length > 0) {
                        if (str.equals("all", true)) continue
                        selectedLanguages.add(str)
                    }
                }
            }
        }
        languageRecyclerView.adapter = LanguageAdapter(this, data, selectedLanguages, false)
        applyButton?.setOnClickListener { applySelectedLanguages(selectedLanguages) }
        OttLog.error("AhaLanguageFragment", "onViewCreated")
    }

    fun applySelectedLanguages(selectedLanguages: List<String>) {
        // With no connection, a toast is shown and no request is sent.
        if (!ConnectivityChecker.isConnected(activity)) {
            showNetworkError()
            return
        }
        if (selectedLanguages.size > 0) {
            AppConstants.languageRefreshState = 0
            var selectedLanguage = ""
            // The loop appends a trailing comma after each code, and the substring removes the
            // last one. For example, ["hi","te"] gives "hi,te," and then "hi,te". Because the list
            // size is above 0 there is always a comma to strip.
            for (lang in selectedLanguages) {
                selectedLanguage = "$selectedLanguage$lang,"
            }
            val languages = selectedLanguage.substring(0, selectedLanguage.length - 1)
            // The request is sent before the second connectivity check below. Being offline at
            // that point only skips the guest save and the progress bar, and the server call has
            // already been made.
            OttSdkUtils.getSdk(activity).userManager.updateUserPreferences(
                languages,
                LoginCallback(this)
            )
            if (!ConnectivityChecker.isConnected(activity)) {
                showNetworkError()
                return
            }
            // A guest has no server-side profile in this flow, so the codes are also stored
            // locally and MainActivity rebuilds its home fragment.
            if (OttSdkUtils.getOrCreatePreferenceManager(activity).loggedUser == null) {
                OttSdkUtils.getOrCreatePreferenceManager(activity).setPreferedMultiLanguages(languages)
                if (activity is MainActivity) (activity as MainActivity).restoreHomeFragment()
            }
            progressBar?.visibility = View.VISIBLE
        } else {
            if (!ConnectivityChecker.isConnected(activity)) {
                showNetworkError()
                return
            }
            // An empty selection shows a failure popup asking the user to pick a language.
            val data = HashMap<String?, String?>()
            data["dialog_key_message"] = requireActivity().getString(R.string.error_please_select_any_language)
            NavigationHelper.showDialogByType(activity, DialogType.DIALOG_FAILURE_POPUP, data, null, null)
        }
    }

    fun showNetworkError() {
        Toast.makeText(activity, getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show()
    }

    /**
     * Content is built directly in onViewCreated, so this hook has nothing to load.
     */
    override fun loadContent() {}

    companion object {
        const val DEFAULT_MODE = 0
    }
}
