/*
 * Sets a card's background colour from its focus state: like_dislike_focus while focused and
 * dark_gray otherwise, both resolved through the owner adapter's context.
 */
package app.carousel

import android.annotation.SuppressLint
import android.view.View
import android.view.View.OnFocusChangeListener
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import video.laminar.tv.chaupal.android.R

// Every variant applies the same focus colouring to the card.
class FocusColorListener(
    private val owner: ReelsAdapter,
    private val variant: Int
) : OnFocusChangeListener {
    @SuppressLint("ResourceAsColor")
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
             val  color : Int = ContextCompat.getColor(owner.context, R.color.like_dislike_focus)
             // The view is cast without a check, so this listener may only be attached to a
             // CardView.
             val card : CardView = view as CardView
             card.setCardBackgroundColor(color)
        } else {
            val color : Int = ContextCompat.getColor(owner.context, R.color.dark_gray)
            val card : CardView = view as CardView
            card.setCardBackgroundColor(color)

        }

    }
}
