/*
 * Decides where the app goes after the splash screen. delayNavigation starts the sign-in check,
 * waits a fixed seven seconds, and sets showLoading to true. It then awaits the check and routes
 * the user. Signed-in users get their user loaded and go to profile choice, or to a login error if
 * none comes back; everyone else goes to login.
 */
package video.laminar.tv.splash.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.user.usecase.GetUser
import com.mirelor.tv.snowplow.SnowPlow

import it.elvidex.devapp.auth.usecase.IsUserLoggedIn

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel @Inject constructor(
    private val isUserLoggedIn: IsUserLoggedIn,
    private val navigator: Navigator,
    private val getUser: GetUser,
    private val snowPlow: SnowPlow
) : ViewModel() {

    /**
     * Only ever set to true, once the fixed wait ends.
     */
    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading

    fun delayNavigation() {
        viewModelScope.launch {
            // Started before the wait so the two overlap. A 3 s check finishes unseen, while a 9 s
            // check keeps the loader up for 2 s more.
            val checkUserSignIn = async { isUserLoggedIn.invoke() }
            awaitLogoAnimationEnd()
            _showLoading.value = true
            val isUserSignedIn = checkUserSignIn.await()
            navigateBasedOnSignInState(isUserSignedIn)
        }
    }

    private fun navigateBasedOnSignInState(isUserSignedIn: Boolean) {
        // Sent before any route is chosen.
        snowPlow.sendApplicationReady()
        when {
           isUserSignedIn -> {
               // Runs on the IO dispatcher in a fresh scope, not in viewModelScope.
               CoroutineScope(Dispatchers.IO).launch {
                   // A null user sends the user to the login error screen.
                   val user = getUser.invoke(true)
                   if (user != null) {
                       navigator.add(NavigationCommand.ChooseProfile)
                   } else {
                       navigator.add(NavigationCommand.LoginErrorFragment)
                   }
               }
           } else -> {
            navigator.add(NavigationCommand.Login)
            }
        }
    }

    private suspend fun awaitLogoAnimationEnd() {
        delay(7000)
    }
}
