/*
 * Two-option toggle whose options are text views: the active one gets a visible background, and
 * the focused one is drawn fully opaque. setSwitchOptions supplies titles and data, and clicks
 * make an option active and report its data through the onSwitched callback. setClickDown routes
 * D-pad down presses to a caller's action, and focus entering the view is sent to the active
 * option.
 */
package it.elvidex.common_ui.custom

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import it.elvidex.common_ui.databinding.LaminarSwitcherBinding

class LaminarSwitcher(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: LaminarSwitcherBinding

    /**
     * Holds FIRST_ITEM or SECOND_ITEM in normal use and decides where requestFocus sends focus.
     */
    private var activeItem = 0
    private var item1: SwticherData? = null
    private var item2: SwticherData? = null
    private var onSwitch: ((SwticherData)->Unit)? = null
    private var onClickDown: (()->Unit)? = null



    init {
        binding = LaminarSwitcherBinding.inflate(LayoutInflater.from(context), this)
        activeItem = FIRST_ITEM
        setUpItemsAlpha()
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        // Marks the option active before notifying; before setSwitchOptions runs, the data is null
        // and no callback fires.
        binding.text1.setOnClickListener {
            setSwitcherActive(FIRST_ITEM)
            item1?.let { item->
                onSwitch?.invoke(item)
            }
        }

        binding.text2.setOnClickListener {
            setSwitcherActive(SECOND_ITEM)
            item2?.let { item->
                onSwitch?.invoke(item)
            }
        }

    }

    /**
     * Key listeners exist only after this call. A D-pad down press is consumed and forwarded,
     * while its release and all other keys return false for default handling.
     */
    fun setClickDown(unit : ()->Unit){
        onClickDown = unit
        binding.text1.setOnKeyListener { _, keyCode, event ->
               if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN){
                   onClickDown?.apply {
                       this()
                       return@setOnKeyListener true
                   }
               }
            false
        }

        binding.text2.setOnKeyListener { _, keyCode, event ->
            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.action == KeyEvent.ACTION_DOWN){
                onClickDown?.apply {
                    this()
                    return@setOnKeyListener true
                }
            }
            false
        }
    }



    /**
     * Does not invoke the onSwitched callback, and other values store activeItem but change no
     * alpha. Both text views need a background drawable because its alpha is set directly: 225 out
     * of 255 shows it, and 0 hides it.
     */
    fun setSwitcherActive(value: Int){
        activeItem = value
        when (value) {
            FIRST_ITEM -> {
                binding.text1.background.alpha = BACKGROUND_ALPHA_ACTIVE
                binding.text2.background.alpha = BACKGROUND_ALPHA_INACTIVE
            }
            SECOND_ITEM -> {
                binding.text2.background.alpha = BACKGROUND_ALPHA_ACTIVE
                binding.text1.background.alpha = BACKGROUND_ALPHA_INACTIVE
            }
        }
    }
    fun setSwitchOptions(option1: SwticherData, option2: SwticherData, active: Int = FIRST_ITEM){
        binding.text1.text = option1.title
        binding.text2.text = option2.title
        this.item1 = option1;
        this.item2 = option2;
        setSwitcherActive(active)
    }

    /**
     * Reports true for either option without checking whether the text view actually took focus;
     * only an unknown activeItem falls back to the default search.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return when (activeItem) {
            FIRST_ITEM -> {
                binding.text1.requestFocus()
                true
            }
            SECOND_ITEM -> {
                binding.text2.requestFocus()
                true
            }
            else -> super.requestFocus(direction, previouslyFocusedRect)
        }
    }

    fun onSwitched(unit: (SwticherData) -> Unit){
        onSwitch = unit
    }


    /**
     * View alpha tracks focus separately from the background alpha that marks the active option;
     * both options start at half opacity until one is focused.
     */
    private fun setUpItemsAlpha() {
        val switcherChangeFocusListener: OnFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                v.alpha = ALPHA_ACTIVE
            } else {
                v.alpha = ALPHA_INACTIVE
            }
        }
        binding.text1.alpha = ALPHA_INACTIVE
        binding.text2.alpha = ALPHA_INACTIVE
        binding.text1.onFocusChangeListener = switcherChangeFocusListener
        binding.text2.onFocusChangeListener = switcherChangeFocusListener
    }

    companion object{
        const val FIRST_ITEM = 1
        const val SECOND_ITEM = 2
        private const val ALPHA_INACTIVE = 0.5f
        private const val ALPHA_ACTIVE = 1.0f
        private const val BACKGROUND_ALPHA_ACTIVE = 225
        private const val BACKGROUND_ALPHA_INACTIVE = 0
    }

}
