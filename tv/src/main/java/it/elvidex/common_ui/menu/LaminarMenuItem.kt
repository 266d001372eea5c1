/*
 * Menu entry view that shows a text label or an icon. It dims itself when inactive and brightens
 * with a white label glow when focused or marked as the current page. Focus changes and
 * setSelectedPage drive the same alpha and shadow toggling, and isCurrentPage keeps the item lit
 * after focus leaves.
 */
package it.elvidex.common_ui.menu

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import it.elvidex.common_ui.R
import it.elvidex.common_ui.databinding.LaminarMenuItemBinding

class LaminarMenuItem @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
	defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

	companion object {
		const val ALPHA_INACTIVE = 0.15f
		const val ALPHA_ACTIVE = 1f
		const val SHADOW_DY = 2f
		const val SHADOW_DX = 2f
		const val SHADOW_RADIUS = 15f
		const val SHADOW_OFF = 0f
	}

	val binding: LaminarMenuItemBinding =
		LaminarMenuItemBinding.inflate(LayoutInflater.from(context), this)
	/**
	 * Read by setActive so that losing focus does not dim the item for the selected page.
	 */
	private var isCurrentPage = false
	private var isDirectionItem = false

	init {
		binding.label.typeface = ResourcesCompat.getFont(context, R.font.roboto)
		// Starts dimmed; the binding above is inflated first because property initializers and
		// init blocks run in declaration order.
		setActive(false)
	}

	override fun onFocusChanged(
		gainFocus: Boolean,
		direction: Int,
		previouslyFocusedRect: Rect?,
	) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
		setActive(gainFocus)
	}

	fun setText(text: String) {
		binding.label.text = text
	}

	/**
	 * Switches to icon-only mode by hiding the label and the right-hand image; a later
	 * setDirectionItem call shows the right image again.
	 */
	fun setTypeAsImage(image: Drawable) {
		binding.icon.setImageDrawable(image)

		binding.icon.visibility = View.VISIBLE
		binding.rightImage.visibility = View.GONE
		binding.label.visibility = View.GONE
	}

	fun setSelectedPage(selected: Boolean) {
		if (selected) {
			alpha = ALPHA_ACTIVE
			isCurrentPage = true
			setEffect()
		} else {
			alpha = ALPHA_INACTIVE
			isCurrentPage = false
			disableEffect()
		}
	}

	fun setDirectionItem() {
		isDirectionItem = true
		binding.rightImage.visibility = View.VISIBLE
	}

	private fun setActive(active: Boolean) {
		if (active) {
			alpha = ALPHA_ACTIVE
			setEffect()
		} else {
			if (!isCurrentPage) {
				alpha = ALPHA_INACTIVE
				disableEffect()
			}
		}
	}

	private fun setEffect() {
		binding.label.setShadowLayer(SHADOW_RADIUS,
			SHADOW_DX,
			SHADOW_DY,
			resources.getColor(R.color.lb_tv_white))
	}

	private fun disableEffect() {
		binding.label.setShadowLayer(SHADOW_OFF,
			SHADOW_OFF,
			SHADOW_OFF,
			resources.getColor(R.color.lb_tv_white))
	}
}
