/*
 * Shows a full-screen dialog that puts an audio list and a subtitles list into two containers,
 * both as child fragments. It shares a PlayerViewModel with its parent fragment, closes itself
 * when the player leaves the SubtitlesAudio state or has no audio tracks, and tells the view model
 * on every dismiss. onCreateView must inflate the binding before onViewCreated reads the container
 * ids.
 */
package com.mirelor.tv.player.ui.language

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.mirelor.tv.player.R
import com.mirelor.tv.player.databinding.SubtitlesAudioFragmentBinding
import com.mirelor.tv.player.ui.PlayerState
import com.mirelor.tv.player.ui.core.PlayerViewModel

class SubtitlesAudioFragment : DialogFragment() {

    /**
     * Scoped to the parent fragment, so this dialog sees that fragment's player state.
     */
    private val playerViewModel by viewModels<PlayerViewModel>({ requireParentFragment() })
    lateinit var binding: SubtitlesAudioFragmentBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
    }

    private fun setUpViewModel() {
        playerViewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            when {
                // Any other state, or an empty audio list, closes the dialog.
                state !is PlayerState.SubtitlesAudio || playerViewModel.availableAudio.isEmpty() -> {
                    dismiss()
                }
                else -> {}
            }
        }
    }


    private fun loadContent() {
        val audio = SubtitlesAudioChild.getInstance("TYPE_AUDIO")
        val subtitles = SubtitlesAudioChild.getInstance("TYPE_SUBTITLES")
        // replace drops any fragment already in the container, so repeated loads never stack
        // lists.
        childFragmentManager.beginTransaction().replace(binding.audio.id, audio).commit()
        childFragmentManager.beginTransaction().replace(binding.subtitles.id, subtitles).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadContent()

    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, including the one triggered by the state observer above.
        playerViewModel.onSubtitlesAudioClose()
        super.onDismiss(dialog)
    }

    private fun setUpAlpha() {
        val color = ColorDrawable(resources.getColor(R.color.background))
        // Alpha 0 makes the window background fully transparent, so the background color never
        // shows.
        color.alpha = NO_ALPHA
        dialog?.window?.setBackgroundDrawable(color)
    }

    companion object {
        private const val NO_ALPHA = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SubtitlesAudioFragmentBinding.inflate(layoutInflater)
        setUpViewModel()
        setUpAlpha()
        return binding.root
    }
}
