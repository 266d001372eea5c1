/*
 * Drives a six-digit code entry screen for phone sign-in, where the code is entered by clicking
 * on-screen digit keys. Clicks on the digit keys and the backspace key edit the string held in
 * inputValue. An observer of that flow redraws the six pin boxes and passes the current string to
 * the shared SignInViewModel. The continue and resend clicks go straight to the view model, and
 * two more observers turn its states into a prefilled field and an info message. Every observer is
 * bound to viewLifecycleOwner, so it stops when the fragment's view is destroyed.
 */
package com.mirelor.tv.signin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.mirelor.tv.signin.R
import com.mirelor.tv.signin.databinding.PhoneLoginFragmentBinding
import com.mirelor.tv.whoswatching.PinText
import kotlinx.coroutines.flow.MutableStateFlow

class PhoneLoginFragment : Fragment() {

    /**
     * Assigned in onCreateView; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PhoneLoginFragmentBinding

    /**
     * Scoped to the activity, so this fragment shares one SignInViewModel instance with other
     * fragments of the same activity.
     */
    private val viewModel: SignInViewModel by activityViewModels()

    private var onPinIsMaxLength: (() -> Unit)? = null
    private var onPinIsNotMaxLength: (() -> Unit)? = null

    /**
     * Digits entered so far, from 0 to 6 characters. StateFlow emits only when the value changes,
     * and asLiveData hands the current value to a new observer at once.
     */
    private val inputValue = MutableStateFlow("")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = PhoneLoginFragmentBinding.inflate(LayoutInflater.from(context))

        // Observers are registered before returning the view; the first delivery of the empty
        // inputValue draws all six boxes empty with pin1 active.
        setUpViewModel()
        setUpBackSpace()
        startObservingFlow(viewLifecycleOwner)
        // Gives the digit keypad initial focus so D-pad navigation starts there.
        binding.input0.requestFocus()
        setUpOnClick()
        setUpTextResend()

        return binding.root
    }

    private fun setUpOnClick() {
        binding.backSpace.setOnClickListener {
            removeLastFromFlow()
        }

        // One listener is shared by all digit keys; it reads the digit from whichever PinText was
        // clicked.
        val onPinClick = View.OnClickListener {
            if (it is PinText) {
                addToFlow(it.value)
            }
        }
        // Searches exactly two levels: row groups directly inside digitInputContainer, then
        // PinText views directly inside each row. A key placed deeper, or directly in the
        // container, gets no listener.
        binding.digitInputContainer.children.forEach { rowView ->
            if (rowView is ViewGroup) {
                rowView.children.forEach { rowDigit ->
                    if (rowDigit is PinText) {
                        rowDigit.setOnClickListener(onPinClick)
                    }
                }
            }
        }
        binding.phoneLoginContinue.setOnClickListener {
            viewModel.completeSignInWithPhone()
        }

        binding.resendOneTimePassword.setOnClickListener {
            viewModel.resendCode()
        }
    }

    private fun removeLastFromFlow() {
        // Keeps a backspace on an empty code from doing anything.
        if (inputValue.value.length > 0) {
            inputValue.value = inputValue.value.dropLast(1)
        }
    }


    private fun addToFlow(value: Char) {
        // Drops any character that is not a digit, whatever the key holds.
        if (!Character.isDigit(value)) return
        // Appends only while the length is 0 to 5, which caps the code at six digits: "12345"
        // becomes "123456", and later digits are ignored.
        if (inputValue.value.length in 0..5) {
            inputValue.value += value
        }
    }

    private fun startObservingFlow(lifecycleOwner: LifecycleOwner) {
        inputValue.asLiveData().observe(lifecycleOwner) { text ->
            when(text.length) {
                0, 1, 2, 3, 4, 5 -> {
                    setUpPinViews(text)
                    onPinIsNotMaxLength?.let { it() }
                }
                6 -> {
                    setUpPinViews(text)
                    onPinIsMaxLength?.let { it() }
                }
            }
            // Sent for every length, including empty and partial codes, so the view model always
            // holds what the boxes show; a backspace from six digits sends the five-digit string.
            viewModel.setPhoneCode(text)
        }
    }

    private fun setUpBackSpace() {
        // Unfocused, the key is drawn at 0.8 opacity with no border; on focus it goes fully opaque
        // and shows focus_border.
        binding.backSpace.alpha = 0.8f
        binding.backSpace.foreground = null
        binding.backSpace.setOnFocusChangeListener { _, isFocused ->
            if(isFocused) {
                binding.backSpace.alpha = 1f
                binding.backSpace.foreground = resources.getDrawable(R.drawable.focus_border)
            } else {
                binding.backSpace.alpha = 0.8f
                binding.backSpace.foreground = null
            }
        }
    }

    private fun setUpTextResend() {
        // The resend control stays dimmed and narrowed to 95% width until it gains focus.
        binding.resendOneTimePassword.alpha = 0.5f
        binding.resendOneTimePassword.scaleX = 0.95f
        binding.resendOneTimePassword.setOnFocusChangeListener { _, isFocused ->
            if(isFocused) {
                binding.resendOneTimePassword.alpha = 1f
                binding.resendOneTimePassword.scaleX = 1f
            } else {
                binding.resendOneTimePassword.alpha = 0.5f
                binding.resendOneTimePassword.scaleX = 0.95f
            }
        }
    }

    private fun setUpViewModel() {
        // Copies the login value into oneTimePassword only when the state is PhoneStep and the
        // value is non-empty; an empty value leaves the field as it was.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) {
            if (it is SignInState.PhoneStep) {
                it.login.value.let {
                    if (it.length > 0) binding.oneTimePassword.setText(it)
                }
            }
        }

        val transformations: LiveData<PhoneLoginState> =
            viewModel.phoneLoginState.asLiveData()

        // Only IncorrectCode, Error and Send with resend true show a message. Every other state
        // hides it, so a shown message goes away on the next state, for example Loading.
        transformations.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PhoneLoginState.IncorrectCode -> {
                    binding.info.text =
                        resources.getString(R.string.incorrect_code)
                    binding.info.setTextColor(resources.getColor(R.color.incorrect_color))
                    binding.info.visibility = View.VISIBLE
                }
                is PhoneLoginState.Error -> {
                    binding.info.text =
                        resources.getString(R.string.something_went_wrong)
                    binding.info.setTextColor(resources.getColor(R.color.incorrect_color))
                    binding.info.visibility = View.VISIBLE
                }
                is PhoneLoginState.Send -> {
                    if (state.resend) {
                        binding.info.text =
                            resources.getString(R.string.code_resended)
                        binding.info.setTextColor(resources.getColor(R.color.info_color))
                        binding.info.visibility = View.VISIBLE
                    } else {
                        binding.info.visibility = View.GONE
                    }
                }
                else -> {
                    binding.info.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Boxes before the string's length show its digits, the box at that position is active and
     * empty as the next slot, and later boxes are inactive and empty. For "12": pin1 shows 1, pin2
     * shows 2, pin3 is active and empty, pins 4 to 6 are inactive.
     */
    private fun setUpPinViews(string: String) {
        when(string.length) {
            0 -> {
                binding.pin1.active()
                binding.pin1.setDigit(null)

                binding.pin2.inactive()
                binding.pin2.setDigit(null)

                binding.pin3.inactive()
                binding.pin3.setDigit(null)

                binding.pin4.inactive()
                binding.pin4.setDigit(null)

                binding.pin5.inactive()
                binding.pin5.setDigit(null)

                binding.pin6.inactive()
                binding.pin6.setDigit(null)
            }
            1 -> {
                binding.pin1.active()
                binding.pin1.setDigit(string[0])

                binding.pin2.active()
                binding.pin2.setDigit(null)

                binding.pin3.inactive()
                binding.pin3.setDigit(null)

                binding.pin4.inactive()
                binding.pin4.setDigit(null)

                binding.pin5.inactive()
                binding.pin5.setDigit(null)

                binding.pin6.inactive()
                binding.pin6.setDigit(null)
            }
            2 -> {
                binding.pin1.active()
                binding.pin1.setDigit(string[0])

                binding.pin2.active()
                binding.pin2.setDigit(string[1])

                binding.pin3.active()
                binding.pin3.setDigit(null)

                binding.pin4.inactive()
                binding.pin4.setDigit(null)

                binding.pin5.inactive()
                binding.pin5.setDigit(null)

                binding.pin6.inactive()
                binding.pin6.setDigit(null)
            }
            3 -> {
                binding.pin1.active()
                binding.pin1.setDigit(string[0])

                binding.pin2.active()
                binding.pin2.setDigit(string[1])

                binding.pin3.active()
                binding.pin3.setDigit(string[2])

                binding.pin4.active()
                binding.pin4.setDigit(null)

                binding.pin5.inactive()
                binding.pin5.setDigit(null)

                binding.pin6.inactive()
                binding.pin6.setDigit(null)
            }
            4 -> {
                binding.pin1.active()
                binding.pin1.setDigit(string[0])

                binding.pin2.active()
                binding.pin2.setDigit(string[1])

                binding.pin3.active()
                binding.pin3.setDigit(string[2])

                binding.pin4.active()
                binding.pin4.setDigit(string[3])

                binding.pin5.active()
                binding.pin5.setDigit(null)

                binding.pin6.inactive()
                binding.pin6.setDigit(null)
            }
            5 -> {
                binding.pin1.active()
                binding.pin1.setDigit(string[0])

                binding.pin2.active()
                binding.pin2.setDigit(string[1])

                binding.pin3.active()
                binding.pin3.setDigit(string[2])

                binding.pin4.active()
                binding.pin4.setDigit(string[3])

                binding.pin5.active()
                binding.pin5.setDigit(string[4])

                binding.pin6.active()
                binding.pin6.setDigit(null)
            }
            // A full code leaves no empty active box; all six show digits.
            6 -> {
                binding.pin1.active()
                binding.pin1.setDigit(string[0])

                binding.pin2.active()
                binding.pin2.setDigit(string[1])

                binding.pin3.active()
                binding.pin3.setDigit(string[2])

                binding.pin4.active()
                binding.pin4.setDigit(string[3])

                binding.pin5.active()
                binding.pin5.setDigit(string[4])

                binding.pin6.active()
                binding.pin6.setDigit(string[5])
            }
        }
    }
}
