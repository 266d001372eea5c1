/*
 * Login screen that passes the typed email or phone number to the activity-scoped SignInViewModel
 * and starts sign-in, guest sign-in or the QR dialog. It also shows loading and invalid-credential
 * states. On each view creation the view model is given the activity, and its login data is
 * cleared once the current state has been checked for a stored Gmail error.
 */
package com.mirelor.tv.signin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.mirelor.tv.qr_code.RegisterQrFragment
import com.mirelor.tv.signin.R
import com.mirelor.tv.signin.databinding.LoginFragmentBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Scoped to the activity, so state such as an earlier error outlives this fragment's view
     * being recreated.
     */
    private val viewModel: SignInViewModel by activityViewModels()

    private lateinit var binding: LoginFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.loadingView.stopAnim()
        binding.loginInput.requestFocus()
        binding.loginInput.setHint(R.string.login_hint)
        binding.countryCodePicker.getFlowText().setHint(R.string.login_hint_phone)

        viewModel.showLoading.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                binding.loadingView.startAnim()
            } else {
                binding.loadingView.stopAnim()
            }
        }

        activity?.let { viewModel.setActivity(it) }

        // Must run before clearData: it checks the current state synchronously, and the observer
        // it registers only receives values once the view lifecycle is started, which is after
        // clearData has already run.
        setUpViewModel()
        viewModel.clearData()

        binding.countryCodePicker.getFlowText().text.asLiveData().observe(viewLifecycleOwner) {
            // The country code is added in front when the phone text changes, so code 44 and text
            // 7700 give +447700, and whichever input emitted last sets the login.
            viewModel.setLogin("+${binding.countryCodePicker.getCountryCode()}$it")
        }
        binding.loginInput.text.asLiveData().observe(viewLifecycleOwner) {
            viewModel.setLogin(it)
        }
        binding.loginContinueButton.setOnClickListener {
            viewModel.onContinue()
        }
        binding.continueButton2.setOnClickListener {
            viewModel.onContinue()
        }

        binding.loginQrButton.setOnClickListener {
            RegisterQrFragment().apply {
                // Passing a callback makes the dialog's sign-in button visible, and pressing it
                // closes the dialog and returns to this screen.
                setOnButtonSignInClick {
                    dismiss()
                }
            }.also {
                it.show(childFragmentManager, RegisterQrFragment::class.simpleName)
            }
        }

        binding.loginContinueAsGuestButton.setOnClickListener {
            viewModel.onContinueAsGuest()
            // The spinner stays on until the state flow emits, because the state observer stops it
            // on every emission.
            binding.loadingView.startAnim()
        }
    }

    private fun setUpViewModel() {
        val state = viewModel.state.value
        if (state is SignInState.InvalidCredentials &&
            state.type == SignInState.InvalidCredentailsType.Gmail
        ) {
            binding.incorrect.text = resources.getString(R.string.incorrect_email_or_password)
            binding.incorrect.visibility = View.VISIBLE
        }

        // Every state stops the spinner, but only InvalidCredentials changes the message, so other
        // states leave the error text and its visibility as they were.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { state ->
            binding.loadingView.stopAnim()
            if (state is SignInState.InvalidCredentials) {
                binding.incorrect.text = when (state.type) {
                    SignInState.InvalidCredentailsType.Gmail -> {
                        resources.getString(R.string.incorrect_email_or_password)
                    }
                    SignInState.InvalidCredentailsType.PhoneIncorrectNumber -> {
                        resources.getString(R.string.incorrect_phone_number)
                    }
                    SignInState.InvalidCredentailsType.PhoneNumberFormat -> {
                        resources.getString(R.string.incorrect_number_format)
                    }
                    SignInState.InvalidCredentailsType.Other -> {
                        resources.getString(R.string.something_went_wrong)
                    }
                }
                binding.incorrect.visibility = View.VISIBLE
            }
        }
    }
}
