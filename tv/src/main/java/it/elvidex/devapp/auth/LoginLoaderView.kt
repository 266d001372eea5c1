/*
 * Image view used as a loading indicator: it starts hidden, startAnim shows it and runs the
 * loading animation resource, and stopAnim hides it again and stops the animation.
 */
package it.elvidex.devapp.auth

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

class LoginLoaderView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Hidden at creation, so nothing shows until startAnim is called.
     */
    init {
        setImageResource(R.drawable.profile_loader)
        visibility = GONE
    }

    fun startAnim() {
        visibility = VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.loading_anim)
        // Replaces any interpolator set in the animation resource, so the animation runs at a
        // constant rate.
        animation.interpolator = LinearInterpolator()
        startAnimation(animation)
    }

    fun stopAnim() {
        visibility = GONE
        clearAnimation()
        animation?.cancel()
    }
}
