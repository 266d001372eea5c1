/*
 * Shows an age-rating banner for ten seconds and then slides it out. setNewAgeRating fills in the
 * rating and label text and sets up a new CountDownTimer without starting it. startCouting starts
 * that timer and plays the show animation, and stopCouting cancels it and plays the hide
 * animation. When the timer's own time count reaches zero, the view is hidden and the timer is
 * dropped, so start and stop do nothing until a new rating is set.
 */
package it.elvidex.common_ui.player

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.mirelor.tv.core.player.AgeRatingData

import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.AgeRatingBinding

class AgeRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    var binding = AgeRatingBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Milliseconds left, counted down by onTick on its own rather than taken from the timer's
     * millisUntilFinished.
     */
    private var time: Long = 0

    /**
     * Null means no rating is set up, and both startCouting and stopCouting check this before
     * acting.
     */
    private var countDownTimer: CountDownTimer?= null
    private val hideAnim: Animation
    private val showAnim: Animation

    init {
        with(AnimationUtils.loadAnimation(context, R.anim.age_rating_show)) {
            interpolator = AccelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    // The show animation makes the view visible only while a timer exists.
                    if (countDownTimer != null) visibility = VISIBLE
                }
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
            })
            showAnim = this
        }
        with(AnimationUtils.loadAnimation(context, R.anim.age_rating_hide)) {
            interpolator = AccelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    visibility = VISIBLE
                }
                override fun onAnimationEnd(animation: Animation) {
                    // GONE is set only when the animation ends, so the view stays visible while it
                    // slides out.
                    visibility = GONE
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
            hideAnim = this
        }
    }

    fun setNewAgeRating(data: AgeRatingData) {
        createTimer()
        binding.age.text = "Rated ${data.age}"
        binding.labels.text = getLabels(data.labels)
    }

    /**
     * Joins labels with ", " and adds no trailing separator, so ["violence", "language"] gives
     * "violence, language" and an empty list gives an empty string.
     */
    private fun getLabels(list: List<String>): String {
        var data = ""
        list.forEachIndexed { index, s ->
            data += s
            if (index != list.size -1)
                data += ", "
        }
        return data
    }

    fun startCouting() {
        if (countDownTimer != null) {
            countDownTimer?.start()
            startAnimation(showAnim)
        }
    }

    fun stopCouting() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            startAnimation(hideAnim)
        }
    }

    private fun timerFinished() {
        startAnimation(hideAnim)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun createTimer() {
        // Cancels any earlier timer first so that two timers never run at once; the new timer is
        // created here but not started.
        countDownTimer?.cancel()
        time = VISIBLE_TIME
        countDownTimer = object : CountDownTimer(VISIBLE_TIME, interval) {

            override fun onTick(millisUntilFinished: Long) {
                Log.d(TAG, "time: $time sec")
                // time starts at 10000 and drops by 1000 on each tick, so the tenth tick brings it
                // to 0 and runs the finish path directly.
                time -= interval
                if (time <=0)
                    countDownTimer?.onFinish()
            }


            override fun onFinish() {
                timerFinished()
            }
        }
    }

    companion object {
        private const val interval: Long = 1000
        private const val VISIBLE_TIME: Long = 10000
        private const val TAG = "count_down_timer"
    }
}
