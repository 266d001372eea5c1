/*
 * Lists the items of the first filter on the parent NewEpgFragment's content page as genre entries
 * through GenreMenuAdapter. It reports to the parent through noContent whether any items exist.
 * When the "isCategoryCheck" argument is true, it scrolls back to the shared
 * AppConstants.selectedFilterIndex. clearItemFocus removes focusability from the rows that are
 * currently bound.
 */
package app.epg

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.utils.AppConstants
import com.evberen.ott.utils.AppLogger
import com.evberen.ottsdk.model.ContentPage
import com.evberen.ottsdk.model.Filter
import tvguide.NewEpgFragment
import video.laminar.tv.chaupal.android.R

class EpgCategoriesFragment : Fragment() {
    /**
     * The tag is EpgBannersFragment's simple name, so this class writes its logs under that name.
     */
    @JvmField
    val tag: String = EpgBannersFragment::class.java.simpleName
    @JvmField
    var activity: FragmentActivity? = null
    lateinit var categoriesRecyclerView: RecyclerView
    lateinit var categoriesAdapter: GenreMenuAdapter
    lateinit var genresFragment: NewEpgFragment
    var contentPage: ContentPage? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity()
    }

    /**
     * Only bound holders change; positions without a holder are skipped, so rows bound later keep
     * their own focusability. The debug line runs once per item and each time logs the holder at
     * selectedFilterIndex, not the holder at i.
     */
    fun clearItemFocus() {
        if (::categoriesRecyclerView.isInitialized && ::categoriesAdapter.isInitialized) {
            for (i in 0 until categoriesAdapter.getItemCount()) {
                AppLogger.debug(tag,"selectedCatPosition "+AppConstants.selectedFilterIndex + "  "+ categoriesRecyclerView.findViewHolderForAdapterPosition(AppConstants.selectedFilterIndex))
                    if (categoriesRecyclerView.findViewHolderForAdapterPosition(i) != null) (categoriesRecyclerView.findViewHolderForAdapterPosition(
                        i
                    ) as GenreMenuViewHolder).itemLayout.isFocusable = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fl_epg_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        categoriesRecyclerView =
            requireView().findViewById<RecyclerView>(R.id.categoriesRecyclerView)!!
        // The parent must be a NewEpgFragment, or this cast throws.
        genresFragment = parentFragment as NewEpgFragment

        contentPage = genresFragment.contentPage
        var isInitial = requireArguments().getBoolean("isInitial", false)
        val isCategoryCheck = requireArguments().getBoolean("isCategoryCheck", false)
        // Short-circuit evaluation means a null or empty filter list, a null first filter, or
        // missing or empty filterItems all fall through to the else branch, and none of them
        // throws.
        if (contentPage != null && contentPage!!.filters != null && contentPage!!.filters.size > 0 && contentPage!!.filters[0] != null && (contentPage!!.filters[0] as Filter).filterItems != null && (contentPage!!.filters[0] as Filter).filterItems.size > 0) {
            categoriesAdapter = GenreMenuAdapter(
                this@EpgCategoriesFragment,
                (contentPage!!.filters[0] as Filter).filterItems
            )
                categoriesRecyclerView.adapter = categoriesAdapter
            AppLogger.info(tag, "isCategoryCheck ::  $isCategoryCheck")
            // noContent is written on both branches, so the parent always sees the result of the
            // most recently created view.
            genresFragment.noContent = false
            categoriesRecyclerView.visibility = View.VISIBLE
            // Restores the previously selected category by scrolling to
            // AppConstants.selectedFilterIndex. The scroll is skipped when the RecyclerView has no
            // layout manager.
            if (isCategoryCheck) {
                categoriesAdapter.notifyDataSetChanged()
                if (categoriesRecyclerView.layoutManager != null)
                    (categoriesRecyclerView.layoutManager)!!.scrollToPosition(
                        AppConstants.selectedFilterIndex
                    )
            }
        } else {
            // With no items, the adapter stays unassigned, which is why clearItemFocus checks
            // isInitialized.
            genresFragment.noContent = true
            categoriesRecyclerView.visibility = View.GONE
        }
    }


    companion object {
        const val LAYOUT_TYPE_NONE: Int = 0

    }
}
