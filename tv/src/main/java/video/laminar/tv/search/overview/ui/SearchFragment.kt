/*
 * Runs the TV search screen, where the query field's text drives SearchViewModel and its results
 * fill a four-column poster grid. onCreateView wires the text observer, the state observer and the
 * focus rule. onViewCreated then seeds the field from the arguments, or with an empty string, so a
 * first search is always issued. Each state change hides the jumbotron and toggles the title, and
 * only a Response reports the query and hit ids to strataManager and installs a new
 * PosterPresenter. On detach, the last query is handed to the home view model's back navigation.
 */
package video.laminar.tv.search.overview.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.asLiveData
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.snowplow.SnowPlow
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.poster.PosterPresenter
import it.elvidex.common_ui.focus.FocusSearchRule
import javax.inject.Inject
import video.laminar.tv.R
import video.laminar.tv.component.ui.BackgroundViewModel
import video.laminar.tv.databinding.SearchFragmentBinding
import video.laminar.tv.home.ui.HomeViewModel
import video.laminar.tv.menu.MenuManager
import video.laminar.tv.search.overview.data.SearchState

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var menuManager: MenuManager

    @Inject
    lateinit var strataManager: SnowPlow

    lateinit var binding: SearchFragmentBinding
    /**
     * Scoped to this fragment, while the home and background view models come from the activity
     * and are shared with its other fragments.
     */
    val viewModel: SearchViewModel by viewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val backgroundViewModel: BackgroundViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchFragmentBinding.inflate(inflater, container, false)

        // Every emission of the field's text starts a new search, and the observer stops when the
        // view lifecycle ends.
        binding.query.text
            .asLiveData()
            .observe(viewLifecycleOwner) { text ->
                viewModel.onSearchTextChange(text.toString())
            }
        setUpViewModel()
        binding.searchRoot.fallback = true
        setUpFocusable()
        backgroundViewModel.hideJumbotron()

        // Consume drag and release events so the results grid is not scrolled by touch
        binding.results.setOnTouchListener { _, event ->
            (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_UP)
        }
        return binding.root
    }

    private fun setUpFocusable() {
        // Moving up from a result moves the focus to the query field
        binding.searchRoot.focusSearchRule = FocusSearchRule { focused, direction ->
            focused?.let {
                when {
                    // indexOfChild is -1 unless the focused view is a direct child of the grid, so
                    // only an upward move from a grid item is redirected; null leaves the default
                    // focus search in place.
                    binding.results.indexOfChild(it) != -1 && direction == View.FOCUS_UP -> binding.query
                    else -> null
                }
            }
        }
    }

    override fun onDetach() {
        // Saves the last text passed to the view model, whether or not that search produced hits,
        // and does so before the fragment is detached.
        homeViewModel.backNavigation.setQueryToLastSearchItem(viewModel.query)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.query.requestFocus()
        binding.query.showKeyboard()
        // newInstance stores the query under QUERY_KEY; without it the field is cleared and an
        // empty search is still issued.
        arguments?.getString(QUERY_KEY)?.let {
            binding.query.setText(it)
            viewModel.onSearchTextChange(it)
        } ?: run {
            binding.query.setText("")
            viewModel.onSearchTextChange("")
        }
    }

    private fun setUpViewModel() {
        // A StateFlow delivers its current value first, so the initial Loading hides the title as
        // soon as observation starts.
        viewModel.searchState.asLiveData().observe(viewLifecycleOwner) { state ->
            backgroundViewModel.hideJumbotron()
            when (state) {
                is SearchState.Response -> showTitle()
                else -> hideTitle()
            }
            when (state) {
                is SearchState.Loading -> {
                    Log.d(TAG, "Search state: Loading")
                }
                is SearchState.EmptyResponse -> {
                    Log.d(TAG, "Search state: EmptyResponse")
                }
                is SearchState.Error -> {
                    // Only the Error state gives the user feedback, as a toast from the
                    // activity-scoped home view model.
                    homeViewModel.showErrorToast()
                    Log.d(TAG, "Search state: Error")
                }
                is SearchState.Response -> {
                    binding.results.setNumColumns(COLUMNS)
                    // A zero width lets the grid size its columns from the number of columns and
                    // the view width.
                    binding.results.setColumnWidth(NO_COLUMN_WIDTH)
                    stickTopRow(binding.results)
                    val query = state.query
                    val ids = state.searchResponse.hits.map { it.id }
                    strataManager.sendSearch(query, ids)
                    // Each Response replaces the adapter; item clicks go to onSearchItemClick and
                    // image load failures to trackImageError.
                    binding.results.adapter = PosterPresenter(
                        state.searchResponse.hits as ArrayList<Asset>,
                        homeViewModel::onSearchItemClick,
                        homeViewModel::trackImageError
                    )
                }
            }
        }
    }

    /**
     * Aligns focused items to a fixed pixel line that is search_container_padding_top below the
     * grid's top. Percentages are disabled so only pixel offsets count, and low-edge window
     * alignment keeps the first row at the top instead of centred.
     */
    private fun stickTopRow(gridView: VerticalGridView) {
        gridView.itemAlignmentOffset = NO_ALIGNMENT
        gridView.itemAlignmentOffsetPercent = VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED
        gridView.setItemAlignmentOffsetWithPadding(true)
        gridView.windowAlignmentOffset = resources.getDimensionPixelSize(
            R.dimen.search_container_padding_top
        )
        gridView.windowAlignmentOffsetPercent = VerticalGridView.ITEM_ALIGN_OFFSET_PERCENT_DISABLED
        gridView.windowAlignment = VerticalGridView.WINDOW_ALIGN_LOW_EDGE
    }

    private fun showTitle() {
        binding.searchTitle.visibility = View.VISIBLE
    }

    private fun hideTitle() {
        // INVISIBLE keeps the title's layout space, so the grid does not shift when results appear
        // or disappear.
        binding.searchTitle.visibility = View.INVISIBLE
    }

    companion object {
        private const val QUERY_KEY = "QUERY_KEY"
        private const val COLUMNS = 4
        private const val NO_ALIGNMENT = 0
        private const val NO_COLUMN_WIDTH = 0
        private const val TAG = "searchFragment"

        /**
         * The query is read back in onViewCreated, not in onCreateView.
         */
        fun newInstance(query: String): SearchFragment {
            return SearchFragment().apply {
                arguments = Bundle().apply {
                    putString(QUERY_KEY, query)
                }
            }
        }
    }
}
