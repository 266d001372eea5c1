/*
 * Renders the seasons of a ListEpisodes player state as rows, one row per season with that
 * season's episode assets as items. Each emission from the shared PlayerViewModel that carries
 * seasons discards the current rows and builds a fresh adapter. Clicking an episode either asks
 * the view model to load it, or, when the view model refuses access, shows a permission dialog
 * whose retry goes back to the view model.
 */
package com.mirelor.tv.player.ui.episode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.asLiveData
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.player.R
import com.mirelor.tv.player.ui.PlayerState
import com.mirelor.tv.player.ui.core.PlayerViewModel
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.carousel.CarouselPresenter
import it.elvidex.common_ui.permissions.NoPermissionFragment

@AndroidEntryPoint
class EpisodeListFragment : Hilt_EpisodeListFragment() {

    /**
     * Scoped to the grandparent fragment. EpisodesFragment adds this fragment through its own
     * child manager, so this resolves to the same view model instance that EpisodesFragment gets
     * from its parent. It throws if the fragment is not nested two levels deep.
     */
    private val playerViewModel: PlayerViewModel by viewModels({
        requireParentFragment().requireParentFragment()
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setExpand(false)
        container?.setBackgroundColor(
            resources.getColor(
                R.color.background
            )
        )

        playerViewModel.state.asLiveData().observe(viewLifecycleOwner) {
            if (it is PlayerState.ListEpisodes) {
                // A state whose seasons are null leaves the rows already shown untouched.
                it.seasons?.let { seasons ->
                    buildCollectionRows(seasons)
                }
            }
        }

        setAlignment(resources.getDimensionPixelOffset(R.dimen.header_height))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verticalGridView.itemAnimator
    }

    private fun buildCollectionRows(collections: List<Collection>) {
        val presenter = CarouselPresenter(0)
        val rows = ArrayObjectAdapter(presenter)

        collections.forEachIndexed { index, collection ->
            rows.add(buildSeasonCarousel(index.toLong(), collection))
        }

        // Swapping in a whole new adapter means header ids restart from 0 on every rebuild.
        adapter = rows
        view?.requestFocus()
    }

    /**
     * Builds one ListRow per season, using the season position as the header id. The episode
     * number lambda uses indexOf, so an asset equal to an earlier one gets the earlier number. The
     * third asset gets 2 + 1 = 3.
     */
    private fun buildSeasonCarousel(index: Long, collection: Collection): Any {
        val imageBinder: (Asset) -> Unit = { }
        // Episode numbers are 1-based positions within the season
        val episodeNumberGenerator: (Asset) -> Int = {
            collection.assets.indexOf(it) + 1
        }
        val title = collection.title
        val presenter = EpisodesPresenter(
            imageBinder,
            clickListener = {
                if (playerViewModel.canUserWatchAsset(it)) {
                    // With access granted, the episode's main content is loaded into the player.
                    playerViewModel.load(it.id, Content.Type.MAIN)
                } else {
                    // With access denied, the dialog's retry hands the episode id back to the view
                    // model rather than loading it directly.
                    NoPermissionFragment.getInstance()
                        .apply {
                            setTryAgainClick {
                                playerViewModel.tryWatchAgain(it.id)
                            }
                        }
                        .show(
                            childFragmentManager,
                            NoPermissionFragment.javaClass.simpleName
                        )
                }
            },
            episodeNumberGenerator,
            playerViewModel::trackImageError
        )
        val listRowAdapter = ArrayObjectAdapter(presenter)
        val episodes = collection.assets
        episodes.forEach { listRowAdapter.add(it) }
        val header = HeaderItem(index, title)
        return ListRow(header, listRowAdapter)
    }

}
