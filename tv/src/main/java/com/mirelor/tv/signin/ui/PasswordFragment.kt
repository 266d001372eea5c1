/*
 * Password step of sign-in, backed by a view model scoped to the activity, so its state is shared
 * with the other fragments of that activity. Text changes go into the view model, the continue
 * button asks it to complete sign-in, and its loading flag drives the loading animation.
 */
package com.mirelor.tv.signin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import com.mirelor.tv.signin.databinding.PasswordFragmentBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Second step of the email sign-in: the password for the login entered before.
 */
@AndroidEntryPoint
class PasswordFragment : Hilt_PasswordFragment() {

    private val viewModel: SignInViewModel by activityViewModels()

    private lateinit var binding: PasswordFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PasswordFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stopped up front so nothing animates until showLoading emits true.
        binding.loadingView.stopAnim()
        binding.passwordInput.requestFocus()

        viewModel.showLoading.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                binding.loadingView.startAnim()
            } else {
                binding.loadingView.stopAnim()
            }
        }

        // Each emission of the input's text is pushed on, so the view model holds the latest entry
        // when continue is pressed.
        binding.passwordInput.text.asLiveData().observe(viewLifecycleOwner) {
            viewModel.setPassword(it)
        }
        binding.passwordContinueButton.setOnClickListener {
            viewModel.completeSignIn()
        }
    }
}
