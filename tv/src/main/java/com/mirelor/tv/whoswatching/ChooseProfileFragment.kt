package com.mirelor.tv.whoswatching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.whoswatching.databinding.ChooseFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.profile.ProfileView
import it.elvidex.devapp.auth.data.Profile
import javax.inject.Inject

/**
 * [ChooseProfileFragment] è il fragment che permette all'utente di scegliere il
 * profilo di quale seguire i contenuti.
 * @see Fragment
 */
@AndroidEntryPoint
class ChooseProfileFragment : Hilt_ChooseProfileFragment() {

    // ProfileViewModel ottenuto dall'ownership dell'Activity.
    val viewModel: ProfileViewModel by activityViewModels()

    @Inject
    lateinit var navigator: Navigator

    // Binding del layout del Fragment -> R.layout.choose_fragment
    private lateinit var binding: ChooseFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChooseFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.logOut.setOnClickListener {
            viewModel.logOut()
        }

        // Annullo il riferimento al profilo corrente
        CurrentProfile.currentProfile = null

        // Carico i profili
        viewModel.loadProfiles()

        // Attachment del ViewModel
        setUpViewModel()
    }

    private fun isLoading(value: Boolean) {
        if (value) {
            binding.loading.visibility = View.VISIBLE
            binding.loader.startAnim()
        } else {
            binding.loader.stopAnim()
            binding.loading.visibility = View.GONE
        }
    }

    /**
     * Si occupa di osservare la variabile 'state' del ViewModel e di
     * aggiornare la View mediante il state corrente
     */
    fun setUpViewModel() {
        // The StateFlow is observed as LiveData tied to the view lifecycle, so updates stop when
        // the view is destroyed, and the current state is delivered again when a new view starts
        // observing.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state != ProfileState.Loading) {
                // Every state other than Loading stops the loader first, so it never keeps
                // spinning after loading ends.
                isLoading(false)
            }

            if (state is ProfileState.Loading) {
                binding.title.visibility = View.INVISIBLE
                isLoading(true)
            } else if (state is ProfileState.ChoosingProfile) {
                binding.title.visibility = View.VISIBLE
                setUpProfilesView(state.profiles)
            } else if (state is ProfileState.PinInput) {
                // Because the current state is redelivered, PinInput can arrive more than once, so
                // the pin screen is added only if it is not already the current command.
                if (navigator.navigationCommands.value !is NavigationCommand.PinFragment)
                    navigator.add(NavigationCommand.PinFragment)

            } else if (state is ProfileState.ChosenProfile) {
                viewModel.continueWithProfile(state.profile)
            }
        }
    }

    /**
     * Si occupa di caricare i dati del profilo nei ProfileView della pagina
     */
    private fun setUpProfilesView(profiles: List<Profile>) {
        binding.profilesContainer.removeAllViews()
        profiles.forEachIndexed { i, profile ->
            val profileView = ProfileView(requireContext(), null)
            profileView.loadProfileView(profile)
            profileView.setOnProfileClick {
                // A null profile from the click callback is ignored.
                if (it != null) {
                    viewModel.onProfileIconClick(it)
                }
            }
            binding.profilesContainer.addView(profileView)

            // The first profile takes focus so remote navigation starts there. An empty list
            // leaves focus unchanged.
            if (i == 0)
                profileView.requestRootFocus()
        }

    }
}
