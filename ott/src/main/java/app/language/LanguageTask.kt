/*
 * Prepares language data on request in one of two kinds of work, picked by the integer condition
 * and fed through five untyped arguments. Mode 0 reads a JSON document from a URL, stores one
 * field in a shared holder and then signals a waiting thread through a lock and condition. Every
 * other mode builds the content-language picker from the user's stored preferences and the app's
 * content languages. It then attaches a LanguageCardAdapter to the RecyclerView, schedules delayed
 * focus and wires one click listener to the picker's three buttons. Mode 1 targets a
 * LanguageFragment and any other value targets a LanguageDialogFragment.
 */
package app.language

import android.app.Dialog
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.details2.LanguageDialogFragment
import app.details2.LanguageSelectionListener
import app.ui.LanguageCardAdapter
import app.ui.LanguageButtonsClickListener
import app.ui.LanguageFragment
import analytics.PlayerViews
import app.api.FocusRunnable
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.OttSDK
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject
import kotlin.jvm.internal.Ref.ObjectRef
import video.laminar.tv.chaupal.android.R

/**
 * The argument types depend on condition, and each branch casts them directly, so a wrong type for
 * the chosen mode throws ClassCastException inside run.
 */
class LanguageTask(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val condition: Int
) : Runnable {

    /**
     * Everything happens on the thread that runs this task. Modes other than 0 create a Handler
     * with no looper argument and touch views, so they must run on a thread with a Looper, in
     * practice the main thread.
     */
    override fun run() {
        // Only 0 and 1 are matched explicitly; any other value, such as 2 or -1, takes the dialog
        // branch.
        when (condition) {
            0 -> {
                val url = arg1 as URL
                // The caller keeps the same ObjectRef, so writing element here is how the result
                // reaches it; on failure element keeps whatever the caller put there.
                val pubKey = arg2 as ObjectRef<String>
                val hostPublicKey = arg3 as String
                val lock = arg4 as ReentrantLock
                // This local shadows the class's Int condition, so within this branch the name
                // refers to the lock's Condition.
                val condition = arg5 as Condition

                // openConnection sits outside the try, so an exception thrown here skips the
                // finally block and no signal is sent.
                val urlConnection = url.openConnection() as HttpURLConnection
                try {
                    val inputStream = urlConnection.inputStream
                    // readText loads the whole response into memory before parsing.
                    val responseString = inputStream.bufferedReader().readText()
                    urlConnection.inputStream.close()
                    val responseObject = JSONObject(responseString)
                    // optString never returns null: when the key is absent it gives an empty
                    // string, so a missing key cannot be told apart from a blank value.
                    pubKey.element = responseObject.optString(hostPublicKey)
                } catch (e: Exception) {
                    // The log tag is borrowed from PlayerViews, so these messages show up under
                    // that class's name.
                    PlayerViews::class.java.name.let { Log.d(it, e.message?:"Error getting public key") }
                } finally {
                    // After a successful or failed read, the connection is released and the waiter
                    // is woken, so the waiting thread is not left blocked by a bad response.
                    urlConnection.disconnect()
                    // Condition.signal on a ReentrantLock condition must be called while holding
                    // that lock, or it throws IllegalMonitorStateException. signal wakes only one
                    // waiting thread.
                    lock.withLock {
                        condition.signal()
                    }
                }
            }
            // Fragment picker: arg1 RecyclerView, arg2 LanguageFragment, arg3 the fragment's root
            // View, arg4 ProgressBar, arg5 OttSDK.
            1 -> {
                (arg1 as RecyclerView)
                    .let { recyclerview ->
                        (arg2 as LanguageFragment)
                            .let { fragment ->
                                (arg3 as View)
                                    .let { view ->
                                        (arg4 as ProgressBar)
                                            .let { progressBar ->
                                                (arg5 as OttSDK)
                                                    .let { ottSDK ->
                                                        fragment.let { languageFragment ->
                                                            val LANGUAGE_VIEW_TYPE = LanguageFragment.DEFAULT_STATE
                                                            // A fixed-size hint lets the RecyclerView skip
                                                            // re-measuring itself when items change.
                                                            recyclerview.setHasFixedSize(true)
                                                            // The root view must contain action_left,
                                                            // action_right and action_select; a missing id
                                                            // leaves the field null and the !! calls below
                                                            // throw.
                                                            languageFragment.button1 = view.findViewById(R.id.action_left)
                                                            languageFragment.button2 = view.findViewById(R.id.action_right)
                                                            languageFragment.button3 = view.findViewById(R.id.action_select)
                                                            val preferedMultiLanguages = ArrayList<String>()
                                                            // A signed-in user's languages take priority;
                                                            // without one, the locally stored multi-language
                                                            // preference is used.
                                                            if (OttSdkUtils.getOrCreatePreferenceManager(languageFragment.activity)
                                                                    .loggedUser != null
                                                            ) {
                                                                val preferredLanguages = OttSdkUtils.getOrCreatePreferenceManager(
                                                                    languageFragment.activity
                                                                )
                                                                    .loggedUser
                                                                    .languages
                                                                // Logs the raw comma-separated string before it is
                                                                // filtered.
                                                                AppLogger.log(languageFragment.tag, "preferredLanguages :: $preferredLanguages")
                                                                if (!preferredLanguages.isNullOrEmpty()) {
                                                                    // Splitting and filtering example: "hin,,ALL,pun"
                                                                    // becomes ["hin", "pun"]; empty pieces and any case
                                                                    // of "all" are dropped. Duplicates are kept as they
                                                                    // appear.
                                                                    for (preferredLanguage in preferredLanguages.split(",")) {
                                                                        if (preferredLanguage.isNotEmpty() && !preferredLanguage.equals("all", ignoreCase = true)) {
                                                                            preferedMultiLanguages.add(preferredLanguage)
                                                                        }
                                                                    }
                                                                }
                                                            } else {
                                                                // Guest path, filtered exactly the same way as the
                                                                // signed-in path.
                                                                val preferredLanguages = OttSdkUtils.getOrCreatePreferenceManager(
                                                                    languageFragment.activity
                                                                ).getPreferedMultiLanguages()
                                                                if (!preferredLanguages.isNullOrEmpty()) {
                                                                    for (preferredLanguage in preferredLanguages.split(",")) {
                                                                        if (preferredLanguage.isNotEmpty() && !preferredLanguage.equals("all", ignoreCase = true)) {
                                                                            preferedMultiLanguages.add(preferredLanguage)
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // An empty preference list, including one made only
                                                            // of "all" entries, starts the picker with the all
                                                            // option checked.
                                                            var isAllChecked = false
                                                            if (preferedMultiLanguages.isEmpty()) {
                                                                isAllChecked = true
                                                            }

                                                            // A null list is handled as an error, while an empty
                                                            // list just leaves the picker without an adapter.
                                                            val languages = OttSdkUtils.getApplicationManager2(languageFragment.activity).contentLanguages
                                                            val adapter: LanguageCardAdapter?
                                                            if (languages != null) {
                                                                // The adapter is only created for a non-empty list;
                                                                // otherwise it is null and the click listener
                                                                // receives null.
                                                                adapter = if (languages.isNotEmpty()) {
                                                                    val languageAdapter: LanguageCardAdapter = LanguageCardAdapter(
                                                                        languageFragment,
                                                                        languages,
                                                                        preferedMultiLanguages,
                                                                        isAllChecked
                                                                    )
                                                                    // The adapter must be attached before the focus task
                                                                    // runs, since focus can only land on item views that
                                                                    // exist.
                                                                    recyclerview.adapter = languageAdapter
                                                                    // post the focus task with a short delay
                                                                    val rHandler = Handler()
                                                                    // A 300 ms delay gives the RecyclerView time to lay
                                                                    // out its items before FocusRunnable runs. This
                                                                    // branch passes 6 and the dialog branch passes 17.
                                                                    rHandler.postDelayed(FocusRunnable(languageFragment, 6),300)
                                                                    languageAdapter
                                                                } else {
                                                                    null
                                                                }
                                                                // The spinner is hidden for both the non-empty and
                                                                // the empty list.
                                                                progressBar.visibility = View.GONE
                                                            } else {
                                                                progressBar.visibility = View.GONE
                                                                // A null language list hides the spinner and shows a
                                                                // short toast; the buttons are still wired below.
                                                                Toast.makeText(languageFragment.activity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                                                                adapter = null
                                                            }

                                                            // One listener is shared by all three buttons and
                                                            // gets the same preference list that the adapter
                                                            // holds, so both see the same selection.
                                                            val languageClickListener = LanguageButtonsClickListener(
                                                                languages,
                                                                preferedMultiLanguages,
                                                                adapter,
                                                                languageFragment,
                                                                ottSDK,
                                                                progressBar
                                                            )
                                                            // The buttons are wired even when adapter is null,
                                                            // so the listener has to cope with a missing
                                                            // adapter.
                                                            languageFragment.button1!!.setOnClickListener(languageClickListener)
                                                            languageFragment.button2!!.setOnClickListener(languageClickListener)
                                                            languageFragment.button3!!.setOnClickListener(languageClickListener)
                                                        }
                                                    }
                                            }
                                    }
                            }
                    }
            }
            else -> {
                (arg1 as RecyclerView)
                    .let { recyclerview ->
                        (arg2 as LanguageDialogFragment)
                            .let { languageDialog ->
                                (arg3 as Dialog)
                                    .let { languageDialog2 ->
                                        (arg4 as ProgressBar)
                                            .let { progressBar ->
                                                (arg5 as OttSDK)
                                                    .let { ottSDK ->
                                                        languageDialog.let { languageFragment ->
                                                            languageDialog2.let { view ->
                                                                val LANGUAGE_VIEW_TYPE = LanguageDialogFragment.VIEW_MODE
                                                                // The dialog branch matches mode 1 step for step,
                                                                // except that it uses the dialog's buttons and
                                                                // listener. arg2 is a LanguageDialogFragment and
                                                                // arg3 is the Dialog whose views are searched.
                                                                recyclerview.setHasFixedSize(true)
                                                                // The ids are looked up in the Dialog rather than a
                                                                // fragment View. A missing id makes the !! calls
                                                                // further down throw.
                                                                languageFragment.selectAllButton = view.findViewById(R.id.action_left)
                                                                languageFragment.clearButton = view.findViewById(R.id.action_right)
                                                                languageFragment.applyButton = view.findViewById(R.id.action_select)
                                                                val preferedMultiLanguages = ArrayList<String>()
                                                                // Preference lookup matches mode 1: the signed-in
                                                                // user's languages first, then the stored
                                                                // multi-language value.
                                                                if (OttSdkUtils.getOrCreatePreferenceManager(languageFragment.activity)
                                                                        .loggedUser != null
                                                                ) {
                                                                    val preferredLanguages = OttSdkUtils.getOrCreatePreferenceManager(
                                                                        languageFragment.activity
                                                                    )
                                                                        .loggedUser
                                                                        .languages
                                                                    AppLogger.log(languageFragment.tag, "preferredLanguages :: $preferredLanguages")
                                                                    if (!preferredLanguages.isNullOrEmpty()) {
                                                                        // Splitting and filtering work as in mode 1: empty
                                                                        // pieces and "all" in any case are dropped.
                                                                        for (preferredLanguage in preferredLanguages.split(",")) {
                                                                            if (preferredLanguage.isNotEmpty() && !preferredLanguage.equals("all", ignoreCase = true)) {
                                                                                preferedMultiLanguages.add(preferredLanguage)
                                                                            }
                                                                        }
                                                                    }
                                                                } else {
                                                                    val preferredLanguages = OttSdkUtils.getOrCreatePreferenceManager(
                                                                        languageFragment.activity
                                                                    ).getPreferedMultiLanguages()
                                                                    if (!preferredLanguages.isNullOrEmpty()) {
                                                                        for (preferredLanguage in preferredLanguages.split(",")) {
                                                                            if (preferredLanguage.isNotEmpty() && !preferredLanguage.equals("all", ignoreCase = true)) {
                                                                                preferedMultiLanguages.add(preferredLanguage)
                                                                            }
                                                                        }
                                                                    }
                                                                }

                                                                // An empty filtered list means the picker opens with
                                                                // all languages selected.
                                                                var isAllChecked = false
                                                                if (preferedMultiLanguages.isEmpty()) {
                                                                    isAllChecked = true
                                                                }

                                                                // A null result leads to the toast below; an empty
                                                                // result leaves adapter null without any message.
                                                                val languages = OttSdkUtils.getApplicationManager2(languageFragment.activity).contentLanguages
                                                                val adapter: LanguageCardAdapter?
                                                                if (languages != null) {
                                                                    adapter = if (languages.isNotEmpty()) {
                                                                        val languageAdapter: LanguageCardAdapter = LanguageCardAdapter(
                                                                            languageFragment,
                                                                            languages,
                                                                            preferedMultiLanguages,
                                                                            isAllChecked
                                                                        )
                                                                        // The adapter is attached before the delayed focus
                                                                        // is posted so that its item views can be focused.
                                                                        recyclerview.adapter = languageAdapter
                                                                        // post the focus task with a short delay
                                                                        val rHandler = Handler()
                                                                        // The same 300 ms delay as in mode 1 lets layout
                                                                        // finish before FocusRunnable runs.
                                                                        rHandler.postDelayed(FocusRunnable(languageFragment, 17),300)
                                                                        languageAdapter
                                                                    } else {
                                                                        null
                                                                    }
                                                                    progressBar.visibility = View.GONE
                                                                } else {
                                                                    // The spinner is hidden and a toast is shown when no
                                                                    // content-language list is available.
                                                                    progressBar.visibility = View.GONE
                                                                    Toast.makeText(languageFragment.activity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                                                                    adapter = null
                                                                }

                                                                // Unlike mode 1's listener, this one also receives
                                                                // the Dialog, so the buttons' handler can act on the
                                                                // dialog itself.
                                                                val languageClickListener = LanguageSelectionListener(
                                                                    languages,
                                                                    preferedMultiLanguages,
                                                                    adapter,
                                                                    languageFragment,
                                                                    ottSDK,
                                                                    languageDialog2,
                                                                    progressBar
                                                                )
                                                                // All three dialog buttons share one listener, which
                                                                // must tell them apart by the clicked view.
                                                                languageFragment.selectAllButton!!.setOnClickListener(languageClickListener)
                                                                languageFragment.clearButton!!.setOnClickListener(languageClickListener)
                                                                languageFragment.applyButton!!.setOnClickListener(languageClickListener)
                                                            }
                                                        }
                                                    }
                                            }
                                    }
                            }
                    }
            }
        }
    }
}
