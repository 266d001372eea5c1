/*
 * Drives the TV sign-in flow as a state machine: a login is entered, then either a password
 * (email) or a verification code (phone), ending in profile selection or a return to the login
 * screen. _state holds the current step, and each setter acts only when the step matches. The
 * expected order is setLogin and onContinue, then either setPassword and completeSignIn, or
 * setPhoneCode and completeSignInWithPhone. Phone verification is asynchronous: this view model is
 * passed as the PhoneVerificationListener, and the callbacks at the end move both state flows
 * forward. A Loading _phoneLoginState acts as a lock against overlapping requests.
 */
package com.mirelor.tv.signin.ui

import android.app.Activity
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.asset.model.PatchwallResponse
import com.mirelor.tv.core.asset.usecase.GetAssetForPatchwall
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.user.usecase.GetUser
import com.mirelor.tv.core.xiaomi.IntentDataManager
import com.mirelor.tv.error.info.ToastManager
import com.mirelor.tv.signin.ui.SignInState.InvalidCredentailsType
import com.mirelor.tv.signin.ui.SignInState.InvalidCredentials
import com.mirelor.tv.signin.ui.SignInState.LoginStep
import com.mirelor.tv.signin.ui.SignInState.PasswordStep
import com.mirelor.tv.signin.ui.SignInState.PhoneStep
import com.mirelor.tv.signin.usecase.ValidateLoginInput
import com.mirelor.tv.signin.usecase.ValidatePasswordInput
import com.mirelor.tv.signin.usecase.ValidatePhoneCodeInput
import com.mirelor.tv.snowplow.SnowPlow

import it.elvidex.devapp.auth.listeners.CanLoginInWithPhone
import it.elvidex.devapp.auth.listeners.PhoneVerificationListener
import it.elvidex.devapp.auth.model.Login
import it.elvidex.devapp.auth.usecase.SignIn
import it.elvidex.devapp.auth.usecase.SignInAsGuest
import it.elvidex.devapp.auth.usecase.StartPhoneVerification

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SignInViewModel @Inject constructor(
    private val validateLoginInput: ValidateLoginInput,
    private val validatePasswordInput: ValidatePasswordInput,
    private val signIn: SignIn,
    private val signInAsGuest: SignInAsGuest,
    private val navigator: Navigator,
    private val getUser: GetUser,
    private val strataManager: SnowPlow,
    private val startPhoneVerification: StartPhoneVerification,
    private val validatePhoneCodeInput: ValidatePhoneCodeInput,
    private val toastManager: ToastManager,
    private val intentDataManager: IntentDataManager,
    private val getAssetForPatchwall: GetAssetForPatchwall
) : ViewModel(), PhoneVerificationListener {

    /**
     * Held only so startPhoneVerification can be given an Activity; while it is null, onContinue
     * and resendCode report failure through onError instead of starting verification.
     */
    private var activity: Activity? = null

    /**
     * Starts at LoginStep.Invalid with no input, the same value clearData restores.
     */
    private val _state = MutableStateFlow<SignInState>(LoginStep.Invalid(null))
    val state: StateFlow<SignInState> = _state

    /**
     * Tracked separately from _state; while it is Loading, onContinue, onContinueAsGuest,
     * resendCode and completeSignInWithPhone do nothing.
     */
    private val _phoneLoginState = MutableStateFlow<PhoneLoginState>(PhoneLoginState.NotTouched)
    val phoneLoginState: StateFlow<PhoneLoginState> = _phoneLoginState

    private val _showLoading = MutableLiveData(false)
    val showLoading: LiveData<Boolean> = _showLoading

    fun setLogin(input: String) = viewModelScope.launch {
        // Login input is accepted only on the first step or after failed credentials, so typing
        // after a failed sign-in starts a fresh LoginStep.
        when (_state.value) {
            is LoginStep, is InvalidCredentials -> Unit
            else -> return@launch
        }
        // A null result marks the text unusable; otherwise the Login is kept, and onContinue later
        // branches on Email or Phone.
        val user = validateLoginInput(input)
        _state.value = when (user) {
            null -> LoginStep.Invalid(input)
            else -> LoginStep.Valid(user)
        }
    }

    fun setActivity(authActivity: Activity) {
        this.activity = authActivity
    }

    fun setPassword(input: String) = viewModelScope.launch {
        val step = _state.value
        // A password is only taken once onContinue has moved an email login to PasswordStep; that
        // step's login is carried into both outcomes.
        if(step !is PasswordStep) return@launch

        val pass = validatePasswordInput(input)
        _state.value = when (pass) {
            null -> PasswordStep.Invalid(step.login, input)
            else -> PasswordStep.Valid(step.login, pass)
        }
    }

    fun setPhoneCode(code: String) = viewModelScope.launch {
        val step = _state.value
        if (step !is PhoneStep) return@launch
        // Carries the verification id from onCodeSend across edits of the code, so retyping the
        // code needs no new verification.
        val id = when (step) {
            is PhoneStep.Valid -> step.verificationId
            is PhoneStep.Invalid -> step.verificationId
            else -> ""
        }
        val phoneCode = validatePhoneCodeInput(code)
        _state.value = when (phoneCode) {
            // An invalid code is stored as null while the id is kept; completeSignInWithPhone then
            // ends with IncorrectCode.
            null -> PhoneStep.Invalid(step.login, id, null)
            else -> PhoneStep.Valid(step.login, id, phoneCode.code)
        }
    }

    fun onContinue() = viewModelScope.launch {
        // The spinner is turned on before any check, so each early return below has to turn it off
        // again.
        _showLoading.value = true
        val step = _state.value
        if (_phoneLoginState.value == PhoneLoginState.Loading) {
            _showLoading.value = false
            return@launch
        }
        when (step) {
            is LoginStep.Valid -> {
               // Email logins advance at once to the password screen; phone logins wait for the
               // listener callbacks.
               when(step.login) {
                   is Login.Email -> {
                       _showLoading.value = false
                       navigator.add(NavigationCommand.Password)
                       // The password step starts Invalid with no input, so completeSignIn does
                       // nothing until setPassword accepts a password.
                       _state.value = PasswordStep.Invalid(step.login, null)
                   }
                   is Login.Phone -> {
                       // Loading is set before verification starts so that onCodeSend accepts the
                       // result; the spinner stays on until onCodeSend or onError clears it.
                       _phoneLoginState.value = PhoneLoginState.Loading
                       val currentActivity = activity
                       if (currentActivity != null) {
                           startPhoneVerification(step.login.value, this@SignInViewModel, currentActivity)
                       } else {
                           onError("phone auth options are null")
                       }
                   }
               }
            }
            else -> {
                _showLoading.value = false
                return@launch
            }
        }
    }

    /**
     * sign in to the app as an anonymous user.
     */
    fun onContinueAsGuest() = viewModelScope.launch {
        // Ignored while a phone request is pending or once the flow has left the login step.
        if (_phoneLoginState.value == PhoneLoginState.Loading || _state.value !is LoginStep) return@launch
        val logged = signInAsGuest()
        val user = getUser(true)
        // Both a successful guest sign-in and a loaded user are required; otherwise an error toast
        // is shown and the login screen is pushed.
        if (logged && user != null) {
            strataManager.sendApplicationLogin("", true)
            // An asset id left by the launch intent sends the guest straight to that content
            // instead of Home.
            intentDataManager.getAssetId()?.let { assetId ->
                when (val response = getAssetForPatchwall(assetId)) {
                    is PatchwallResponse.Success -> {
                        navigator.add(NavigationCommand.Player(response.asset, Content.Type.MAIN))
                        Log.d("intent_manager", "success")
                    }
                    is PatchwallResponse.NoPermission -> {
                        Log.d("intent_manager", "no permission")
                        navigator.add(NavigationCommand.XiaomiNoPermissionGuestFragment)
                    }
                    is PatchwallResponse.XiaomiError -> {
                        Log.d("intent_manager", "error: ${response.message}")
                        toastManager.showToastMessage(response.message)
                        navigator.add(NavigationCommand.Home)
                        // Only this branch clears the stored asset id; the other two branches
                        // leave it set.
                        intentDataManager.setAssetIdToNull()
                    }
                }
            } ?: run {
                navigator.add(NavigationCommand.Home)
            }
        } else {
            toastManager.showErrorInformation()
            navigator.add(NavigationCommand.Login)
        }
    }

    private fun backToLogin() {
        navigator.add(NavigationCommand.Login)
    }

    fun completeSignInWithPhone() = viewModelScope.launch {
        val step = _state.value
        val phoneState = _phoneLoginState.value
        // Blocks a second submission while one is pending. The state captured in phoneState above is read
        // before Loading is set, so the CanLoginInWithPhone check sees the state from before this
        // call.
        if (_phoneLoginState.value == PhoneLoginState.Loading) return@launch
        _phoneLoginState.value = PhoneLoginState.Loading
        // Without a validated code the attempt ends as IncorrectCode, which also releases the
        // Loading set just above.
        val code = when (step) {
            is PhoneStep.Valid -> step.code
            else -> {
                _phoneLoginState.value = PhoneLoginState.IncorrectCode
                return@launch
            }
        }
        // Only an earlier state that is a CanLoginInWithPhone may proceed; any other earlier state
        // is written back, undoing the Loading lock.
        when (phoneState) {
            is CanLoginInWithPhone -> Unit
            else -> {
                _phoneLoginState.value = phoneState
                return@launch
            }
        }
        // Uses the verification id stored by onCodeSend; a false result is reported as
        // IncorrectCode.
        val result = signIn.logInWithPhone(step.verificationId, code)
        if (!result) {
            _phoneLoginState.value = PhoneLoginState.IncorrectCode
            return@launch
        }
        val user = getUser(true)

        // When the user cannot be loaded, _state becomes InvalidCredentials so that setLogin
        // accepts new input on the login screen.
        if (user != null) {
            navigator.add(NavigationCommand.ChooseProfile)
            _phoneLoginState.value = PhoneLoginState.Success
        } else {
            toastManager.showErrorInformation()
            _phoneLoginState.value = PhoneLoginState.Error
            _state.value = InvalidCredentials(InvalidCredentailsType.Other)
            navigator.add(NavigationCommand.Login)
        }
    }

    fun completeSignIn() = viewModelScope.launch {
        _showLoading.value = true
        val step = _state.value
        // Runs only from PasswordStep.Valid; any other state just clears the spinner.
        when (step) {
            is PasswordStep.Valid -> Unit
            else -> {
                _showLoading.value = false
                return@launch
            }
        }
        val result = signIn.logInWithEmail(step.login, step.password)
        if (!result) {
            // A rejected sign-in is reported with the Gmail type and returns the user to the login
            // screen.
            onInvalidCredentails(InvalidCredentailsType.Gmail)
            _showLoading.value = false
            return@launch
        }
        val user = getUser(true)
        // If the user cannot be loaded after a successful sign-in, _state stays PasswordStep.Valid
        // while the login screen is pushed.
        if (user != null) navigator.add(NavigationCommand.ChooseProfile)
        else {
            navigator.add(NavigationCommand.Login)
            toastManager.showErrorInformation()
        }
        _showLoading.value = false
    }

    private fun onInvalidCredentails(type: InvalidCredentailsType) {
        // Navigates first, then marks the credentials invalid, which lets setLogin accept new
        // input.
        backToLogin()
        _state.value = InvalidCredentials(type)
    }

    fun clearData() {
        // Resets only the two state flows; showLoading, the held activity and navigation are left
        // as they are.
        _state.value = LoginStep.Invalid(null)
        _phoneLoginState.value = PhoneLoginState.NotTouched
    }

    /**
     * Restarts phone verification; the [PhoneVerificationListener] then reports
     * either [onCodeSend] or [onError].
     */
    fun resendCode() {
        val step = _state.value
        // Allowed only on the code step with no request pending; setting Loading lets onCodeSend
        // accept the new id.
        if (step !is PhoneStep) return
        if (_phoneLoginState.value == PhoneLoginState.Loading) return
        _phoneLoginState.value = PhoneLoginState.Loading
        val currentActivity = activity
        if (currentActivity != null) {
            startPhoneVerification(step.login.value, this, currentActivity)
        } else {
            onError("phone auth options are null")
        }
    }

    override fun onCodeSend(verificationId: String) {
        // The login comes from LoginStep.Valid on the first send and from PhoneStep on a resend.
        val login = when (_state.value) {
            is LoginStep.Valid -> (_state.value as LoginStep.Valid).login
            is PhoneStep -> (_state.value as PhoneStep).login
            else -> null
        }
        // A callback is accepted only while a request is Loading; a late or unrequested one
        // becomes Error.
        if (_phoneLoginState.value is PhoneLoginState.Loading && login != null) {
            // resend is true when the phone login screen is already shown
            val resend = navigator.navigationCommands.value is NavigationCommand.PhoneLogin
            // For example, the first send from the login screen gives Send(id, false), and
            // resendCode on the phone screen gives Send(newId, true).
            _phoneLoginState.value = PhoneLoginState.Send(verificationId, resend)
            // The step restarts as Invalid with the new id, so a code typed before a resend is
            // dropped and must be entered again.
            _state.value = PhoneStep.Invalid(login, verificationId, null)
            navigator.add(NavigationCommand.PhoneLogin)
        } else {
            _phoneLoginState.value = PhoneLoginState.Error
        }
        _showLoading.value = false
    }
    override fun onError(error: String) {
        // Releases the Loading lock and the spinner; the error text is not stored.
        _phoneLoginState.value = PhoneLoginState.Error
        _showLoading.value = false
    }
    override fun onIncorrectCode(code: String) {
        // Only the phone state changes; the spinner and _state are left as they are.
        _phoneLoginState.value = PhoneLoginState.IncorrectCode
    }
    override fun onWrongNumber(number: String) {
        _phoneLoginState.value = PhoneLoginState.IncorrectPhoneNumber
        // InvalidCredentials lets setLogin accept a corrected number.
        _state.value = InvalidCredentials(InvalidCredentailsType.PhoneIncorrectNumber)
        _showLoading.value = false
    }
    override fun onWrongNumberFormat(number: String) {
        _phoneLoginState.value = PhoneLoginState.IncorrectPhoneNumberFormat
        _state.value = InvalidCredentials(InvalidCredentailsType.PhoneNumberFormat)
        _showLoading.value = false
    }
    override fun onVerificationSuccess() {
        // Marks success without navigating; profile selection is pushed only by
        // completeSignInWithPhone.
        _phoneLoginState.value = PhoneLoginState.Success
    }
}
