/*
 * Shows a list of menu entries as LaminarMenuItem views and keeps exactly one of them highlighted
 * as the current page. Binding fills each view by entry kind (text, text with a direction mark, or
 * an image) and highlights it only if its position equals currentFocus. A click first runs the
 * caller's listener, then setAsCurrentItem moves the highlight across every view collected in
 * viewItems. currentFocusedView, viewItems and currentFocus are shared between binding and clicks.
 */
package video.laminar.tv.home.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mirelor.tv.core.config.model.MenuItem
import com.mirelor.tv.core.config.model.MenuItemGenres
import com.mirelor.tv.core.config.model.MenuItemImage
import com.mirelor.tv.core.config.model.MenuItemSelection
import com.mirelor.tv.core.config.model.MenuItemType
import com.mirelor.tv.core.config.model.MenuItemWatchList

import it.elvidex.common_ui.menu.LaminarMenuItem

class HomeRecyclerViewAdapter constructor(
    private val items: List<MenuItemType>,
    private val focusByDefault: Int,
    private val onClickListener: (MenuItemType) -> Unit
) : RecyclerView.Adapter<HomeRecyclerViewAdapter.ViewHolder>() {

    /**
     * The highlighted view, assigned when the current position is bound and again on each click
     * just before setAsCurrentItem reads it.
     */
    private lateinit var currentFocusedView: LaminarMenuItem
    /**
     * Each created item view, held once, so setAsCurrentItem can clear the highlight on all of them.
     */
    private val viewItems = ArrayList<LaminarMenuItem>()
    /**
     * Tracks the highlighted index and starts at focusByDefault, matching the highlight set during
     * bind.
     */
    private var currentFocus = focusByDefault

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LaminarMenuItem(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is MenuItem -> holder.setText(item.title)
            is MenuItemSelection -> {
                (holder.itemView as LaminarMenuItem).setDirectionItem()
                holder.setText(item.title)
            }
            is MenuItemWatchList -> holder.setText(item.title)
            is MenuItemGenres -> {
                (holder.itemView as LaminarMenuItem).setDirectionItem()
                holder.setText(item.title)
            }
            is MenuItemImage -> (holder.itemView as LaminarMenuItem).setTypeAsImage(
                holder.itemView.resources.getDrawable(
                    item.image
                )
            )
        }

        // Only the current position is highlighted; a recycled view showing another one is cleared.
        // currentFocusedView stays unset until the current position is bound.
        if (position == currentFocus) {
            currentFocusedView = holder.itemView as LaminarMenuItem
            currentFocusedView.setSelectedPage(true)

        } else {
            (holder.itemView as LaminarMenuItem).setSelectedPage(false)
        }

        // Recycled views are rebound many times, so the check keeps each view listed once and the
        // list grows only with the number of created views.
        if (!viewItems.contains(holder.itemView)) viewItems.add(holder.itemView as LaminarMenuItem)

        holder.itemView.setFocusable(true)
        holder.itemView.setFocusableInTouchMode(true)

        with(holder.itemView) {
            // The listener is replaced on every bind, so item and position always match the view's
            // latest binding.
            setOnClickListener {
                onClickListener.invoke(item)

                // The highlight moves after the listener has run.
                currentFocusedView = holder.itemView as LaminarMenuItem
                setAsCurrentItem(position)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    private fun setAsCurrentItem(position: Int) {
        try {
            // Identity comparison highlights only the clicked view and clears all others,
            // including off-screen recycled ones.
            viewItems.forEach { it.setSelectedPage(it === currentFocusedView) }
            currentFocusedView.setFocusedByDefault(true)
            currentFocus = position
        } catch (e: Throwable) {
            // On any failure the highlight falls back to the first created view, and viewItems is
            // indexed in creation order.
            viewItems[currentFocus].setSelectedPage(false)
            viewItems[0].setSelectedPage(true)
            currentFocus = 0
        }
    }

    /**
     * Holds the view with its LaminarMenuItem type, so setText needs no cast.
     */
    class ViewHolder(private val view: LaminarMenuItem) : RecyclerView.ViewHolder(view) {

        fun setText(text: String) {
            view.setText(text)
        }
    }

    private companion object {
        const val TAG = "HomeMenuAdapter"
    }
}
