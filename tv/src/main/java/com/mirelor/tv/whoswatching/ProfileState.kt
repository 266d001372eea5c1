package com.mirelor.tv.whoswatching

import it.elvidex.devapp.auth.data.Profile

/**
 * IncorrectPin extends PinInput, so `is PinInput` checks match both states.
 */
sealed class ProfileState {
    object Loading : ProfileState()

    // List of profiles
    class ChoosingProfile(val profiles: List<Profile>) : ProfileState()

    // Entering code for profile
    open class PinInput(val profile: Profile) : ProfileState()

    // Entered incorrect code
    class IncorrectPin(profile: Profile) : PinInput(profile)

    // Profile chosen
    class ChosenProfile(val profile: Profile) : ProfileState()
}
