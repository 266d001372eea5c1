/*
 * Shows the episode list as a full-screen dialog over the player, with a transparent background
 * and no dimming, holding a back button and a container that hosts EpisodeListFragment. The dialog
 * shares the parent fragment's PlayerViewModel with that list. It closes itself whenever the state
 * stops being ListEpisodes, and a dismissal is reported back through onListEpisodesClosed. A focus
 * rule links D-pad movement between the back button and the list.
 */
package com.mirelor.tv.player.ui.episode

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.mirelor.tv.player.R
import com.mirelor.tv.player.databinding.EpisodesFragmentBinding
import com.mirelor.tv.player.ui.PlayerState
import com.mirelor.tv.player.ui.core.PlayerViewModel
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.focus.FocusSearchRule

@AndroidEntryPoint
class EpisodesFragment: Hilt_EpisodesFragment() {

    private val viewModel: PlayerViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    private lateinit var binding: EpisodesFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog does not exist yet during onCreate, so only the style applies here. The
        // window background and dim flag take effect through the second call in onCreateView.
        setFullscreen()
    }

    private fun setUpFocus() {
        // Moves focus between the back button and the episode list
        binding.root.apply {
            fallback = false
            focusSearchRule = FocusSearchRule { focusedView, direction ->
                when {
                    isEpisodeListElement(focusedView) && direction == View.FOCUS_UP -> {
                        binding.buttonBack
                    }
                    focusedView?.id == R.id.button_back && direction == View.FOCUS_DOWN -> {
                        binding.episodesList
                    }
                    else -> {
                        null
                    }
                }


            }

        }

    }
    /**
     * True for any focused view that is not a direct child of the root, such as a card nested
     * inside the list container.
     */
    private fun isEpisodeListElement(focusedView: View?) =
        focusedView != null && binding.root.indexOfChild(focusedView) == -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = EpisodesFragmentBinding.inflate(LayoutInflater.from(context), container, false)

        setFullscreen()
        setUpFocus()
        setUpOnCloseListener()
        setUpClickListeners()
        // Adding the list through the child manager makes this dialog its parent, and the list's
        // two-level view model lookup depends on that.
        loadEpisodeListFragment()
        setUpViewModel()

        return binding.root

    }

    private fun setUpClickListeners() = with(binding) {
        buttonBack.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun setUpOnCloseListener() {
        dialog?.setOnDismissListener {
            viewModel.onListEpisodesClosed()
        }
    }

    private fun setUpViewModel() {
        viewModel.state.asLiveData().observe(this.viewLifecycleOwner) {
            // Any other state closes the dialog, so the view model decides when the list goes
            // away.
            if (it !is PlayerState.ListEpisodes) {
                dismiss()
            }
        }
    }

    private fun loadEpisodeListFragment() {
        childFragmentManager.beginTransaction()
            .replace(R.id.episodes_list, EpisodeListFragment())
            .commit()
    }

    private fun setFullscreen() {
        setStyle(
            DialogFragment.STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.clearFlags(FLAG_DIM_BEHIND)
    }
}
