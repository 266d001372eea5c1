/*
 * A focusable TV view that shows one profile as a coloured circle with up to two initials, a name
 * and a lock icon. Focus controls its look: the external focus callback runs first, then gaining
 * focus plays the show animation at full alpha, and losing it dims the parts and plays the hide
 * animation. Right, down and up D-pad presses go to their callbacks when one is set; other keys
 * use the default handling. loadProfileView fills in the name, lock and colour. setTypeRight
 * switches to a wide layout with the name and label on the right. setAnonymusProfileType keeps the
 * circle dimmed while unfocused.
 */
package it.elvidex.common_ui.profile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.ProfilViewBinding
import it.elvidex.devapp.auth.data.Profile
import java.util.Locale

class ProfileView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    /**
     * While true, losing focus also dims the circle. loadProfileView clears it but does not
     * restore the circle alpha itself.
     */
    private var isAnonymus = false
    companion object {
        private const val ALPHA_ACTIVE = 1.0f
        private const val ALPHA_INACTIVE = 0.4f
    }
    /**
     * Each callback slot holds one function, and each setter replaces any earlier one.
     */
    private var onFocusChange:((Boolean)->Unit)? = null
    private var onFocusRightClick: (() -> Unit)? = null
    fun setOnFocusRightClick(unit: () -> Unit) {
        onFocusRightClick = unit
    }
    private var onFocusUp: (() -> Unit)? = null
    private var onFocusDown: (() -> Unit)? = null
    fun addOnFocusChangeListener(unit: (Boolean) -> Unit) {
        onFocusChange = unit
    }

    fun setOnFocusUp(unit: () -> Unit) {
        onFocusUp = unit
    }

    fun setOnFocusDown(unit: () -> Unit) {
        onFocusDown = unit
    }

    private val binding: ProfilViewBinding

    /**
     * Both animations are loaded once and reused on every focus change.
     */
    val showAnim: Animation
    val hideAnim: Animation

    init {
        binding = ProfilViewBinding.inflate(LayoutInflater.from(context), this)
        showAnim = AnimationUtils.loadAnimation(context, R.anim.profile_circle_anim_show)
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.profile_circle_anim_hide)
        // The view starts dimmed without playing the hide animation.
        inActive(false)
        // Being focusable in touch mode lets the view take focus from touch as well as from the
        // D-pad.
        setFocusable(true)
        setFocusableInTouchMode(true)
        setOnFocusChangeListener(OnFocusChangeListener { v, hasFocus ->
            onFocusChange?.invoke(hasFocus)
            if (hasFocus) active()
            else inActive()
        })
    }

    /**
     * A direction key is consumed only when its callback is set; returning true stops the default
     * focus search for that key. Left and all other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && onFocusRightClick != null) {
            onFocusRightClick?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && onFocusDown != null) {
            onFocusDown?.invoke()
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && onFocusUp != null) {
            onFocusUp?.invoke()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private var profile: Profile? = null
    /**
     * The lambda reads profile when it is clicked, so it passes the profile from the latest
     * loadProfileView call, or null if none has been loaded.
     */
    fun setOnProfileClick(_onClick: ((profile: Profile?) -> Unit)?) {
        setOnClickListener { _onClick?.invoke(profile) }
    }

    /**
     * Fixes the root width from a dimension resource, hides the centred name and shows the name
     * and label in the right container, aligned left.
     */
    public fun setTypeRight(name: String, bottomText: String) {
        binding.profileRoot.layoutParams.width = resources.getDimensionPixelSize(R.dimen.profile_left_menu_size)
        binding.rightContainer.visibility = View.VISIBLE
        binding.rightName.text = name
        binding.rightLabel.text = bottomText
        binding.name.visibility=View.GONE
        binding.profileRoot.gravity=Gravity.LEFT
    }

    /**
     * An unlocked profile uses INVISIBLE, which keeps the icon's space. isLockAlwaysInvisible
     * overrides both cases with GONE, which frees the space.
     */
    fun loadProfileView(_profile: Profile, isLockAlwaysInvisible: Boolean = false) {
        profile = _profile
        isAnonymus = false
        generateProfileColorDependsOnName(_profile.name)
        binding.name.text = _profile.name
        if (_profile.isLocked) {
            binding.lockIcon.visibility = View.VISIBLE
        } else {
            binding.lockIcon.visibility = View.INVISIBLE
        }

        if (isLockAlwaysInvisible) binding.lockIcon.visibility = View.GONE
    }

    /**
     * The initials are the first one or two characters, upper-cased in the default locale. The
     * colour is a character-code value taken modulo 10 and used as a key into the ten profile
     * colours.
     */
    private fun generateProfileColorDependsOnName(name: String) {
        val drawables = hashMapOf<Int, Int>(
            0 to R.color.profile0,
            1 to R.color.profile1,
            2 to R.color.profile2,
            3 to R.color.profile3,
            4 to R.color.profile4,
            5 to R.color.profile5,
            6 to R.color.profile6,
            7 to R.color.profile7,
            8 to R.color.profile8,
            9 to R.color.profile9,
        )
        try {
            val letters = if (name.length == 1) {
                name.get(0)
            } else if (name.length >= 2) {
                "" + name.get(0) + name.get(1)
            } else {
                ""
            }
            binding.letters.text = letters.toString().uppercase(Locale.getDefault())

            // Pick a color from the initials' character codes
            val index = if (name.length == 1) {
                name.get(0).code
            } else if (name.length >= 2) {
                // For "Jo" the value is 74 * 111 = 8214, giving 8214 % 10 = 4, so profile4 is
                // used. If the product overflows Int and turns negative, the remainder is
                // negative, the lookup finds nothing, and profile1 is used.
                name.get(0).code * name.get(1).code
            } else {
                // An empty name shows no initials and gets index 1, so profile1 is used.
                1
            }
            binding.profileImage.setImageResource(drawables.get(index % 10) ?: R.color.profile1)

        } catch (_: Throwable) {
            // If any step throws, the colour falls back to profile1. The initials may already have
            // been set by then.
            binding.profileImage.setImageResource(R.color.profile1)
        }

    }

    fun setProfileImage(drawable: Int) {
        binding.profileImage.setImageResource(drawable)
    }


    fun setLockVisibility(value: Boolean) {
        if (value) {
            binding.lockIcon.visibility = View.VISIBLE
        } else {
            binding.lockIcon.visibility = View.GONE
        }
    }

    fun setName(name: String) {
        binding.name.text = name
    }

    /**
     * Assigning layoutParams back to the view makes it lay out again at the new size.
     */
    fun setImageSize(width: Int, height: Int) {
        binding.profileImage.let {
            var lp = it.layoutParams
            lp.width = width
            lp.height = height

            it.layoutParams = lp
        }
    }

    fun changeCircleImage(width: Int, height: Int) {
        binding.circleImage.let {
            var lp = it.layoutParams
            lp.width = width
            lp.height = height

            it.layoutParams = lp
        }
    }


    fun hasRootFocus() = hasFocus()
    /**
     * The size is read as raw pixels, not sp.
     */
    fun setTextSize(textSize: Float) {
        binding.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setTextMarginTop(marginTop: Int) {
        var lp = binding.name.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = marginTop
    }

    /**
     * Dims the circle right away. inActive dims it again each time focus is lost.
     */
    fun setAnonymusProfileType() {
        isAnonymus=true
        binding.circleImage.alpha = ALPHA_INACTIVE
    }

    fun requestRootFocus() {
        requestFocus()
    }

    /**
     * Sets the lock, name and circle to full alpha, including the circle of an anonymous profile.
     */
    fun active() {
        binding.lockIcon.alpha = ALPHA_ACTIVE
        binding.name.alpha = ALPHA_ACTIVE
        binding.circleImage.startAnimation(showAnim)
        binding.circleImage.alpha = ALPHA_ACTIVE


    }


    /**
     * Only an anonymous profile's circle is dimmed here. Otherwise the circle keeps its alpha and,
     * when animation is true, only the hide animation plays.
     */
    private fun inActive(animation: Boolean = true) {
        binding.lockIcon.alpha = ALPHA_INACTIVE
        binding.name.alpha = ALPHA_INACTIVE
        if (animation) binding.circleImage.startAnimation(hideAnim)

        if (isAnonymus) binding.circleImage.alpha = ALPHA_INACTIVE
    }

}
