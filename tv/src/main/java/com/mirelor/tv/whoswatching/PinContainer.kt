package com.mirelor.tv.whoswatching

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import com.mirelor.tv.whoswatching.databinding.PinContainerBinding
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Four-digit pin entry. Digits are stored in inputValue, and the pin fields follow it only after
 * startObservingFlow is called.
 */
class PinContainer(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Binding di R.layout.pin_container
     * **/
    val binding: PinContainerBinding = PinContainerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Vale il pin inserito finora
     * **/
    private val inputValue = MutableStateFlow<String>("")

    private var onPinIsMaxLength: (() -> Unit)? = null

    private var onPinIsNotMaxLength: (() -> Unit)? = null

    init {
        setUpBackSpace()
        setUpOnClick()
        binding.input1.requestFocus()
    }

    /**
     * Ritornerà il pin inserito finora
     * **/
    fun getCurrentPin() = inputValue.value

    /**
     * Associa un listener che verrà eseguito quando l'utente clicca
     * sul pulsante continua
     * **/
    fun setOnContinueClick(onClick: () -> Unit) {
        binding.btnContinue.setOnClickListener { onClick() }
    }

    /**
     * Associa un listener che verrà eseguito quando l'utente clicca
     * sul pulsante cancel
     * **/
    fun setOnCancelClick(onClick: () -> Unit) {
        binding.btnCancel.setOnClickListener { onClick() }
    }

    /**
     * Mostra o nasconde la scritta di incorrect pin
     * **/
    fun setIncorrectPin(value: Boolean) {
        if (value)
            binding.incorrectPin.visibility = View.VISIBLE
        else
            binding.incorrectPin.visibility = View.INVISIBLE
    }

    /**
     * Dal PinContainer verrà inviato un avviso di raggiungimento del max
     * length grazie a questa callback
     * **/
    fun setOnPinMaxLength(onMaxLength: () -> Unit) {
        this.onPinIsMaxLength = onMaxLength
    }

    /**
     * Runs on every pin change below four digits, including a backspace from four.
     */
    fun setOnPinOnPinNotMaxLength(onNotMaxLength: () -> Unit) {
        this.onPinIsNotMaxLength = onNotMaxLength
    }

    /**
     * Necessario per l'osservazione del flow. Da chiamare una sola volta
     * il metodo
     * **/
    fun startObservingFlow(lifecycleOwner: LifecycleOwner) {
        // Each call adds another observer, so the callbacks would run once per call on every
        // change.
        inputValue.asLiveData().observe(lifecycleOwner) {
            // Only addToFlow lengthens the pin and it stops at four, so no other length reaches
            // here.
            when (it.length) {
                0, 1, 2, 3 -> {
                    setUpPinViews(it)
                    // This also fires for the initial empty pin, which is delivered as soon as
                    // observation starts.
                    onPinIsNotMaxLength?.invoke()
                }
                4 -> {
                    val pin = it
                    setUpPinViews(pin)
                    onPinIsMaxLength?.invoke()
                }
            }
        }
    }

    /**
     * Si occupa di aggiornare le Views dei pin
     * **/
    private fun setUpPinViews(pin: String) {
        // Slots up to the pin length show their digit, the next slot is active and empty, and the
        // rest are inactive. Example: "27" shows 2 and 7, pin3 is active with a dot, and pin4 is
        // inactive.
        when (pin.length) {
            0 -> {

                binding.pin1.active()
                binding.pin1.setDigit(null)

                binding.pin2.inactive()
                binding.pin2.setDigit(null)

                binding.pin3.inactive()
                binding.pin3.setDigit(null)

                binding.pin4.inactive()
                binding.pin4.setDigit(null)

            }
            1 -> {

                binding.pin1.active()
                binding.pin1.setDigit(pin[0])

                binding.pin2.active()
                binding.pin2.setDigit(null)

                binding.pin3.inactive()
                binding.pin3.setDigit(null)

                binding.pin4.inactive()
                binding.pin4.setDigit(null)

            }
            2 -> {

                binding.pin1.active()
                binding.pin1.setDigit(pin[0])

                binding.pin2.active()
                binding.pin2.setDigit(pin[1])

                binding.pin3.active()
                binding.pin3.setDigit(null)

                binding.pin4.inactive()
                binding.pin4.setDigit(null)

            }
            3 -> {
                binding.pin1.active()
                binding.pin1.setDigit(pin[0])

                binding.pin2.active()
                binding.pin2.setDigit(pin[1])

                binding.pin3.active()
                binding.pin3.setDigit(pin[2])

                binding.pin4.active()
                binding.pin4.setDigit(null)

            }
            4 -> {
                binding.pin1.active()
                binding.pin1.setDigit(pin[0])

                binding.pin2.active()
                binding.pin2.setDigit(pin[1])

                binding.pin3.active()
                binding.pin3.setDigit(pin[2])

                binding.pin4.active()
                binding.pin4.setDigit(pin[3])
            }
        }
    }

    /**
     * Aggiunge il digit premuto nel pins container
     * se la lunghezza è minore di 4
     * **/
    private fun addToFlow(digit: Char) {

        // Values that are not digits are dropped, so the pin holds digits only.
        if (!digit.isDigit()) return

        // At length four the digit is discarded, so the pin never exceeds four.
        when (inputValue.value.length) {
            0, 1, 2, 3 -> {
                inputValue.value = inputValue.value + digit
            }
        }
    }

    /**
     * Si occupa di fare il backspace dal flow
     * **/
    private fun removeLastFromFlow() {
        val actualPin = inputValue.value
        // Backspace on an empty pin does nothing.
        if (actualPin.isNotEmpty())
            inputValue.value = actualPin.dropLast(1)
    }

    /**
     * Associa i listener ai pin text perché quando clicco
     * aggiorno il flow
     * **/
    private fun setUpOnClick() {

        // Cancellazione dell'ultimo digit
        binding.backSpace.setOnClickListener { removeLastFromFlow() }

        val onClickListener = OnClickListener { v ->
            if (v is PinText) {
                addToFlow(v.value)
            }
        }

        // Only PinText views one level below the child groups of digitInputContainer get the
        // listener. Direct or deeper children are not wired.
        binding.digitInputContainer.children.forEach {
            if (it is ViewGroup) {
                it.children.forEach { v ->
                    if (v is PinText) {

                        v.setOnClickListener(onClickListener)
                    }
                }
            }
        }


    }

    /**
     * Si occupa di setUp di comportamento per la backSpace
     * **/
    private fun setUpBackSpace() {

        // Backspace starts dimmed and without a border, which matches its unfocused look.
        binding.backSpace.alpha = 0.8f
        binding.backSpace.foreground = null
        binding.backSpace.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.backSpace.alpha = 1.0f
                binding.backSpace.foreground = resources.getDrawable(R.drawable.focus_border)
            } else {
                binding.backSpace.alpha = 0.8f
                binding.backSpace.foreground = null
            }
        }
    }
}
