/*
 * Full-screen dialog that asks the user to sign in at a configured URL, with an animation, a back
 * button that only dismisses, and a continue button that runs a caller-supplied action.
 * setOnContinueClick stores the callback and whether to close afterwards. Clicks read both values
 * when they happen, so setting them at any time before the click takes effect.
 */
package it.elvidex.common_ui.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.mirelor.tv.core.VariablesManager
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.FollowInstructionLayoutBinding

class FollowInstructionFragment : DialogFragment() {

    private lateinit var binding: FollowInstructionLayoutBinding
    private var onContinueClick: (() -> Unit)? = null
    private var closeAfterClick = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FollowInstructionLayoutBinding.inflate(LayoutInflater.from(context),
            container,
            false)
        binding.text1.text = resources.getString(R.string.sign_in_to,
            VariablesManager.followInstructionUrl)
        binding.animView.setAnimation("no_access_anim.json")
        binding.goBack.setOnClickListener {
            dismiss()
        }
        binding.continueWatching.setOnClickListener {
            onContinueClick?.invoke()
            // When close is false, the dialog stays open after the callback runs, and dismissal is
            // left to the caller or the back button.
            if (closeAfterClick) {
                dismiss()
            }
        }
        binding.continueWatching.requestFocus()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, for the fullscreen no-title theme
        // to apply.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    fun setOnContinueClick(close: Boolean, unit: () -> Unit) {
        onContinueClick = unit
        closeAfterClick = close
    }

    companion object {

        fun getInstance(): FollowInstructionFragment {
            return FollowInstructionFragment()
        }
    }
}
