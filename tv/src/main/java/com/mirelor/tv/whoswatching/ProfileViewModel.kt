/*
 * Drives the profile-picker screen by loading the account's profiles into a state flow and moving
 * between choosing, PIN-entry and chosen states as the user taps icons and types PINs. A single
 * profile skips the picker and is chosen directly. Continuing with a profile makes sure a current
 * user is loaded, attaches analytics context, stores the profile in CurrentProfile and then
 * navigates. It goes home on a normal launch, or straight to the player when intent data carries
 * an asset id. All navigation happens by adding commands to the navigator.
 */
package com.mirelor.tv.whoswatching

import android.util.Log

import androidx.lifecycle.ViewModel

import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.asset.model.PatchwallResponse
import com.mirelor.tv.core.asset.usecase.GetAssetForPatchwall
import com.mirelor.tv.core.config.usecase.GetHomeConfig
import com.mirelor.tv.core.error.ErrorManager
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.user.PlanAccessManager
import com.mirelor.tv.core.xiaomi.IntentDataManager
import com.mirelor.tv.error.info.ToastManager
import com.mirelor.tv.snowplow.SnowPlow
import com.mirelor.tv.whoswatching.network.ProfileRemoteProvider

import it.elvidex.devapp.auth.data.Profile

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ProfileViewModel @Inject constructor(
    private val profileProvider: ProfileRemoteProvider,
    private val navigator: Navigator,
    private val errorManager: ErrorManager,
    internal val planManager: PlanAccessManager,
    private val strataManager: SnowPlow,
    private val toastManager: ToastManager,
    private val getHomeConfig: GetHomeConfig,
    private val intentDataManager: IntentDataManager,
    private val getAssetForPatchwall: GetAssetForPatchwall,
) : ViewModel() {

    /**
     * Starts as Loading so collectors see a loading state first; it is written both from the
     * caller's thread and from IO coroutines.
     */
    private val _state = MutableStateFlow<ProfileState>(ProfileState.Loading)
    val state: StateFlow<ProfileState> = _state

    fun loadProfiles() {
        _state.value = ProfileState.Loading
        // The fetch runs in the background, so the screen-view event below is tracked without
        // waiting for profiles.
        CoroutineScope(Dispatchers.IO).launch {
            val profiles = profileProvider.getProfiles()
            // Its return value is not used here.
            planManager.getUpdatedUser()
            if (profiles != null) {
                // One profile becomes ChosenProfile at once; two or more, or an empty list (size
                // 0), becomes ChoosingProfile.
                if (profiles.size == 1)
                    _state.value = ProfileState.ChosenProfile(profiles.first())
                else
                    _state.value = ProfileState.ChoosingProfile(profiles)
            } else {
                // On a null result the state stays Loading, and only the error manager reports the
                // failure.
                errorManager.showErrorDependsOnConnection("profile_load", false)
            }
        }
        strataManager.trackScreenViewEvent(
            SnowPlow.ScreenName.profile,
            "profile"
        )
    }


    fun logOut() {
        navigator.add(NavigationCommand.LogOut)
    }

    fun backToChooseProfileFragment() {
        navigator.add(NavigationCommand.ChooseProfile)
    }

    fun continueWithProfile(profile: Profile) {
        CoroutineScope(Dispatchers.IO).async {
            // Fetches the user only when none is cached; the inner async is awaited immediately,
            // so these steps run in order.
            if (planManager.getCurrentUser() == null) {
                val updatedUser = CoroutineScope(Dispatchers.IO).async { planManager.getUpdatedUser() }
                updatedUser.await()
            }

            // Without a user, an error toast is shown and nothing else runs: no analytics, no
            // profile change, no navigation.
            val user = planManager.getCurrentUser() ?: return@async toastManager.showErrorInformation()

            // The "error" and "null" fallbacks let the context call proceed when the config or uid
            // is missing.
            val companyName = getHomeConfig()?.companyName ?: "error"
            strataManager.createGlobalContextAndAttachToAllFutureEvents(
                clientId = companyName,
                accountId = user.uid ?: "null",
                profileId = profile.uuid
            )
            // The login event is sent only while no profile is stored yet; users with an email are
            // tagged as email login, all others as phone.
            if (CurrentProfile.currentProfile == null) {
                if (user.email != null)
                    strataManager.sendApplicationLogin(SnowPlow.LOGIN_METHOD.email.toString(), false)
                else
                    strataManager.sendApplicationLogin(SnowPlow.LOGIN_METHOD.phone.toString(), false)
            }

            CurrentProfile.currentProfile = profile
            // With no pending asset id this is a normal launch and goes home; otherwise the asset
            // is resolved for the player.
            val dataString = intentDataManager.getAssetId() ?: return@async navigator.add(NavigationCommand.Home)
            val result =
                getAssetForPatchwall(dataString)


            // Only the error branch clears the stored asset id.
            when (result) {
                is PatchwallResponse.Success -> {
                    navigator.add(NavigationCommand.Player(result.asset, Content.Type.MAIN))
                    Log.d("intent_manager", "success")
                }
                is PatchwallResponse.NoPermission -> {
                    Log.d("intent_manager", "no permission")
                    navigator.add(NavigationCommand.XiaomiNoPermissionLoggedUser)
                }

                is PatchwallResponse.XiaomiError -> {
                    Log.d("intent_manager", "error: ${result.message}")
                    toastManager.showToastMessage(result.message)
                    navigator.add(NavigationCommand.Home)
                    intentDataManager.setAssetIdToNull()
                }
            }
        }
    }

    /**
     * Works only in PinInput state. A PIN is accepted only if it has exactly 4 characters and
     * equals the profile's pin, so "123", or any input for a profile whose pin is null, leads to
     * IncorrectPin.
     */
    fun checkPinInput(valueToCheck: String) {
        if (_state.value is ProfileState.PinInput) {
            valueToCheck.let { pin ->
                if (pin.length == 4)
                    (_state.value as ProfileState.PinInput).profile.pin?.let { profileKey ->
                        if (profileKey == pin) {
                            continueWithProfile((_state.value as ProfileState.PinInput).profile)
                            return
                        }
                    }
                onIncorrectPin((_state.value as ProfileState.PinInput).profile)
            }
        }
    }


    private fun onIncorrectPin(profile: Profile) {
        _state.value = ProfileState.IncorrectPin(profile)
    }

    /**
     * Locked profiles first ask for a PIN; unlocked ones are chosen directly.
     */
    fun onProfileIconClick(profile: Profile) {
        if (profile.isLocked) {
            _state.value = ProfileState.PinInput(profile)
        } else {
            _state.value = ProfileState.ChosenProfile(profile)
        }
    }
}
