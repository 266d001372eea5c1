/*
 * A TV text field that publishes its typed text as a debounced Flow and reads start and end icons
 * and password masking from XML attributes. An Enter or center key-down on the frame, or
 * showKeyboard, moves focus into the inner edit text and sets inputGainedFocus. The next Enter
 * event reaching the input consumes that flag to open the soft keyboard, while Back, or a later
 * Enter, hides it. Focus is shown by the background: gaining focus removes its side margins and
 * restores full foreground alpha. Losing focus adds the margins back and dims the foreground, but
 * only if the input was not entered. Margin changes are animated by a CHANGING layout transition.
 */
package it.elvidex.common_ui.text

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.core.view.ViewCompat

import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.LaminarTextInputBinding

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

import kotlin.math.roundToInt

class LaminarTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = R.style.Widget_Laminar_TextInput
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    // region binding def
    lateinit var binding: LaminarTextInputBinding
    // endregion

    private var inputGainedFocus = false

    /**
     * Cold flow: each collector registers its own TextWatcher. It emits only after the text
     * changes, once typing pauses for DEBOUNCE_MILLIS, and skips a value equal to the last one
     * emitted.
     */
    val text: Flow<String>

    // region def of statics
    companion object {
        const val DEBOUNCE_MILLIS = 300L
        // Drawable alpha on the 0..255 scale; 51 is 20% of 255.
        const val ALPHA_INACTIVE = 51;
        const val ALPHA_ACTIVE = 255
        // Fraction of the background's width removed in total, split over both sides: a 400 px
        // background gives 400 * 0.05 / 2 = 10 px start and end margin.
        const val MARGIN_FACTOR = 0.05f
        const val NO_MARGIN = 0f
    }
    // endregion

    // region setup of input

    init {
        binding = LaminarTextInputBinding.inflate(LayoutInflater.from(context), this)

        text = buildTextFlow()

        enableAnimations()
        // The background is not laid out yet here, so this margin is applied later by the layout
        // listener in scaleBySettingMargin.
        deactivate()
        getAttributes(attrs, context)
        enableTvKeyboardControl()

        binding.startIcon.setOnClickListener { toggleFrontIconSelection() }
    }

    fun setText(text: String) {
        binding.input.setText(text)
    }

    fun setHint(@StringRes resId: Int) {
        binding.input.setHint(resId)
    }

    private fun enableTvKeyboardControl() {
        // There is no action check, so both the down and the up events land here. After onKeyDown
        // moves focus in on an Enter key-down, the matching key-up arrives with the flag still
        // set. It then clears the flag, opens the keyboard and is consumed. Later Enter events
        // hide the keyboard and pass through.
        binding.input.setOnKeyListener { _, _, keyEvent ->
            if (isEnterPressed(keyEvent)) {
                if (inputGainedFocus) {
                    inputGainedFocus = false
                    showSoftKeyboard()
                    return@setOnKeyListener true
                } else {
                    hideSoftKeyboard()
                }
            } else if (isBackPressed(keyEvent)) {
                hideSoftKeyboard()
            }

            return@setOnKeyListener false
        }
    }

    fun showKeyboard() {
        // Setting the flag first keeps the frame from dimming when it loses focus to the input,
        // and makes the next Enter in the input re-open the keyboard.
        inputGainedFocus = true
        binding.input.requestFocus()
        showSoftKeyboard()
    }

    private fun isBackPressed(keyEvent: KeyEvent) =
        keyEvent.keyCode == KeyEvent.KEYCODE_BACK || keyEvent.keyCode == KeyEvent.KEYCODE_BUTTON_B

    private fun isEnterPressed(keyEvent: KeyEvent) =
        keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyEvent.keyCode == KeyEvent.KEYCODE_ENTER
                || keyEvent.keyCode == KeyEvent.KEYCODE_BUTTON_A

    private fun showSoftKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(binding.input, 0)
    }

    /**
     * Only D-pad center and Enter move focus inward here, not gamepad A. Other keys return false
     * without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            && !binding.input.hasFocus()) {
            inputGainedFocus = true
            binding.input.requestFocus()

            return true
        }

        return false
    }

    /**
     * awaitClose keeps the flow open until the collector cancels, then removes the watcher.
     * trySend does not suspend the UI thread that calls afterTextChanged.
     */
    private fun buildTextFlow() = callbackFlow {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                trySend(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        }
        binding.input.addTextChangedListener(watcher)
        awaitClose { binding.input.removeTextChangedListener(watcher) }
    }.debounce(DEBOUNCE_MILLIS).distinctUntilChanged()

    private fun setPasswordMode(state: Boolean) {
        if (state) {
            binding.input.transformationMethod = PasswordTransformationMethod()
        } else {
            binding.input.transformationMethod = null
        }
    }

    private fun getAttributes(attrs: AttributeSet?, context: Context) {
        attrs?.let {
            val typedArr = context.obtainStyledAttributes(attrs, R.styleable.LaminarTextInput)
            loadStartIcon(typedArr.getDrawable(R.styleable.LaminarTextInput_laminar_start_icon))
            loadEndIcon(typedArr.getDrawable(R.styleable.LaminarTextInput_laminar_end_icon))
            // The attribute defaults to false, and only true changes the transformation method.
            typedArr.getBoolean(R.styleable.LaminarTextInput_password_type, false).let {
                if (it) setPasswordMode(true)
            }
            typedArr.recycle()
        }
    }

    // endregion

    // region icon management

    private fun loadEndIcon(endIcon: Drawable?) {
        endIcon?.let {
            binding.endIcon.background = it
        }
    }

    private fun loadStartIcon(startIcon: Drawable?) {
        startIcon?.let {
            binding.startIcon.background = it
            // The start icon frame is made visible only when a start icon drawable is given.
            binding.startIconFrame.visibility = View.VISIBLE
        }
    }

    private fun toggleFrontIconSelection() {
        // Each click flips the start icon's selected state; nothing else in this class reads it.
        binding.startIcon.isSelected = !binding.startIcon.isSelected
    }

    // endregion

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // Losing focus to the inner input leaves the background active, because inputGainedFocus
        // was set before that focus request.
        if (gainFocus) {
            activate()
        } else {
            if (!inputGainedFocus) {
                deactivate()
            }
        }
    }

    // region background management
    private fun scaleBySettingMargin(scaleSize: Float){
        // The margin is size * scaleSize / 2, rounded, on each side; NO_MARGIN gives 0. The params
        // are copied into this FrameLayout's LayoutParams and reassigned, which requests a new
        // layout.
        val setMargin = { size: Float ->
            val newMargin = (size * scaleSize / 2).roundToInt()
            val lcLayoutParams = LayoutParams(binding.background.layoutParams)
            lcLayoutParams.marginStart = newMargin
            lcLayoutParams.marginEnd = newMargin
            binding.background.layoutParams = lcLayoutParams
        }

        // The width is usable only once the view has been laid out with no layout pending;
        // otherwise it may be 0 or stale.
        if (ViewCompat.isLaidOut(binding.background) && !binding.background.isLayoutRequested) {
            setMargin(binding.background.width.toFloat())
        } else {
            // apply the margin once the background has a measured width
            binding.background.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first; otherwise the layout caused by the new
                    // margin would call it again and shrink the background from its
                    // already-narrowed width each time.
                    binding.background.removeOnLayoutChangeListener(this)
                    setMargin(binding.background.width.toFloat())
                }
            })
        }
    }

    private fun enableAnimations(){

        val layoutTransition = LayoutTransition()
        // Only CHANGING is enabled beyond the defaults, so the margin changes that alter the
        // background's bounds animate over the resource duration.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition.setDuration(resources.getInteger(R.integer.laminar_button_anim_duration).toLong())

        setLayoutTransition(layoutTransition)
    }


    /**
     * Full width and full foreground alpha mark the focused state.
     */
    private fun activate() {
        scaleBySettingMargin(NO_MARGIN)
        binding.background.foreground.alpha = ALPHA_ACTIVE
    }


    /**
     * A 5% narrower background with the foreground at ALPHA_INACTIVE marks the unfocused state.
     */
    private fun deactivate() {
        scaleBySettingMargin(MARGIN_FACTOR)
        binding.background.foreground.alpha = ALPHA_INACTIVE
    }
    // endregion

    private fun hideSoftKeyboard(){
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }
}
