/*
 * Shows a full-screen dialog that lists partner networks in a six-column grid so the user can
 * choose partners to filter content by. When the dialog is created, it restores the saved
 * selection from preferences into partnersSelected, then reads the network list from the
 * application manager. It then either fills the grid through PartnerFilterAdapter, which receives
 * this fragment, or shows an error with a single OK button. The apply button delegates to
 * ClickHandler with mode 3, and dismissing the dialog returns focus to the slider menu in
 * MainActivity.
 */
package app.details2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.DpadKeyGuard
import app.ui.PartnerFilterAdapter
import app.ui.click.ClickHandler
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.AppPreferences
import com.evberen.ott.utils.GridSpacingItemDecoration
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.model.Networks
import video.laminar.tv.chaupal.android.R
import java.util.HashSet

class PartnerFilterFragment : DialogFragment() {

    var progressBar: ProgressBar? = null
    var cancelButton: AppCompatButton? = null
    var selectButton: AppCompatButton? = null

    var titleView: AppCompatTextView? = null

    val logTag = PartnerFilterFragment::class.java.name
    var networks: List<Networks>? = null
    /**
     * Holds partner codes parsed from the saved filter; as a HashSet it drops duplicates, so "a,a"
     * yields one entry.
     */
    @JvmField
    val partnersSelected = HashSet<String>()
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: PartnerFilterAdapter? = null
    var preferenceKey = ""

    var lastFilter = "";
    var pendingFilter = "";

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one; the message is logged after 300 ms.
     */
    fun showMessageDelayed(m: String) {
        Handler().postDelayed({ AppLogger.log(logTag, m) }, 300.toLong())
    }

    /**
     * The Dialog built by super is not used; a new full-screen Dialog is returned instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Inflate the layout for this fragment

        val builder =
            Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        builder.setContentView(R.layout.fragment_content_partner_filter)

        recyclerView = builder.findViewById<RecyclerView>(R.id.recyclerViewPartners)

        val contentLayout = builder.findViewById<View>(R.id.contentLayout) as NestedScrollView
        val errorLayout = builder.findViewById<RelativeLayout>(R.id.error_layout)
        errorLayout?.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        val errorTitle = builder.findViewById<TextView>(R.id.errortitle)

        cancelButton = builder.findViewById(R.id.btCancel)
        selectButton = builder.findViewById(R.id.action_select)

        val applyButton = builder.findViewById<View>(R.id.btApply) as AppCompatButton
        // Apply and cancel start disabled and are enabled only once it is known whether any
        // networks exist.
        applyButton.setEnabled(false)
        cancelButton?.setEnabled(false)
        progressBar = builder.findViewById<ProgressBar>(R.id.progressBar)

        titleView = builder.findViewById<AppCompatTextView>(R.id.tvPartnertitle)


        // The key depends on login: with no logged user it reads pref_key_filter_selected_content,
        // otherwise the _epg key, and a missing key yields "".
        val filterValue = if (OttSdkUtils.getOrCreatePreferenceManager(activity)
                .getLoggedUser() == null
        ) AppPreferences.getInstance(
            activity
        ).preferences.getString(
            "pref_key_filter_selected_content", ""
        )
        else AppPreferences.getInstance(activity).preferences.getString(
            "pref_key_filter_selected_content_epg", ""
        )

        AppLogger.log(logTag, "fetchPersistedFilterList: filterValue: $filterValue")
        // Every "partnerCode:" prefix is removed before splitting, so
        // "partnerCode:x,partnerCode:y" becomes "x,y" and then ["x", "y"].
        var filterValue2 = filterValue!!.replace("partnerCode:", "")
        AppLogger.log(logTag, "fetchPersistedFilterList: filterValue: $filterValue2")
        // An empty value is skipped because splitting "" would add a single empty code.
        if (filterValue2.isNotEmpty()) {
            val partners: List<String> = filterValue2.split(",")
            partnersSelected.addAll(partners)
            AppLogger.log(logTag, "fetchPersistedFilterList: partnersSelected: $partnersSelected")
        }


        // The decoration's 6 matches the grid's span count.
        val layoutManager = GridLayoutManager(activity, 6)
        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                6, 4, true
            )
        );
        // The progress bar is shown while the network list is read synchronously below.
        progressBar!!.visibility = View.VISIBLE


        networks = OttSdkUtils.getApplicationManager2(activity)
            .getNetworkList()
        // A null or empty list goes to the error branch.
        if (networks != null && networks!!.size > 0) {
            errorLayout?.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            applyButton.setEnabled(true)
            applyButton.visibility = View.VISIBLE

            titleView?.setText(activity?.resources?.getString(R.string.active_partners))
            cancelButton!!.setEnabled(true)
            cancelButton!!.visibility = View.VISIBLE
            // This replaces the layout manager set above with a new one of the same span count,
            // keeping the decoration already added.
            recyclerView?.layoutManager = GridLayoutManager(activity, 6)
            val list = networks as MutableList<Networks>
            adapter = PartnerFilterAdapter(this, list, false, false)
            recyclerView?.adapter = adapter

            // The progress bar is hidden at once and again after 100 ms.
            Handler().postDelayed({ progressBar?.setVisibility(View.GONE) }, 100.toLong())
            progressBar!!.visibility = View.GONE
        } else {
            // In the error branch only the cancel button remains; it is relabeled OK and focused
            // so a D-pad user can dismiss the dialog.
            progressBar!!.visibility = View.GONE
            errorLayout?.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            applyButton.visibility = View.GONE
            cancelButton?.setEnabled(true)
            cancelButton?.setText(activity?.getString(R.string.ok))
            cancelButton?.requestFocus()
            errorTitle?.text = "Oops! Data not found. Try Again."
        }


        // Key listeners handle D-pad navigation; apply keeps the chosen partners, the other two buttons only dismiss.
        applyButton.setOnKeyListener(DpadKeyGuard.downKeyGuard)
        cancelButton?.setOnKeyListener(DpadKeyGuard.downKeyGuardAlt)
        // ClickHandler receives the fragment, the dialog and mode 3.
        applyButton.setOnClickListener(ClickHandler(this, builder, 3))
        cancelButton?.setOnClickListener() {
            dismiss()
        }
        // selectButton!! throws if the layout has no action_select view.
        selectButton!!.setOnClickListener() {
            dismiss()
        }

        return builder
    }

    /**
     * Focus is returned to the previously selected slider menu item only when the host activity is
     * MainActivity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity is MainActivity) {
            (activity as MainActivity).sliderMenuFragment?.giveFocusToPreviousSelectedItem(true)
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
