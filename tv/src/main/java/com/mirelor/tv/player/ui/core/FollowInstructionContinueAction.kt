package com.mirelor.tv.player.ui.core

/**
 * Continue on the follow-instruction dialog of PlayerFragment: the next episode is asked for again,
 * so it plays once it may be watched.
 */
internal class FollowInstructionContinueAction(private val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onNextEpisodeClick()
    }
}
