package video.laminar.tv.Selection.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.ShadowOverlayContainer
import video.laminar.tv.R
import video.laminar.tv.Selection.model.SelectionItem

/**
 * selectedItemId marks the one item that stays highlighted. An id no item has, such as
 * NO_DEFAULT_ACTIVE, leaves every item's look driven by focus.
 */
class SelectionAdapter(private val onItemClick: ((String) -> Unit)?, private val selectedItemId: String) :
        Presenter() {


    companion object{
        const val NO_DEFAULT_ACTIVE = "NO_DEFAULT_ACTIVE_ITEM_SELECTED"
        const val ALPHA_ACTIVE = 1.0f
        const val ALPHA_INACTIVE = 0.15f
        const val SCALE_ACTIVE = 1.1f
        const val SCALE_INACTIVE = 1f
        const val SHADOW_RADIUS = 15f
        const val SHADOW_DX = 2f
        const val SHADOW_DY = 2f
        const val SHADOW_OFF = 0f

    }
    
    /**
     * Creates a new [Presenter.ViewHolder]. This method is called by [ItemBridgeAdapter]
     * when a new [android.view.View] needs to be created. The returned view is
     * wrapped in a [Presenter.ViewHolder] and returned to the ItemBridgeAdapter.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @return A new Presenter.ViewHolder.
     * @see .onBindViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        val view: View =
                LayoutInflater.from(parent?.context)
                        .inflate(R.layout.selection_item, parent, false)
        return ViewHolder(view)
    }

    private var index: Int = 0
    /**
     * Binds views to the data in the object. Note that if you override this method, any
     * bound views must be unbound in [.onUnbindViewHolder].
     *
     * @param viewHolder The ViewHolder for the desired view ID.
     * @param item The object to display.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val label: TextView? = viewHolder?.view?.findViewById(R.id.label)
        val bottomBacklighView: Button? = viewHolder?.view?.findViewById(R.id.bottom_backlight)
        val shadowView: ShadowOverlayContainer = viewHolder?.view?.parent as ShadowOverlayContainer
        item as SelectionItem

        // Every label is first reset to the dimmed look, because recycled views may still carry
        // the highlighted look.
        disable(label!!)
        if (label.tag == null) label.tag = label.textColors
        bottomBacklighView?.let { if (it.tag == null) it.tag = it.visibility }
        // The selected item gets no focus listener, so losing focus never dims it. Its bottom
        // backlight also gets the title, in a transparent colour, so only the label reads.
        if (selectedItemId == item.itemId) {
            bind(bottomBacklighView, label, item, true)
            enable(label)
        } else {
            bind(null, label, item)
            label.setTextColor(label.tag as ColorStateList)
            bottomBacklighView?.let { it.visibility = it.tag as Int }
        }

        disableShadows(shadowView)



        // Focus is requested only on the first bind this presenter ever makes, since index is
        // never reset here.
        if (index == 0)
            label.requestFocus()

        index++
    }

    private fun disableShadows(shadowView: ShadowOverlayContainer){
        shadowView.setOverlayColor(shadowView.context.getColor(R.color.transparent))
        shadowView.setWillNotDraw(true)
    }


    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    private fun bind(bottomBacklighView: Button?, label: TextView, selectionItem: SelectionItem, isAlwaysEnable: Boolean = false) {
        label.text = selectionItem.title
        label.setOnClickListener {
            onItemClick?.invoke(selectionItem.itemId)
        }
        if (!isAlwaysEnable) {
            label.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus)
                    enable(label)
                else
                    disable(label)
            }
        } else if (bottomBacklighView != null) {
            bottomBacklighView.visibility = View.VISIBLE
            bottomBacklighView.text = selectionItem.title
            label.setTextColor(label.context.resources.getColor(R.color.exo_50))
        }
    }

    private fun enable(textView: TextView) {
        // Active labels get a white glow with radius 15 and offset 2,2, full alpha, and 1.1 scale,
        // which is 10% larger. disable() sets the radius to 0, which removes the glow.
        textView.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, textView.context.resources.getColor(R.color.lb_tv_white))
        textView.alpha = ALPHA_ACTIVE
        textView.scaleX = SCALE_ACTIVE
        textView.scaleY = SCALE_ACTIVE
    }

    private fun disable(textView: TextView) {
        textView.setShadowLayer(SHADOW_OFF, SHADOW_OFF, SHADOW_OFF, textView.context.resources.getColor(R.color.lb_tv_white))
        textView.alpha = ALPHA_INACTIVE
        textView.scaleX = SCALE_INACTIVE
        textView.scaleY = SCALE_INACTIVE
    }
}
