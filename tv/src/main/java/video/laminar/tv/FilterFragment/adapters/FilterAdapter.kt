package video.laminar.tv.FilterFragment.adapters

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.ShadowOverlayContainer
import com.mirelor.tv.core.filter.FilterItem
import it.elvidex.common_ui.filter.FilterItemView
import video.laminar.tv.R

class FilterAdapter (private val onItemClick: ((String, Boolean) -> Unit)?): Presenter(){

    var viewToFocus: View? = null
    private lateinit var firstItemId: String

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
        val view = FilterItemView(parent?.context!!)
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
        val filterItemView: FilterItemView = viewHolder?.view as FilterItemView
        // The item view must be wrapped in a ShadowOverlayContainer, or this cast throws.
        val shadowView: ShadowOverlayContainer = viewHolder?.view?.parent as ShadowOverlayContainer
        val filterItem: FilterItem = item as FilterItem
        // index counts binds over this presenter's whole life and is never reset here. So
        // firstItemId holds the id of the first item ever bound, which is not always the item at
        // position 0 after recycling.
        if (index == 0) {
            firstItemId = filterItem.id
        }
        disableShadows(shadowView)
        bind(filterItemView, filterItem)
        index++
    }

    fun bind(itemView: FilterItemView, item: FilterItem) {
        itemView.setText(item.title)
        // Items start dimmed at 0.7 alpha until the focus listener below makes them active.
        setItemActive(itemView, false)
        itemView.isChecked = item.isChecked

        // Only the first item gets the D-pad-up handler, and only if viewToFocus was set before it
        // was bound. bind() reads firstItemId, so calling it before any onBindViewHolder throws.
        if (item.id == firstItemId && viewToFocus != null)
            itemView.setOnKeyListener { _, _, event ->
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
                    viewToFocus?.requestFocus()
                    // Returning true consumes the key, so normal focus search does not also move
                    // focus.
                    return@setOnKeyListener true
                }
                false
            }

        itemView.setOnClickListener {
            // Only the view's checked state is toggled. The new value is passed to onItemClick,
            // and the FilterItem itself is left unchanged.
            itemView.isChecked = !itemView.isChecked
            onItemClick?.invoke(item.id, itemView.isChecked)
        }

        itemView.setOnFocusChangeListener { _, hasFocus -> setItemActive(itemView, hasFocus) }
    }

    private fun setItemActive(itemView: FilterItemView, isActive: Boolean) {
        if (isActive) {
            itemView.alpha = 1.0f
            itemView.setEffect()
        } else {
            itemView.alpha = 0.7f
            itemView.disableEffect()
        }
    }

    /**
     * Clears the D-pad-up handler so a recycled view bound to another item does not keep it.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        (viewHolder?.view as FilterItemView).setOnKeyListener(null)
    }

    private fun disableShadows(shadowView: ShadowOverlayContainer){
        shadowView.setOverlayColor(shadowView.context.getColor(R.color.transparent))
        // A transparent overlay plus skipping the container's own drawing hides the leanback
        // shadow and dim layer.
        shadowView.setWillNotDraw(true)
    }
}
