/*
 * Hosts the TV app's single fragment container and turns navigator commands into screen changes,
 * dialogs, sign-out or process exit. onCreate inflates the layout, records the launch type as the
 * app, starts an IO collector that signs out when a token refresh fails, and hands the launch
 * intent to the view model. It then observes auth state to show connection errors and observes the
 * navigator's command stream. Most commands either replace the content of fragment_container or
 * show a dialog fragment tagged by its class simple name. Back presses are routed by the current
 * command, and stopping the activity ends the whole process.
 */
package video.laminar.tv

import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.mirelor.tv.core.error.ErrorManager
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.other.ModuleManagerImpl
import com.mirelor.tv.core.other.useCase.SetLaunchType
import com.mirelor.tv.core.user.usecase.IsUserPremium
import com.mirelor.tv.core.user.usecase.SingOut
import com.mirelor.tv.error.ui.ErrorFragment
import com.mirelor.tv.error.ui.LoginErrorFragment
import com.mirelor.tv.player.ui.core.PlayerFragment
import com.mirelor.tv.qr_code.RegisterQrFragment
import com.mirelor.tv.signin.ui.LoginFragment
import com.mirelor.tv.signin.ui.PasswordFragment
import com.mirelor.tv.signin.ui.PhoneLoginFragment
import com.mirelor.tv.whoswatching.ChooseProfileFragment
import com.mirelor.tv.whoswatching.PinFragment
import dagger.hilt.android.AndroidEntryPoint
import it.elvidex.common_ui.permissions.NoPermissionFragment
import it.elvidex.devapp.auth.model.AuthEventState
import it.elvidex.devapp.auth.usecase.ObserveAuthEvents
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import video.laminar.tv.component.ui.BackgroundFragment
import video.laminar.tv.databinding.MainActivityBinding
import video.laminar.tv.splash.ui.SplashFragment

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: MainActivityBinding

    private val viewModel: MainViewModel by viewModels()

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var singOut: SingOut

    @Inject
    lateinit var isPremium: IsUserPremium

    @Inject
    lateinit var errorManager: ErrorManager

    @Inject
    lateinit var authEvents: ObserveAuthEvents

    @Inject
    lateinit var setLauncherType: SetLaunchType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setLauncherType(ModuleManagerImpl.Launcher.APP)

        // The scope is created here rather than taken from the lifecycle, so this activity never
        // cancels the collector. Only FailedRefreshToken triggers sign-out; every other auth event
        // is ignored.
        CoroutineScope(Dispatchers.IO).launch {
            authEvents().collect {
                when (it) {
                    is AuthEventState.FailedRefreshToken -> singOut()
                    else -> {}
                }
            }
        }

        // The intent is handled before the observers below are attached.
        viewModel.handleIntent(intent)

        authEvents.authState.observe(this) {
            // The connection error shows only when the state is NoConnection and the current
            // command is neither Splash nor LoginErrorFragment. For example, NoConnection while on
            // Home shows the error, but on Splash it does nothing.
            if(navigator.navigationCommands.value != NavigationCommand.Splash && navigator.navigationCommands.value != NavigationCommand.LoginErrorFragment && it == AuthEventState.NoConnection) {
                errorManager.showErrorDependsOnConnection("", false)
            }
        }

        // Through asLiveData, commands reach this observer only while the activity is at least
        // started. The observer is removed when the activity is destroyed.
        navigator.navigationCommands.asLiveData().observe(this) {
            when (it) {
                NavigationCommand.Splash -> loadFragment(SplashFragment())
                NavigationCommand.Home -> {
                    loadFragment(BackgroundFragment())
                    // The stored patchwall asset id is cleared once Home is shown.
                    viewModel.deletePatchwallAssetid()
                }
                NavigationCommand.Login -> loadFragment(LoginFragment())
                NavigationCommand.ChooseProfile -> loadFragment(ChooseProfileFragment())
                NavigationCommand.KillAppProcess -> {
                    // finishAffinity closes the task's activities, and killProcess then ends the
                    // process itself.
                    finishAffinity()
                    Process.killProcess(Process.myPid())
                }
                NavigationCommand.PhoneLogin -> loadFragment(PhoneLoginFragment())
                NavigationCommand.LogOut -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        singOut()
                    }
                }
                NavigationCommand.XiaomiNoPermissionLoggedUser -> {
                    loadFragment(NoPermissionFragment.getInstance(true).also { fragment ->
                        fragment.setBackClick {
                            navigator.add(NavigationCommand.Home)
                        }
                        fragment.setTryAgainClick {
                            // If no asset id is stored, retry is called with an empty string.
                            viewModel.tryWatchAgainPatchwall(viewModel.getPatchwallAssetId() ?: "")
                        }
                    })
                }
                NavigationCommand.XiaomiNoPermissionGuestFragment -> {
                    loadFragment(RegisterQrFragment().also { fragment ->
                        fragment.setOnButtonSignInClick {
                            navigator.add(NavigationCommand.Login)
                        }
                        fragment.overrideBackClick {
                            navigator.add(NavigationCommand.Home)
                        }
                    })
                }
                NavigationCommand.PinFragment -> loadFragment(PinFragment())
                NavigationCommand.Password -> loadFragment(PasswordFragment())
                is NavigationCommand.LoginErrorFragment -> {
                    loadFragment(LoginErrorFragment().also {
                        it.setTryAgainOnClick {
                            navigator.add(NavigationCommand.Splash)
                        }
                        it.setLogOutOnClick {
                            navigator.add(NavigationCommand.LogOut)
                        }
                    })
                }
                is NavigationCommand.Error -> showErrorFragmentIfDoesntExists(it.type, it.place)
                is NavigationCommand.Player -> {
                    // Playback starts at the asset's saved currentSecond. When there is no
                    // watching progress, it starts at 0, and the player is shown as a dialog.
                    PlayerFragment.newInstance(
                        it.asset,
                        it.contentType,
                        it.asset.watchingProgress?.currentSecond ?: 0L
                    ).also { fragment ->
                        showDialogFragment(fragment)
                    }
                }
                is NavigationCommand.NotSubscribed -> {
                    // runBlocking waits on the calling thread until the premium check returns.
                    // Premium users get a no-permission dialog whose retry uses the command's
                    // assetId, and other users get the QR registration dialog.
                    val isUserPremium = runBlocking { isPremium(false) }
                    if (isUserPremium) {
                        showDialogFragment(NoPermissionFragment.getInstance().also { fragment ->
                            fragment.setTryAgainClick {
                                viewModel.tryWatchAgain(it.assetId)
                            }
                        })
                    } else {
                        // The same RegisterQrFragment used as a full screen above is shown here as
                        // a dialog. Its sign-in button sends the user to Login.
                        RegisterQrFragment().apply {
                            show(supportFragmentManager, RegisterQrFragment::class.simpleName)
                            setOnButtonSignInClick {
                                navigator.add(NavigationCommand.Login)
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Any stop, such as leaving the app, kills the process, so the next launch starts from a fresh
     * process.
     */
    override fun onStop() {
        finishAffinity()
        Process.killProcess(Process.myPid())
        super.onStop()
    }

    /**
     * The branches are checked in order. On ChooseProfile, back exits the app. If a PlayerFragment
     * fills the container, the back stack is popped. On Password or PhoneLogin, back returns to
     * Login. Otherwise the default handling runs.
     */
    override fun onBackPressed() {
        if (navigator.navigationCommands.value is NavigationCommand.ChooseProfile) {
            navigator.add(NavigationCommand.KillAppProcess)
        } else if (supportFragmentManager.findFragmentById(R.id.fragment_container) is PlayerFragment) {
            supportFragmentManager.popBackStackImmediate()
        } else if (navigator.navigationCommands.value is NavigationCommand.Password) {
            navigator.add(NavigationCommand.Login)
        } else if (navigator.navigationCommands.value is NavigationCommand.PhoneLogin) {
            navigator.add(NavigationCommand.Login)
        } else {
            try {
                super.onBackPressed()
            } catch (error: Throwable) {
                // If the default back handling throws anything, the app falls back to Home.
                navigator.add(NavigationCommand.Home)
            }
        }
    }

    private fun loadFragmentWithBackstack(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(fragment.javaClass.simpleName)
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    /**
     * The fragment is not added to the back stack, so back does not return to the replaced screen
     * through the fragment manager.
     */
    private fun loadFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    fun showMenu() {
        // left_menu must exist in the current container layout. Otherwise the lookup yields null
        // and requestFocus throws.
        binding.fragmentContainer.findViewById<View>(R.id.left_menu).requestFocus()
    }

    private fun showErrorFragmentIfDoesntExists(type: String, place: String) {
        val errorFragment = ErrorFragment.newInstance(type, place)

        // At most one ErrorFragment is shown, looked up by its class simple name tag. A further
        // error while one is present is only logged and dropped.
        if (supportFragmentManager.findFragmentByTag(ErrorFragment::class.java.simpleName) == null) {
            errorFragment.show(supportFragmentManager, ErrorFragment::class.java.simpleName)
        } else Log.e("MainActivity", "error fragment exsits and we can't add more")
    }

    private fun showDialogFragment(dialogFragment: DialogFragment) {
        // An already shown dialog of the same class is dismissed before the new one is shown under
        // the same tag. Any failure during the lookup or dismiss is swallowed, so the new dialog
        // is still shown.
        try {
            val fragment =
                supportFragmentManager.findFragmentByTag(dialogFragment::class.java.simpleName)
            if (fragment != null && fragment is DialogFragment)
                fragment.dismiss()
        } catch (e: Throwable) {
        }

        dialogFragment.show(supportFragmentManager, dialogFragment::class.java.simpleName)
    }

    companion object {
        private const val BLUR_RADIUS = 15
        private const val SAMPLING = 2
    }
}
