/*
 * A focusable TV text field whose outer frame takes D-pad focus before its inner edit text. An
 * Enter or D-pad-center key-up on the frame, or a call to focusInput, moves focus into the input.
 * Focus changes on the input show or hide the soft keyboard, fire the matching callbacks and
 * record inputGainedFocus. The frame's own onFocusChanged reads that flag so the frame stays at
 * full alpha while the user types and dims only when the input was not entered. Inside the input,
 * Enter runs the after-enter callback if one is set, otherwise it returns focus to the frame; Back
 * hides the keyboard and returns focus to the frame.
 */
package it.elvidex.common_ui.text

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.LaminarTextClickInputBinding

class LaminarTextClickInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes){

    // region binding def
    private val binding: LaminarTextClickInputBinding
    // endregion

    private var inputGainedFocus = false
    private var keyboardShowListener: (() -> Unit) ?= null
    private var keyboardHideListener: (() -> Unit) ?= null
    private var afterEnterClickListener: (() -> Unit) ?= null

    companion object {
        /**
         * View alpha on the 0..1 scale, applied to the whole frame while it is inactive.
         */
        const val ALPHA_INACTIVE = 0.15.toFloat()
        const val ALPHA_ACTIVE = 1.toFloat()
    }

    // region setup of input

    init {
        binding = LaminarTextClickInputBinding.inflate(LayoutInflater.from(context), this)
        isFocusable = true
        isFocusableInTouchMode = true
        // The frame is offered focus before the input, so moving over the field with the D-pad
        // lands on the frame and does not open the keyboard.
        descendantFocusability = FOCUS_BEFORE_DESCENDANTS

        getAttributes(attrs, context)

        // The frame starts dimmed until it first gains focus.
        deactivate()

        binding.input.apply {
            maxLines = 1
            // Enter is acted on only at ACTION_UP, but its key-down is consumed too. The Back
            // branch has no action check, so it runs on both the down and the up event.
            setOnKeyListener { _, _, keyEvent ->
                if (isEnterPressed(keyEvent) && keyEvent.action == KeyEvent.ACTION_UP) {
                    afterEnterClickListener?.let {
                        it()
                    } ?: run {
                        // Moving focus to the frame takes it from the input, which runs the hide
                        // path of the focus listener below.
                        this@LaminarTextClickInput.requestFocus()
                    }
                    return@setOnKeyListener true
                } else if (isBackPressed(keyEvent)) {
                    hideSoftKeyboard()
                    this@LaminarTextClickInput.requestFocus()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            // This listener only ever calls activate, never deactivate; dimming is left to the
            // frame's onFocusChanged.
            onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                inputGainedFocus = hasFocus
                if (hasFocus) {
                    showSoftKeyboard()
                    keyboardShowListener?.let { it() }
                    activate()
                } else {
                    hideSoftKeyboard()
                    keyboardHideListener?.let { it() }
                }
            }
        }
    }

    fun setText(text: String) {
        binding.input.setText(text, TextView.BufferType.EDITABLE)
    }

    fun resetFocus() {
        hideSoftKeyboard()
        requestFocus()
    }

    fun setOnKeyboardShowListener(listener: () -> Unit) {
        this.keyboardShowListener = listener
    }

    fun setOnKeyboardHideListener(listener: () -> Unit) {
        this.keyboardHideListener = listener
    }

    fun afterEnterClickListener(listener: () -> Unit) {
        this.afterEnterClickListener = listener
    }

    private fun isBackPressed(keyEvent: KeyEvent) = keyEvent.keyCode == KeyEvent.KEYCODE_BACK

    private fun isEnterPressed(keyEvent: KeyEvent) =
        keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
            || keyEvent.keyCode == KeyEvent.KEYCODE_ENTER

    fun getText() = binding.input.text.toString()

    fun clear() = binding.input.text.clear()

    private fun activate() {
        alpha = ALPHA_ACTIVE
    }


    fun deactivate() {
        alpha = ALPHA_INACTIVE
    }

    private fun hideSoftKeyboard(){
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    private fun showSoftKeyboard(){
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(binding.input, 0)
    }

    /**
     * The flag is set before the focus request, so the frame's onFocusChanged(false) that follows
     * sees it and skips deactivate.
     */
    fun focusInput() {
        inputGainedFocus = true
        binding.input.requestFocusFromTouch()
    }

    /**
     * Enter on the frame while the input is unfocused moves focus inward; every other key returns
     * false without calling super.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        event?.let {
            if (isEnterPressed(it) && !inputGainedFocus) {
                focusInput()

                return@onKeyUp true
            }
        }

        return false
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // When focus passes from the frame into the input, inputGainedFocus is already true, so
        // the frame keeps its active alpha.
        if (gainFocus) {
            activate()
        } else {
            if (!inputGainedFocus) {
                deactivate()
            }
        }
    }

    /**
     * Only the start icon attribute is read; the typed array is recycled after use.
     */
    private fun getAttributes(attrs: AttributeSet?, context: Context) {
        attrs?.let {
            val typedArr = context.obtainStyledAttributes(attrs, R.styleable.LaminarTextClickInput)
            loadStartIcon(typedArr.getDrawable(R.styleable.LaminarTextClickInput_laminar_text_start_icon))
            typedArr.recycle()
        }
    }

    /**
     * A missing icon leaves the layout's default background in place.
     */
    private fun loadStartIcon(startIcon: Drawable?) {
        startIcon?.let { binding.startIcon.background = it }
    }
}
