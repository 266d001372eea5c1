/*
 * Shows a full-screen dialog for picking content languages, in a three-column grid that
 * LanguageTask fills one second after the dialog is built. A user-info request is sent when the
 * dialog is created and again when it is dismissed, the second time with the flag set to true.
 * Dismissal also asks a MainActivity host to refresh its browse fragment. The companion holds the
 * mode constant and the no-connection toast that LanguageSelectionListener uses.
 */
package app.details2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.FragmentCallback
import app.language.LanguageTask
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.OttSDK
import video.laminar.tv.chaupal.android.R

class LanguageDialogFragment : DialogFragment() {
    val TAG = LanguageDialogFragment::class.java.simpleName
    /**
     * LanguageSelectionListener compares this button's label with the select_all string to decide
     * whether the next press selects or clears.
     */
    var selectAllButton: Button? = null
    @JvmField
    var clearButton: Button? = null
    var applyButton: Button? = null

    companion object {

        /**
         * LanguageSelectionListener compares this with LanguageCardAdapter.mode.
         */
        const val VIEW_MODE = 0

        @JvmStatic
        fun showCheckInternetError(fragment : LanguageDialogFragment) {
            Toast.makeText(fragment.activity, fragment.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show()
            return
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        OttSdkUtils.getUserInfo2(activity, FragmentCallback(this, false, 2))

        // activity!! throws if the fragment is not attached when the dialog is built.
        val builder = Dialog(this.activity!!, R.style.style_custom_dialog_full_screen_with_animation).apply {
            setContentView(R.layout.fragment_language)
        }

        val sdk: OttSDK = OttSdkUtils.getSdk(this.activity)

        val rl_main_layout = builder.findViewById<RelativeLayout>(R.id.rl_main_layout)
        rl_main_layout?.visibility = View.VISIBLE

        val recyclerView: RecyclerView =
            builder.findViewById<View>(R.id.languageRecyclerView) as RecyclerView
        recyclerView.setLayoutManager(GridLayoutManager(activity, 3))

        val progressBar = builder.findViewById<View>(R.id.progressBar) as ProgressBar
        progressBar.visibility = View.VISIBLE

        // Handler() binds to the calling thread's looper, so the task runs there after 1000 ms
        // while the progress bar stays visible.
        Handler().postDelayed(LanguageTask(recyclerView,
            this,
            builder,
            progressBar,
            sdk, 2), 1000)


        return builder
    }

    override fun onDismiss(dialog: DialogInterface) {
        OttSdkUtils.getUserInfo2(activity, FragmentCallback(this, true, 2))
        if (activity is MainActivity) {
            var mainAcitvity = activity as MainActivity
            mainAcitvity.refreshBrowseFragment(true)
        }
        super.onDismiss(dialog)
    }


}
