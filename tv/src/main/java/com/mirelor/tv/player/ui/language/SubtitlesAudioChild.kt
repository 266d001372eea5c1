/*
 * Shows a single-column vertical grid that lists either audio tracks or subtitles from the shared
 * PlayerViewModel, chosen by the TYPE argument. onCreate fills the adapter from the view model's
 * available list and gives it the matching click handler and the id of the current selection.
 * onViewCreated hides the title and adjusts the grid's padding, width and gravity. The lists are
 * read only once, in onCreate, so the view model must already hold them when the fragment is
 * created.
 */
package com.mirelor.tv.player.ui.language

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.TitleView
import androidx.leanback.widget.VerticalGridView
import com.mirelor.tv.player.R
import com.mirelor.tv.player.ui.core.PlayerViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubtitlesAudioChild : Hilt_SubtitlesAudioChild() {

    companion object {
        private const val COLUMN_COUNT = 1
        private const val PARAM_TYPE = "TYPE"

        const val TYPE_SUBTITLES = "TYPE_SUBTITLES"
        const val TYPE_AUDIO = "TYPE_AUDIO"

        /**
         * Create the fragment through this factory, because onCreate throws
         * IllegalArgumentException when TYPE is missing or is neither TYPE_AUDIO nor
         * TYPE_SUBTITLES.
         */
        fun getInstance(type: String): SubtitlesAudioChild {
            return SubtitlesAudioChild().apply {
                arguments = Bundle().apply {
                    putString(PARAM_TYPE, type)
                }
            }
        }
    }

    // Shares the player view model owned by the grandparent fragment.
    private val playerViewModel: PlayerViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null arguments give a null type, which falls through to the else branch and throws.
        val type = arguments?.get(PARAM_TYPE)
        val rowPresenter = SubtitlesAudioChildPresenter(COLUMN_COUNT)
        // numberOfColumns is set explicitly to 1, so the grid shows one item per row.
        rowPresenter.numberOfColumns = COLUMN_COUNT
        gridPresenter = rowPresenter
        val rowsAdapter: ArrayObjectAdapter
        when (type) {
            TYPE_AUDIO -> {
                val currentValue = playerViewModel.currentAudio.value
                // currentValue?.id is null when no audio track is selected yet.
                rowsAdapter = ArrayObjectAdapter(SubtitlesAudioChildAdapter(playerViewModel::onAudioItemClick, currentValue?.id))
                playerViewModel.availableAudio.forEach(rowsAdapter::add)
            }
            TYPE_SUBTITLES -> {
                val currentValue = playerViewModel.currentSubtitles.value
                rowsAdapter = ArrayObjectAdapter(SubtitlesAudioChildAdapter(playerViewModel::onSubtitlesItemClick, currentValue?.id))
                playerViewModel.availableSubtitles.forEach(rowsAdapter::add)
            }
            else -> throw IllegalArgumentException("Unknown type: $type")
        }
        // The adapter is set before the view exists, and the grid fragment picks it up when it
        // builds its view.
        adapter = rowsAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val browseGrid = view.findViewById<VerticalGridView>(R.id.browse_grid)
        val titleView = view.findViewById<TitleView>(R.id.browse_title_group)
        titleView.visibility = View.GONE
        setUpBrowseGrid(browseGrid)
    }

    private fun setUpBrowseGrid(browseGrid: VerticalGridView) {
        // Only the top padding is set; the left, right and bottom padding become 0, replacing any
        // padding the layout had.
        browseGrid.setPadding(
            0,
            resources.getDimensionPixelSize(R.dimen.filter_result_container_top_padding),
            0,
            0
        )
        // The existing LayoutParams object is edited in place rather than replaced.
        val layoutParams = browseGrid.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        browseGrid.setGravity(Gravity.LEFT)
    }
}
