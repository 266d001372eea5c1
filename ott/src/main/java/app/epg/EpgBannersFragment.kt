/*
 * Shows the banners of the parent NewEpgFragment's content page as a horizontal carousel with one
 * indicator dot per banner, and arms a delayed runnable when the configured timer is above zero.
 * onViewCreated reads the parent's contentPage and the SDK configuration, sets the adapter, builds
 * the dots and calls updateDots, then calls scheduleAutoScroll if there are two or more banners.
 * The handler and scheduledScroll sit in the companion, so every instance of this fragment shares
 * them. loadSection puts the parent into its loading state and then either selects a menu on
 * MainActivity or requests a page through OttSdkUtils with a PageLoadCallback.
 */
package app.epg

import analytics.upload.ViewTask
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ott.utils.NavigationHelper
import com.evberen.ott.utils.OttSdkUtils
import com.evberen.ottsdk.model.Banner
import com.evberen.ottsdk.model.ContentPage
import tvguide.NewEpgFragment
import video.laminar.tv.chaupal.android.R

class EpgBannersFragment : Fragment() {

    /**
     * Set in onAttach and used by loadSection, both for the MainActivity casts and for the SDK
     * calls.
     */
    @JvmField
    var activity: FragmentActivity? = null
    lateinit var dotsContainer: LinearLayout
    lateinit var bannersAdapter: BannerAdapter
    lateinit var layoutManager: LinearLayoutManager
    lateinit var bannersRecyclerView: RecyclerView
    @JvmField
    var banners: List<Banner>? = null
    var contentPage: ContentPage? = null


    lateinit var genresFragment: NewEpgFragment
    /**
     * Index of the banner whose dot is active and whose card clearFocus makes non-focusable; it
     * starts at 0.
     */
    @JvmField
    var currentPosition = 0
    @JvmField
    var bannersFocusable = false

    //auto scroll
    @JvmField
    var autoScrollDelay: Long = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity()
    }


    /**
     * The isInitialized guard covers calls made before onViewCreated and calls on a page with no
     * banners, because the adapter is assigned only when banners exist.
     * findViewHolderForAdapterPosition returns null when that item is not laid out, so in that
     * case only the RecyclerView itself loses focusability.
     */
    fun clearFocus() {
        bannersFocusable = false
        if (::bannersRecyclerView.isInitialized && ::bannersAdapter.isInitialized) {
            bannersRecyclerView.isFocusable = false
            if (bannersRecyclerView.findViewHolderForAdapterPosition(
                    currentPosition
                ) != null
            ) {
                (bannersRecyclerView.findViewHolderForAdapterPosition(
                    currentPosition
                ) as BannerViewHolder).cardView.isFocusable =
                    false
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fl_fragment_epg_banners, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dotsContainer = requireView().findViewById<LinearLayout>(R.id.dotsContainer)!!
        bannersRecyclerView =
            requireView().findViewById<RecyclerView>(R.id.bannersRecyclerView)!!
        var bannersLayout = requireView().findViewById<LinearLayout>(R.id.banners_layout)
        // The fragment must be hosted by a NewEpgFragment; any other parent makes this cast throw.
        genresFragment = parentFragment as NewEpgFragment

        contentPage = genresFragment.contentPage

        val configs = OttSdkUtils
            .getSdk(this.activity).preferenceManager.configurationData
            .configs
        // The timer is a string of seconds, so "5" gives 5000 ms; a non-numeric value makes toLong
        // throw.
        if (!TextUtils.isEmpty(configs.bannersAutoScrollTimer) && configs.bannersAutoScrollTimer != "0") {
            autoScrollDelay = configs.bannersAutoScrollTimer.toLong() * 1000
        }

        if (contentPage != null && contentPage!!.banners != null && contentPage!!.banners.size > 0) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            bannersRecyclerView.layoutManager = layoutManager
            if (!contentPage!!.banners.isEmpty()) {
                banners = contentPage!!.banners
                bannersAdapter = BannerAdapter(this, contentPage!!.banners)
                bannersRecyclerView.adapter = bannersAdapter



                // Create banner indicators dynamically
                val numberOfBanners = banners!!.size
                // Clearing first keeps the child count equal to the banner count, and updateDots
                // relies on that to match dot index to banner index.
                dotsContainer.removeAllViews()
                for (i in 0 until numberOfBanners) {
                    val dot = ImageView(getActivity())
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // setMargins takes pixels, so the dot spacing is not scaled by screen density.
                    params.setMargins(8, 0, 8, 0)
                    dot.layoutParams = params
                    dot.setImageResource(R.drawable.fl_banner_dots_inactive)
                    dotsContainer.addView(dot)
                }
                // Initialize dots
                updateDots(currentPosition)


                // A single banner shows no dots and never schedules the timed runnable.
                dotsContainer.visibility = View.GONE
                if (banners!!.size > 1) {
                    dotsContainer.visibility = View.VISIBLE
                    scheduleAutoScroll()
                }
            }
        }
    }

    /**
     * Each call replaces the shared scheduledScroll reference with a new ViewTask and posts it
     * once; a delay of 0 posts nothing.
     */
    fun scheduleAutoScroll() {
        if (autoScrollDelay > 0) {
            scheduledScroll = ViewTask(this, 22)
            handler.postDelayed(scheduledScroll!!, autoScrollDelay)
        }
    }

    /**
     * Example: with 4 dots and position 2, dot 2 gets the active image and dots 0, 1 and 3 get the
     * inactive one; a position outside 0..3 leaves every dot inactive.
     */
    fun updateDots(position: Int) {
        for (i in 0 until dotsContainer.getChildCount()) {
            val dot = dotsContainer.getChildAt(i) as ImageView
            if (i == position) {
                dot.setImageResource(R.drawable.fl_banner_dots_active)
            } else {
                dot.setImageResource(R.drawable.fl_banner_dots_inactive)
            }
        }
    }


    companion object {
        @JvmField
        var handler: Handler = Handler()
        @JvmField
        var scheduledScroll: Runnable? = null

        /**
         * The loading flag is set before the link is checked. An empty link clears it again at
         * once. "languages" hands off to MainActivity.selectMenuByName and leaves the flag set in
         * this method. Any other link fetches the page with the saved filter, and the banner
         * string is passed on to PageLoadCallback.
         */
        @JvmStatic
        fun loadSection(
            instance: EpgBannersFragment,
            sectionLink: String,
            sectionPosition: Int,
            banner: String
        ) {
            instance.genresFragment.loading = true
            instance.genresFragment.setLoading(true)
            if (!TextUtils.isEmpty(sectionLink)) {
                if (sectionLink == "languages") {
                    (instance.activity as MainActivity).selectMenuByName(sectionLink)
                } else {
                    if (instance.getActivity() != null && !instance.activity!!.isFinishing) {
                        val mainActivity: MainActivity =
                            instance.activity as MainActivity
                    }
                    OttSdkUtils.getPageContent(
                        instance.activity,
                        sectionLink,
                        NavigationHelper.getSavedFilterContent(instance.activity),
                        PageLoadCallback(instance, banner)
                    )
                }
            } else {
                instance.genresFragment.loading = false
                instance.genresFragment.setLoading(false)
            }
        }
    }
}
