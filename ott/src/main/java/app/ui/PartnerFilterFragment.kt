/*
 * Lets the user choose partners to filter content by, on a grid of networks. onCreateView reads
 * the saved filter string from preferences, using one key when no user is logged in and another
 * when one is. It loads that string's comma-separated partner codes into selectedPartners before
 * the adapter is built. It then shows the application manager's network list in a four-column grid
 * through PartnerFilterAdapter, or an error panel when that list is null or empty. The apply,
 * cancel and select buttons share FilterClickListener, told apart by the indexes 0, 1 and 2.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ottsdk.model.Networks
import com.evberen.ott.utils.AppLogger
import com.evberen.ott.utils.AppPreferences
import com.evberen.ott.utils.GridSpacingItemDecoration
import com.evberen.ott.utils.OttSdkUtils
import app.api.FocusRunnable
import video.laminar.tv.chaupal.android.R
import app.tasks4.TaskRunnable

class PartnerFilterFragment : Fragment() {
    var networkList: List<Networks>? = null
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: PartnerFilterAdapter? = null
    @JvmField
    var selectedPartners : HashSet<String> = hashSetOf()
    var filterValue : String = ""
    var persistedFilter:String =""
    var pendingFilter :String =""
    var cancelButton: AppCompatButton?=null
    var selectButton: AppCompatButton?=null
    var progressBar:ProgressBar?=null
    var partnerTitle: AppCompatTextView?=null


    val logTag:String = PartnerFilterFragment::class.java.name

    /**
     * Each call makes a new Handler on the calling thread's Looper. It posts a TaskRunnable for
     * this fragment with the filter and 25, to run after 300 ms. Earlier posts are not cancelled,
     * so several quick calls each run.
     */
    fun scheduleFilter(filter: String) {
        val handler = Handler()
        handler.postDelayed(TaskRunnable(this, filter, 25), 300)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_content_partner_filter, container, false)
        recyclerView = view.findViewById(R.id.recyclerViewPartners)
        val contentLayout: NestedScrollView =view.findViewById<NestedScrollView>(R.id.contentLayout)!!
        val errorDetail : RelativeLayout =view.findViewById<RelativeLayout>(R.id.error_layout)!!
        errorDetail.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        val errorTitle : TextView =view.findViewById<TextView>(R.id.errortitle)!!
        cancelButton= view.findViewById(R.id.btCancel)
        var applyButton: AppCompatButton =view.findViewById<AppCompatButton>(R.id.btApply)!!
        selectButton=view.findViewById(R.id.action_select)
        applyButton.isEnabled = false
        cancelButton?.isEnabled=false
        progressBar = view.findViewById(R.id.progressBar)
        partnerTitle=view.findViewById(R.id.tvPartnertitle)
        // The logged-out key is read when loggedUser is null and the epg key otherwise; a missing
        // preference gives the empty default.
        val storedFilter: String?
        if(OttSdkUtils.getOrCreatePreferenceManager(activity).loggedUser==null){
            storedFilter = AppPreferences.getInstance(activity).preferences.getString("pref_key_filter_selected_content","");
        }else{
            storedFilter = AppPreferences.getInstance(activity).preferences.getString("pref_key_filter_selected_content_epg","");
        }

        AppLogger.log(logTag,"fetchPersistedFilterList: filterValue: "+storedFilter)
        // Every "partnerCode:" occurrence is removed, case-sensitively, so "partnerCode:A,B"
        // becomes "A,B" and splits into A and B.
        val partnerFilter = storedFilter!!.replace("partnerCode:","",false)
        AppLogger.log(logTag,"fetchPersistedFilterList: filterValue: "+partnerFilter)

        // An empty stored value is skipped, because splitting it would put one empty code into the
        // set.
        if (partnerFilter.isNotEmpty()) {
            val partners = partnerFilter.split(",")
            selectedPartners.addAll(partners)
            AppLogger.log(logTag,"fetchPersistedFilterList: partnersSelected: "+selectedPartners)
        }
        val layoutManager= GridLayoutManager(activity, 4)
        recyclerView?.layoutManager=layoutManager
        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                4, 4,
                true
            )
        )
        // The bar is shown here and hidden again in both branches below, within this same call.
        progressBar!!.visibility=View.VISIBLE
        networkList=OttSdkUtils.getApplicationManager2(activity).networkList
             // Only a non-empty list enables and shows apply and cancel; the adapter receives this
             // same list object, since the cast does not copy it.
             if(networkList!=null && networkList!!.size > 0) {
                 errorDetail.visibility=View.GONE
                 contentLayout.visibility=View.VISIBLE
                 applyButton.isEnabled = true
                 applyButton.visibility=View.VISIBLE
                 partnerTitle?.text = activity?.resources?.getString(R.string.active_partners)
                 cancelButton!!.isEnabled=true
                 cancelButton!!.visibility=View.VISIBLE
                 recyclerView?.layoutManager = GridLayoutManager(activity, 4)
                 val activePartner = networkList as MutableList<Networks>
                 adapter =PartnerFilterAdapter(this@PartnerFilterFragment,activePartner,false,false)
                 recyclerView?.adapter=adapter
                 // Posts FocusRunnable for this fragment with 4, to run after 100 ms, once the
                 // adapter has been attached.
                 Handler().postDelayed(FocusRunnable(this@PartnerFilterFragment,4),100)
                 progressBar!!.visibility=View.GONE
            } else {
                 // With no networks, apply is hidden, and cancel becomes the focused OK button
                 // under a fixed error title.
                 progressBar!!.visibility=View.GONE
                 errorDetail.visibility=View.VISIBLE
                 contentLayout.visibility=View.GONE
                 applyButton.visibility= View.GONE
                 cancelButton?.isEnabled=true
                 cancelButton?.text=activity?.getString(R.string.ok)
                 cancelButton?.requestFocus()
                 errorTitle.text="Oops! Data not found. Try Again."
            }

        // Listeners are attached after both branches, so they exist whether or not the list
        // loaded; the select button's !! requires the layout to contain action_select.
        applyButton.setOnKeyListener(DpadKeyGuard.downKeyGuard)
        cancelButton?.setOnKeyListener(DpadKeyGuard.downKeyGuardAlt)
        applyButton.setOnClickListener(FilterClickListener(this,0))
        cancelButton?.setOnClickListener(FilterClickListener(this,1))
        selectButton!!.setOnClickListener(FilterClickListener(this,2))
        return view
    }

    companion object{
        const val defaultIndex:Int = 0
    }

}
