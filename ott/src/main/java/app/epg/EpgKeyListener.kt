/*
 * Handles D-pad key presses for items in two lists, with kind choosing which: 0 is a banner card
 * in EpgBannersFragment, and any other value is a row of the genre menu in EpgCategoriesFragment.
 * Only ACTION_DOWN events are acted on. To move focus, the listener makes the current item
 * unfocusable, makes the neighbouring view holder focusable and then requests focus on it.
 * Returning true consumes the key. Returning false leaves it to the parent or to the system's
 * default focus search, which is how focus leaves either list at its ends.
 */
package app.epg

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.utils.AppLogger

/**
 * position is the adapter position of the item this listener serves. How owner, source and target
 * are read depends on kind, and each is cast in onKey, so a mismatched object for the given kind
 * throws ClassCastException on the first key press.
 */
class EpgKeyListener(
    val position: Int,
    val owner: Fragment,
    val source: Any,
    val target: Any,
    val kind: Int
) : android.view.View.OnKeyListener {

    /**
     * The event parameter is dereferenced with !!, so a null event throws.
     */
    override fun onKey(v: android.view.View?, keyCode: Int, event: android.view.KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val position = position
                // For kind 0, source must be the BannerAdapter and target the item's
                // BannerViewHolder.
                val fragment = owner as EpgBannersFragment
                val adapter = source as BannerAdapter
                val holder = target as BannerViewHolder

            AppLogger.debug(
                "FocusIssue",
                "dispatchKeyBannerItem" + position + fragment.activity!!.getCurrentFocus()
            )
            if (event!!.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // The genre grid is refocused before the edge check below, so this happens on
                    // every LEFT press, whether or not the banner moves.
                    fragment.genresFragment!!.refocusGenreGrid()
                    val targetPosition = position - 1
                    AppLogger.debug(
                        "FocusIssue",
                        "dispatchKeyBannerItem: KEYCODE_DPAD_LEFT" + position
                    )
                    // On the first banner, banners stop being focusable and the toolbar is shown.
                    // Returning false lets the default focus search carry focus out of the
                    // banners. Auto-scroll is scheduled only when more than one banner exists.
                    if (position == 0) {
                        fragment.bannersFocusable = false
                        if (adapter.banners != null && adapter.banners.size > 1) {
                            fragment.scheduleAutoScroll()
                        }
                        fragment.genresFragment!!.setMainToolbarVisible(true)
                        return false
                    } else if (fragment.bannersRecyclerView != null && fragment.bannersRecyclerView!!.findViewHolderForAdapterPosition(
                            targetPosition
                        ) != null
                    ) {
                        // findViewHolderForAdapterPosition returns null for a position that is not
                        // currently laid out. The check above guards against that; if the
                        // neighbour is missing, false is returned and the key is left unhandled.
                        val viewHolder =
                            fragment.bannersRecyclerView!!.findViewHolderForAdapterPosition(
                                targetPosition
                            )
                        val holder1 = viewHolder as BannerViewHolder
                        holder.cardView.setFocusable(false)
                        holder1.cardView.setFocusable(true)
                        holder1.cardView.requestFocus()
                        // The fragment's current position and its dot indicator follow the focused
                        // banner. For example, LEFT from banner 3 sets both to 2.
                        fragment.currentPosition=(targetPosition)
                        fragment.updateDots(targetPosition)
                    } else {
                        return false
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    val targetPosition = position + 1
                    AppLogger.debug(
                        "FocusIssue",
                        "dispatchKeyBannerItem: KEYCODE_DPAD_RIGHT" + position
                    )
                    // On the last banner, for example position 4 of 5, targetPosition equals size.
                    // Nothing moves, but the method still reaches return true, so the key is
                    // consumed.
                    if (targetPosition != adapter.banners.size) {
                        if (fragment.bannersRecyclerView != null && fragment.bannersRecyclerView!!.findViewHolderForAdapterPosition(
                                targetPosition
                            ) != null
                        ) {
                            val viewHolder =
                                fragment.bannersRecyclerView!!.findViewHolderForAdapterPosition(
                                    targetPosition
                                )
                            val holder1 = viewHolder as BannerViewHolder
                            holder.cardView.setFocusable(false)
                            holder1.cardView.setFocusable(true)
                            holder1.cardView.requestFocus()
                            fragment.currentPosition=(targetPosition)
                            fragment.updateDots(targetPosition)
                        } else {
                            return false
                        }
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // The banner's position is stored before focus leaves the banners for the
                    // genre grid.
                    fragment.currentPosition = position
                    AppLogger.debug(
                        "FocusIssue",
                        "dispatchKeyBannerItem: KEYCODE_DPAD_DOWN" + position
                    )
                    fragment.clearFocus()
                    // This uses the same rule as the left edge: auto-scroll is scheduled only when
                    // there is more than one banner.
                    if (adapter.banners != null && adapter.banners.size > 1) {
                        fragment.scheduleAutoScroll()
                    }

                    holder.cardView.setFocusable(false)

                    // Try to restore focus to the specific genre grid
                    if (fragment.genresFragment!!.genreGrid != null && fragment.genresFragment!!.genreGrid!!.getVisibility() == View.VISIBLE) {
                        // The grid is made focusable and told to show its selection before focus
                        // is requested, so the request can land on it.
                        fragment.genresFragment!!.genreGrid!!.setFocusable(true)

                        fragment.genresFragment!!.genreGrid!!.setShowSelection(true)
                        fragment.genresFragment!!.genreGrid!!.requestFocus()
                    } else {
                        // This fallback applies when the genre grid is null or not visible.
                        fragment.genresFragment!!.focusGenreGrid()
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    AppLogger.info(
                        "DevUser",
                        adapter.banners.get(position)
                            .getTarget()
                            .path + " == KEYCODE_DPAD_CENTER"
                    )
                    // The selected banner's target path is passed to loadSection with an empty
                    // last argument. Returning false still lets the centre press reach default
                    // handling.
                    val path = adapter.banners.get(position)
                        .getTarget().path
                    EpgBannersFragment.loadSection(fragment, path, position, "")
                    return false
                } else {
                    // Any other key on a banner is left unhandled.
                    return false
                }
                return true
            }
                // ACTION_UP and other actions are never consumed.
                return false
            }
            else -> {
                // In this branch the roles are swapped compared with kind 0: source is the view
                // holder and target is the GenreMenuAdapter.
                val position = position
                val fragment = owner as EpgCategoriesFragment
                val holder = source as RecyclerView.ViewHolder
                val adapter = target as GenreMenuAdapter

            if (event!!.getAction() == KeyEvent.ACTION_DOWN) {
                // Handle UP navigation within categories
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    val targetPosition = position - 1
                    // On the top row, the slider's focus is reset. Returning false lets the
                    // default focus search move focus upward out of the menu.
                    if (position == 0) {
                        fragment.genresFragment!!.resetSliderFocus()
                        return false
                    } else if (fragment.categoriesRecyclerView != null && fragment.categoriesRecyclerView!!.findViewHolderForAdapterPosition(
                            targetPosition
                        ) != null
                    ) {
                        val viewHolder =
                            fragment.categoriesRecyclerView!!.findViewHolderForAdapterPosition(
                                targetPosition
                            )
                        // The row's holder is cast to GenreMenuViewHolder here, so a holder of any
                        // other type throws.
                        val holder1 = viewHolder as GenreMenuViewHolder
                        (holder as GenreMenuViewHolder).itemLayout.setFocusable(false)
                        holder1.itemLayout.setFocusable(true)
                        holder1.itemLayout.requestFocus()
                        fragment.genresFragment!!
                    } else {
                        return false
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Handle DOWN navigation within categories
                    val targetPosition = position + 1
                    // On the last row, targetPosition equals the item count. Focus stays put and
                    // the key is still consumed by return true.
                    if (targetPosition != adapter.items.size) {
                        if (fragment.categoriesRecyclerView != null && fragment.categoriesRecyclerView!!.findViewHolderForAdapterPosition(
                                targetPosition
                            ) != null
                        ) {
                            val viewHolder =
                                fragment.categoriesRecyclerView!!.findViewHolderForAdapterPosition(
                                    targetPosition
                                )
                            val holder1 = viewHolder as GenreMenuViewHolder
                            (holder as GenreMenuViewHolder).itemLayout.setFocusable(false)
                            holder1.itemLayout.setFocusable(true)
                            holder1.itemLayout.requestFocus()
                            fragment.genresFragment!!
                        } else {
                            return false
                        }
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && position == 0) {
                    // LEFT shows the toolbar only on the first row. On any other row, DPAD_LEFT
                    // lies outside KEYCODE_0..KEYCODE_9 and so reaches return false below.
                    fragment.genresFragment!!.setMainToolbarVisible(true)
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // RIGHT hides the toolbar and loads the content, and the key is consumed.
                    fragment.genresFragment!!.setMainToolbarVisible(false)
                    fragment.genresFragment!!.loadContent()
                } else if (event.getKeyCode() < KeyEvent.KEYCODE_0 || event.getKeyCode() > KeyEvent.KEYCODE_9) {
                    // Keys outside the digit range are unhandled. A digit such as KEYCODE_5 falls
                    // in range and goes to the else branch.
                    return false
                } else {
                    // Numeric keys are passed on to the genres fragment
                    fragment.genresFragment!!.handleKeyEvent(
                        event
                    )
                }
                // Every branch that did not return early consumes the key.
                return true
            }
            return false
        }
    }
    }
}
