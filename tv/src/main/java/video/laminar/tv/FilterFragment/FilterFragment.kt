/*
 * A full-screen dialog that lets the user pick audio, subtitle and mood filters. In onCreate it
 * copies the three item lists from an activity-scoped data view model into its own view model. It
 * then shows one child list for each group that has items. Observers on that view model update the
 * count labels, rebuild the lists on clear and dismiss the dialog on close. On save they push the
 * three lists back to the shared model and start a search.
 */
package video.laminar.tv.FilterFragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.mirelor.tv.core.navigation.Navigator

import dagger.hilt.android.AndroidEntryPoint

import it.elvidex.common_ui.focus.FocusSearchRule

import javax.inject.Inject

import video.laminar.tv.R
import video.laminar.tv.component.ui.BackgroundViewModel
import video.laminar.tv.databinding.FilterFragmentBinding

@AndroidEntryPoint
class FilterFragment : Hilt_FilterFragment(), FocusSearchRule {

    private lateinit var binding: FilterFragmentBinding

    @Inject
    lateinit var navigator: Navigator

    private val viewModel: FilterFragmentViewModel by viewModels()
    private val dataViewModel: FilterDataViewModel by activityViewModels()
    private val backgroundViewModel: BackgroundViewModel by activityViewModels()


    /**
     * The seeding must happen here, before onCreateView, because showContent reads the view
     * model's lists when the view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backgroundViewModel.hideJumbotron()
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        viewModel.setAudio(dataViewModel.filterItemsAudio)
        viewModel.setSubtitles(dataViewModel.filterItemsSubtitles)
        viewModel.setMoods(dataViewModel.filterItemMoods)
    }

    private fun setUpOnClick() {
        binding.save.setOnClickListener {
            viewModel.onSaveClick()
        }

        binding.clear.setOnClickListener {
            viewModel.onClearClick()
        }

        binding.close.setOnClickListener {
            viewModel.closeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        binding = FilterFragmentBinding.inflate(layoutInflater)
        // Observers are registered first; showContent may then call dismiss right away when all
        // three groups are empty.
        setUpViewModel()
        setUpAlpha()
        showContent()
        setUpOnClick()
        // A button shows at full opacity (1.0) while it has focus and at 0.7 otherwise; the block
        // below starts all three at 0.7.
        val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v?.setAlpha(ALPHA_ACTIVE)
            } else {
                v?.setAlpha(ALPHA_INACTIVE)
            }
        }
        binding.apply {
            close.setAlpha(ALPHA_INACTIVE)
            save.setAlpha(ALPHA_INACTIVE)
            clear.setAlpha(ALPHA_INACTIVE)
            close.onFocusChangeListener = focusChangeListener
            save.onFocusChangeListener = focusChangeListener
            clear.onFocusChangeListener = focusChangeListener
        }
        return binding.root
    }

    // Shows a child list for each non-empty filter group; closes the dialog if there is none.
    private fun showContent() {
        var found = false
        // For example, if only audio has items, audio gets a child list and the subtitle and mood
        // containers are set to GONE, while found becomes true so the dialog stays open.
        if (!viewModel.getFilterItemsAudio().isEmpty()) {
            val fragment = FilterFragmentChild.getInstance(viewModel.getFilterItemsAudio())
            fragment.setOnClick(viewModel::onAudioClick)
            // Each child list is given the save button as its view to focus.
            fragment.setViewToFocus(binding.save)
            // Replace, not add, so that a rerun after clear swaps out the existing child instead
            // of stacking a second one.
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(binding.audio.id, fragment).commit()
            found = true
        } else {
            binding.containerAudio.visibility = View.GONE
        }
        if (!viewModel.getFilterItemsSubtitles().isEmpty()) {
            val fragment = FilterFragmentChild.getInstance(viewModel.getFilterItemsSubtitles())
            fragment.setOnClick(viewModel::onSubtitlesClick)
            fragment.setViewToFocus(binding.save)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(binding.subtitles.id, fragment).commit()
            found = true
        } else {
            binding.containerSubtitles.visibility = View.GONE
        }
        if (!viewModel.getFilterItemMoods().isEmpty()) {
            val fragment = FilterFragmentChild.getInstance(viewModel.getFilterItemMoods())
            fragment.setOnClick(viewModel::onMoodClick)
            fragment.setViewToFocus(binding.save)
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(binding.moods.id, fragment).commit()
            found = true
        } else {
            binding.containerMoods.visibility = View.GONE
        }

        if (!found) dismiss()
    }

    private fun setUpAlpha() {
        // Alpha 0 makes the background colour fully transparent, so the window background shows
        // nothing behind the content.
        val background = ColorDrawable(resources.getColor(R.color.background))
        background.alpha = 0
        dialog?.window?.setBackgroundDrawable(background)
    }

    private fun setUpViewModel() {
        viewModel.getAudioCount().observe(viewLifecycleOwner) {
            // A null or zero count clears the label; a count of 3 shows "(3)".
            binding.audioCount.text = getTextForCount(it)
        }
        viewModel.getSubtitlesCount().observe(viewLifecycleOwner) {
            binding.subtitlesCount.text = getTextForCount(it)
        }
        viewModel.getMoodsCount().observe(viewLifecycleOwner) {
            binding.moodsCount.text = getTextForCount(it)
        }
        // Only a true value writes anything back; the shared model gets all three lists before
        // invokeSearch runs.
        viewModel.getSaveClicked().observe(viewLifecycleOwner) {
            if (it) {
                dataViewModel.setAudio(viewModel.getFilterItemsAudio())
                dataViewModel.setSubtitles(viewModel.getFilterItemsSubtitles())
                dataViewModel.setMoods(viewModel.getFilterItemMoods())
                dataViewModel.invokeSearch()
            }
        }
        // On clear, the child lists are rebuilt from the view model's current lists.
        viewModel.clearClick.observe(viewLifecycleOwner) {
            if (it) {
                showContent()
            }
        }
        viewModel.getCloseFragment().observe(viewLifecycleOwner) {
            if (it) {
                dismiss()
            }
        }
    }

    private fun getTextForCount(count: Int?): String {
        return if (count != null && count > 0) {
            "($count)"
        } else {
            ""
        }
    }

    /**
     * Ignores both the focused view and the direction, so every focus search from this dialog
     * lands on the save button.
     */
    override fun findNextFocus(focusedView: View?, direction: Int): View? {
        return binding.save
    }

    companion object {
        /**
         * Creates a new instance with no arguments; all data comes from the shared activity view
         * model.
         */
        fun getInstance(): FilterFragment {
            return FilterFragment()
        }

        private const val ALPHA_ACTIVE = 1.0f
        private const val ALPHA_INACTIVE = 0.7f
        private const val NO_ALPHA = 0
    }
}
