/*
 * Shows PIN entry for the profile held in the activity-scoped ProfileViewModel. On view creation
 * it first sends the model back to profile choice unless the state is PinInput. It then observes
 * the state to draw the profile's initials and colour, flag a wrong PIN, or continue once a
 * profile is chosen. Cancel, continue and the back key in PinInput are passed to the view model.
 */
package com.mirelor.tv.whoswatching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.mirelor.tv.whoswatching.databinding.PinFragmentBinding
import it.elvidex.common_ui.R
import it.elvidex.devapp.auth.data.Profile
import java.util.Locale

class PinFragment : Fragment() {
    lateinit var binding: PinFragmentBinding

    val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = PinFragmentBinding.inflate(inflater)
        // Runs before observing, so a fragment opened outside PinInput (or its IncorrectPin
        // subclass) asks at once to return to profile choice.
        checkState()
        setUpViewModel()
        setUpBackNavigation()
        setOnClicks()
        binding.textView2.text = resources.getString(R.string.forgot_pin, "https://tvservice.example/")
        return binding.root
    }

    private fun setOnClicks() {
        binding.pinContainer.setOnCancelClick {
            // Back to ChooseProfileFragment
            viewModel.backToChooseProfileFragment()
        }
        binding.pinContainer.setOnContinueClick {
            // Check pin correctness
            viewModel.checkPinInput(binding.pinContainer.getCurrentPin())
        }
    }

    private fun setUpBackNavigation() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // IncorrectPin extends PinInput, so back also leaves from the wrong-PIN state.
                if (viewModel.state.value is ProfileState.PinInput) viewModel.backToChooseProfileFragment()
                else {
                    // Disabled around the call so the dispatcher skips this callback and passes
                    // the press on instead of looping back here.
                    isEnabled = false
                    activity?.onBackPressed()
                    isEnabled = true
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun checkState(): Boolean {
        return if (viewModel.state.value is ProfileState.PinInput) {
            true
        } else {
            viewModel.backToChooseProfileFragment()
            false
        }
    }

    fun setUpViewModel() {
        binding.pinContainer.startObservingFlow(viewLifecycleOwner)

        viewModel.state.asLiveData().observe(viewLifecycleOwner) {
            // Tested before PinInput because IncorrectPin extends it; otherwise a wrong PIN would
            // only redraw the profile.
            if (it is ProfileState.IncorrectPin) binding.pinContainer.setIncorrectPin(true)
            else if (it is ProfileState.PinInput) {
                setUpView(it.profile)
            } else if (it is ProfileState.ChosenProfile) viewModel.continueWithProfile(it.profile)
        }
    }

    private fun setUpView(profile: Profile) {
        val profileName = profile.name
        val imageMap = hashMapOf(
                0 to R.color.profile0,
                1 to R.color.profile1,
                2 to R.color.profile2,
                3 to R.color.profile3,
                4 to R.color.profile4,
                5 to R.color.profile5,
                6 to R.color.profile6,
                7 to R.color.profile7,
                8 to R.color.profile8,
                9 to R.color.profile9
        )
        try {
            // Number derived from the first letters of the name
            val num = when {
                profileName.length == 1 -> profileName[0].code
                // Two large char codes can overflow Int into a negative product; its negative
                // remainder is no map key, so the fallback profile1 is used.
                profileName.length >= 2 -> profileName[0].code * profileName[1].code
                else -> 1
            }
            // Initials
            val initials = when {
                profileName.length == 1 -> profileName[0]
                profileName.length >= 2 -> "" + profileName[0] + profileName[1]
                else -> ""
            }
            binding.letters.text = initials.toString().uppercase(Locale.getDefault())
            // Background colour picked from the name
            binding.profileImage.setImageResource(imageMap[num % 10] ?: R.color.profile1)
        } catch (e: Throwable) {
            binding.profileImage.setImageResource(R.color.profile1)
        }
    }
}
