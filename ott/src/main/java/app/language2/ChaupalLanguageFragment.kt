/*
 * Hosts a language picker screen. onAttach captures the host activity and SDK, onCreateView reads
 * the launch arguments, loads configs and sets up a vertical RecyclerView, and loadLanguages works
 * out which languages start selected and, on refresh, installs a LanguageAdapter over the content
 * language list. The adapter writes into this fragment's selectedLanguages, languageTitles and
 * selected code and name fields, so both share that state. saveLanguageSelection stores the choice
 * in preferences and the SDK, reports the previous and current selections to analytics, and
 * requests fresh user info and configuration. handleBack picks its route from the source argument.
 */
package app.language2

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.DialogType
import app.analytics2.PlanType
import app.analytics2.ScreenType
import app.api.FocusRunnable
import app.auth.ClickHandler
import app.callbacks.FragmentCallback
import network.ConnectivityChecker
import app.ui.BaseContentFragment
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AnalyticsHelper
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.CleverTapTracker
import com.evberen.ott.utils.CommonUtils
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ott.utils.AppPreferences
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.User
import com.evberen.ottsdk.model.user.Configs
import com.evberen.ottsdk.model.user.ContentLanguage
import video.laminar.tv.chaupal.android.R

open class ChaupalLanguageFragment : BaseContentFragment<Any>() {
    private lateinit var rootLayout: RelativeLayout
    private lateinit var clientLogo: ImageView
    @JvmField var languageRecyclerView: RecyclerView? = null
    @JvmField var saveButton: Button? = null
    @JvmField var ottSdk: OttSDK? = null
    lateinit var loggedUser: User
    private lateinit var languageAdapter: LanguageAdapter
    private var activity1: FragmentActivity? = null
    private lateinit var configs: Configs
    private var buttonLayoutParams: RelativeLayout.LayoutParams? = null
    /**
     * The same list instance is handed to LanguageAdapter, so rows it checks and the codes
     * loadLanguages computes land in one list.
     */
    @JvmField val selectedLanguages: ArrayList<String> = arrayListOf()
    /**
     * Snapshot taken at the end of loadLanguages and sent as "previous_selection" when saving.
     */
    private var previousSelectedLanguages: ArrayList<String> = arrayListOf()
    private var contentLanguages: List<ContentLanguage> = ArrayList()
    /**
     * Comma separated codes from the PREFERRED_LANGUAGES argument; when empty, loadLanguages has
     * no defaults to match against and selects nothing.
     */
    private var preferredLanguages: String = ""
    var languageList: List<Any> = ArrayList()
    @JvmField var languageTitles: MutableList<String> = ArrayList()
    @JvmField var isRefreshing = false
    /**
     * The adapter pre-checks the row whose code tag equals this value and records that row as the
     * selected code and name.
     */
    @JvmField var defaultCode = "all"
    /**
     * Set from SOURCE, then SOURCE_KEY; it picks the background in onCreateView and the route in
     * handleBack.
     */
    private var source2 = ""
    @JvmField var selectedLanguageName: String = ""
    @JvmField var selectedLanguageCode: String = ""
    companion object {
        const val NO_POSITION = 0
        const val DEFAULT_STATE = 0
    }
    /**
     * Reads the lateinit configs set in onCreateView; calling this before then throws
     * UninitializedPropertyAccessException.
     */
    fun getConfig(): Configs {
        return configs
    }
    override fun loadContent() {
    }

    /**
     * Rebuilds selectedLanguages from the default codes, then on refresh shows a new adapter; it
     * depends on onCreateView having run, since getConfig reads configs.
     */
    fun loadLanguages(isRefresh: Boolean) {

        selectedLanguages.clear()
        var defaultLanguages = ArrayList<String>()
        if (preferredLanguages.isNotEmpty()) {
            // The regex trims spaces around each comma and dropLastWhile removes trailing empty
            // pieces, so "hi, pa ,en," becomes [hi, pa, en].
            val tempArray = preferredLanguages.split(Regex("\\s*,\\s*"))
            defaultLanguages = tempArray.dropLastWhile { it.isEmpty() }.toCollection(ArrayList())
        }
        val preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(activity1)

        // With a stored user, the selection comes from that user's saved languages filtered by the
        // defaults; without one, it comes from the app's content languages filtered the same way.
        if (preferenceManager.loggedUser != null) {
            val prefLang = OttSdkUtils.getOrCreatePreferenceManager(activity1).loggedUser.languages
            AppLogger.log("TAG", "preferredLanguages :: $prefLang")
            if (prefLang.isNotEmpty()) {
                val langArray = prefLang.split(",")
                for (l in langArray) {
                    for (i in 0 until defaultLanguages.size) {
                        // Empty and "all" entries are never selected; every other user entry is
                        // added once for each case-insensitive match and keeps the user's
                        // spelling, so user "PA,all" with defaults [hi, pa] gives [PA].
                        if (l.isNotEmpty() && !l.equals("all", true)) {
                            if (defaultLanguages[i].equals(l, true)) {
                                selectedLanguages.add(l)
                            }
                        }

                    }
                }
            }
        } else {
            contentLanguages =
                OttSdkUtils.getApplicationManager2(activity1).contentLanguages
            val length = contentLanguages.size
            if (preferredLanguages.isNotEmpty()) {
                for (i in 0 until length) {
                    for (j in 0 until defaultLanguages.size) {
                        if (contentLanguages[i].code.equals(defaultLanguages[j], true)) {
                            AppLogger.log(
                                "defaultLanguages",
                                defaultLanguages[j] + " true  " + contentLanguages[i].code
                            )
                            selectedLanguages.add(contentLanguages[i].code)
                            // break stops at the first matching default, so each content language
                            // code is added at most once, in content-language order.
                            break
                        }else{
                            AppLogger.log(
                                "defaultLanguages",
                                defaultLanguages[j] + " false  " + contentLanguages[i].code
                            )
                        }

                    }
                }
            } else {
                for (i in 0 until length) {
                }
            }
        }
        val count = selectedLanguages.size
        val languageData = getConfig().contentLanguageData

        if (getConfig().contentLanguageData != null && getConfig().contentLanguageData.isNotEmpty()) {
            getConfig().contentLanguageData
        }
        val contentLanguageList = CommonUtils.getContentLanguages(context)


        // Only a refresh swaps the list and adapter; otherwise just the selection and its snapshot
        // change.
        if (isRefresh) {
            languageList = contentLanguageList
            if (languageList.size > 0) {
                if (languageRecyclerView != null) {
                    languageAdapter =
                        LanguageAdapter(
                            this@ChaupalLanguageFragment,
                            languageList,
                            activity1,
                            selectedLanguages,
                            this
                        )
                    languageRecyclerView!!.adapter = languageAdapter

                    val handler = Handler()
                    // FocusRunnable runs 500 ms later on the calling thread's looper, after the
                    // new adapter has been set.
                    handler.postDelayed(
                        FocusRunnable(
                            this@ChaupalLanguageFragment,
                            26
                        ),
                        500
                    )
                }
            }
            // Loading is cleared on every refresh, even when the list is empty or the RecyclerView
            // is absent.
            setLoading(false)
        }
        // The snapshot is taken after the selection is built, so saveLanguageSelection reports
        // what was selected when the screen loaded.
        previousSelectedLanguages.clear()
        previousSelectedLanguages.addAll(selectedLanguages)
    }


    /**
     * Clears loading, then shows the server message in a failure dialog when online or a
     * check-internet toast when offline; error.message must be non-null or the !! throws.
     */
    fun showLoadError(error: Error) {
        setLoading(false)
        val severBasedError = HashMap<String, String>()
        severBasedError["dialog_key_message"] = error.message!!
        if (ConnectivityChecker.isConnected(activity1)) {
            NavigationHelper.showDialogByType(
                activity1,
                DialogType.DIALOG_FAILURE_POPUP,
                severBasedError,
                null,
                null
            )
        } else {
            Toast.makeText(
                activity1!!,
                activity1!!.resources.getString(R.string.error_checkinternet),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun saveLanguageSelection(list: List<String>, map: HashMap<String, String>) {
        // A stored name of "all" is replaced by the passed list joined with commas, so [Hindi,
        // Punjabi] is saved as "Hindi,Punjabi".
        if (selectedLanguageName.equals("all", true)) {
            selectedLanguageName = list.joinToString(",")
        }
        // commit writes synchronously, so the "contentLanguage" value read back for the SDK below
        // is the one just saved.
        AppPreferences.getInstance(activity).editor
            .putString("contentLanguageName", selectedLanguageName).commit()
        AppPreferences.getInstance(activity).editor
            .putString("contentLanguage", selectedLanguageCode).commit()


        OttSDK.getInstance().preferenceManager
            .setPreferedLanguages(AppPreferences.getInstance(activity).preferences.getString("contentLanguage", ""))
        val previousSelections: String = previousSelectedLanguages.joinToString(",")
        map["previous_selection"] = previousSelections
        // Falls back to an empty string when the helper holds no current selection.
        val currentSelection: String = AnalyticsHelper.getInstance().selectedLanguages ?: ""
        map["current_selection"] = currentSelection
        CleverTapTracker.getInstance()
            .sendEvent(AnalyticsHelper.getInstance().preferredLanguageKey, map)
        OttSdkUtils.getUserInfo2(activity1, FragmentCallback(this, false, 4))

        AppPreferences.getInstance(activity1).editor.putBoolean("pref_key_reload_data", true)
            .commit()
        AppPreferences.getInstance(activity1).editor
            .putBoolean("pref_key_reload_data_catchup", true).commit()
        // ottSdk is set in onAttach; the configuration result goes to AppManagerRefreshCallback
        // bound to this fragment.
        ottSdk!!.applicationManager.getConfigurationData(
            null,
            AppManagerRefreshCallback(this)
        )
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        activity1 = getActivity()
        ottSdk = OttSdkUtils.getSdk(activity1)
        // Missing arguments or an unparsable screen type throw into the empty catch, so attaching
        // does not fail here.
        try {
            if (arguments!!.containsKey(AppConstants.SCREEN_TYPE)) {
                ScreenType.fromValue((arguments!!.getString(AppConstants.SCREEN_TYPE)))
            }
        } catch (e: Exception) {
        }
    }

    fun handleBack() {
        // For example, source "splash_screen" opens the package screen tagged "splash_screen"; any
        // source other than the two named ones restarts MainActivity and finishes the current
        // activity.
        if (source2.equals("PackageFragment", true)) {
            val fragmentManager = activity1!!.supportFragmentManager
            NavigationHelper.showPackageFragment(
                activity,
                PlanType.REGISTER_WITH_PLAN,
                null,
                "Language_screen"
            )
        } else if (source2.equals("splash_screen", true)) {
            NavigationHelper.showPackageFragment(
                activity,
                PlanType.REGISTER_WITH_PLAN,
                null,
                "splash_screen"
            )
        } else {
            NavigationHelper.restartMainActivity(activity1, true)
            activity1!!.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_language_chaupal, container, false)
        // A missing arguments bundle is replaced by an empty one, so the lookups below simply find
        // nothing.
        var bundle = arguments
        if (bundle == null)
            bundle = Bundle()
        if (bundle.getString(AppConstants.PREFERRED_LANGUAGES) != null) {
            preferredLanguages = bundle.getString(AppConstants.PREFERRED_LANGUAGES)!!
        }
        if (bundle.getString(AppConstants.SOURCE) != null) {
            source2 = bundle.getString(AppConstants.SOURCE)!!
        }
        // SOURCE_KEY is read last, so it wins when both keys are present.
        if (bundle.getString(AppConstants.SOURCE_KEY) != null) {
            source2 = bundle.getString(AppConstants.SOURCE_KEY)!!
        }
        AppPreferences.getInstance(activity1)


        var preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(activity1)
        // loggedUser stays uninitialized when no user is stored, and reading it then throws.
        preferenceManager.loggedUser?.let { loggedUser = it }
        OttSdkUtils.getUserInfo2(activity1, FragmentCallback(this, true, 4))

        // This must be set before loadLanguages runs, because that method reads it through
        // getConfig.
        configs = OttSdkUtils.getAppConfigurations2(activity1)
        bindErrorViews(view)
        rootLayout = view.findViewById<RelativeLayout>(R.id.rootLayout)!!
        clientLogo = view.findViewById<ImageView>(R.id.client_logo)!!
        saveButton = view.findViewById(R.id.save_button)
        buttonLayoutParams = saveButton!!.layoutParams as RelativeLayout.LayoutParams
        // Under settings the logo is hidden and the save button gets a 50 px bottom margin, since
        // setMargins takes pixels.
        if (source2.equals("settings", true)) {
            rootLayout.background = resources.getDrawable(R.drawable.settings_border)
            clientLogo.visibility = View.GONE
            buttonLayoutParams?.setMargins(0, 0, 0, 50)
        } else rootLayout.background =
            resources.getDrawable(R.drawable.bg_gredient_for_profiles)
        val tvTitle = view.findViewById<TextView>(R.id.fragment_heading)
        val errorTextView = view.findViewById<TextView>(R.id.error_text_view)
        saveButton!!.visibility = View.GONE
        languageRecyclerView = view.findViewById(R.id.languageRecyclerView)
        languageRecyclerView!!.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(
            activity1, LinearLayoutManager.VERTICAL, false

        )

        languageRecyclerView!!.setLayoutManager(layoutManager)

        // Clicks go to a ClickHandler built with this fragment and 14; focus changes use the
        // single FocusScaleListener instance.
        saveButton!!.setOnClickListener(ClickHandler(this, 14))
        saveButton!!.onFocusChangeListener =
            FocusScaleListener.instance
        return view
    }


    override fun onResume() {
        super.onResume()
        /**
         * hide logo && hide gradient
         */
        if ("acmeandroidtv".contains("acme")) {
            // Only a MainActivity host has these views, and ?. skips either one when it is null.
            if ((activity1) is MainActivity) {
                (activity1 as MainActivity).bottomAppLogoView?.visibility =
                    View.GONE

                (activity1 as MainActivity).bottomGradientView?.visibility =
                    View.GONE

            }
        }
    }

    /** The titles of the listed languages (the same list), as the save click reads them. */
    @JvmField val languages: MutableList<String> = languageTitles

    fun showProgress(show: Boolean) = setLoading(show)
}
