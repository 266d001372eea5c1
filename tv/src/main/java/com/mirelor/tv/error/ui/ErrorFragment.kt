/*
 * Shows an error message and one button in a full-screen dialog that cannot be cancelled.
 * newInstance stores an error type and a place string in the arguments. onCreateView reads both,
 * picks the message and button label from the type, and binds the button to onClickForError, which
 * navigates according to the place and then dismisses the dialog.
 */
package com.mirelor.tv.error.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.mirelor.tv.core.error.ErrorType
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.error.R
import com.mirelor.tv.error.databinding.FragmentErrorBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ErrorFragment : Hilt_ErrorFragment() {

    private lateinit var binding: FragmentErrorBinding

    @Inject lateinit var navigator : Navigator

    init {
        // Back presses and outside touches cannot dismiss the dialog, so the button is the only
        // way out.
        this.isCancelable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate, before the dialog is built, so the full-screen
        // no-title theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentErrorBinding.inflate(inflater, container, false)
        // requireArguments throws if the fragment was created without arguments, as happens when
        // newInstance is bypassed.
        setUpFragmentDependsOnType(requireArguments().getString(KEY_TYPE), requireArguments().getString(KEY_PLACE))
        return binding.root
    }

    private fun setUpFragmentDependsOnType(type : String?, place : String?) {
        Log.d(TAG,"errorFragment: type: $type place: $place")
        // The two known types differ only in message and button label, and both bind the same
        // click handling.
        when(type){
            ErrorType.TYPE_ERROR -> {
                binding.textErrorMessage.text = resources.getString(R.string.something_went_wrong)
                binding.buttonTryAgain.setText(resources.getString(R.string.ok))
                binding.buttonTryAgain.setOnClickListener {
                    onClickForError(place)
                }
            }

            ErrorType.TYPE_NETWORK_ERROR -> {
                binding.textErrorMessage.text = resources.getString(R.string.connection_error)
                binding.buttonTryAgain.setText(resources.getString(R.string.try_again))
                binding.buttonTryAgain.setOnClickListener {
                    onClickForError(place)
                }
            }

            else -> {
                // Any type other than the two ErrorType constants, including null, makes view
                // creation fail.
                throw IllegalStateException("unknown fragment type: $type")
            }

        }
    }

    private fun onClickForError(place: String?){
        // "home_tabs" and "profile_load" both queue ChooseProfile before dismissing. Any other
        // place, including null, only logs and dismisses.
        when(place){
            "home_tabs" -> {
                navigator.add(NavigationCommand.ChooseProfile)
                dismiss()
            }

            "profile_load" ->{
                navigator.add(NavigationCommand.ChooseProfile)
                dismiss()
            }

            else -> {
                Log.e(TAG,"unknown place: $place")
                dismiss()
            }
        }
    }

    companion object {

        private const val TAG = "errorManager"

        private const val KEY_TYPE = "key_type"
        private const val KEY_PLACE = "key_place"

        /**
         * The type must be one of the ErrorType constants handled above, or onCreateView throws.
         * The place decides the navigation on click.
         */
        fun newInstance(type: String, place: String): ErrorFragment {
            val fragment = ErrorFragment()
            val args = Bundle()
            args.putString(KEY_TYPE, type)
            args.putString(KEY_PLACE,place)
            fragment.arguments = args
            return fragment
        }
    }
}
