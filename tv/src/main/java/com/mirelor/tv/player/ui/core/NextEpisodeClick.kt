package com.mirelor.tv.player.ui.core

/**
 * Forwards a next episode click of PlayerFragment to its view model
 */
internal class NextEpisodeClick(private val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        // The view model is read on each click, not when this object is built.
        fragment.viewModel.onNextEpisodeClick()
    }
}
