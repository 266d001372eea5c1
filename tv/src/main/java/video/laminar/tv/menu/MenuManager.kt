/*
 * Keeps the app-wide main menu items set through setItems and serves lookups by componentId, with
 * the first item treated as home. The companion helpers keep no state. One builds the left menu
 * from a tab list, and the others map genres and sort types to SelectionItems.
 */
package video.laminar.tv.menu

import android.content.Context

import com.mirelor.tv.core.config.left_menu.LeftMenuConfig
import com.mirelor.tv.core.config.left_menu.LeftMenuItemDefault
import com.mirelor.tv.core.config.left_menu.LeftPageMenuItem
import com.mirelor.tv.core.config.left_menu.StaticLeftMenuItem
import com.mirelor.tv.core.config.model.GenreItem
import com.mirelor.tv.core.config.model.MenuItem

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import video.laminar.tv.Filter.SortTypeFilterItem
import video.laminar.tv.R
import video.laminar.tv.Selection.model.SelectionItem

@Singleton
class MenuManager @Inject constructor(@ApplicationContext val context: Context) {
    private var _mainMenuItems: List<MenuItem> = emptyList()
    val mainMenuItems: List<MenuItem>
        get() = _mainMenuItems
    /**
     * Throws if read before setItems supplies a non-empty list, since the first item is read
     * without a check.
     */
    val homeId: String
        get() = _mainMenuItems[0].componentId

    fun setItems(menuItems: List<MenuItem>) {
        this._mainMenuItems = menuItems
    }

    /**
     * Linear scan that returns the first item whose componentId matches, or null if none does.
     * When ids are duplicated, later items are never returned.
     */
    fun findMenuItemById(id: String): MenuItem? {
        mainMenuItems.forEach {
            if (it.componentId == id)
                return it
        }
        return null
    }

    companion object {
        const val ID_SEARCH = "ID_SEARCH"
        const val ID_SORT = "ID_SORT"
        const val ID_FILTER ="ID_FILTER"
        const val ID_WATCH_LIST = "ID_WATCH_LIST"
        /**
         * Tabs must be non-empty. For example, tabs [Home, Movies, Series] with isPremium true
         * give Home, Search, Watch list, Movies, Series, and Home's componentId and title are
         * reused for the first entry.
         */
        fun getItemsForLeftMenu(tabs: List<MenuItem>, context: Context, isPremium:Boolean): LeftMenuConfig {

            val home = tabs[0]
            val res = context.resources
            val items = mutableListOf<LeftMenuItemDefault>()
            items.add(StaticLeftMenuItem(home.componentId, home.title, R.drawable.ic_baseline_home_24))
            items.add(
                StaticLeftMenuItem(
                    ID_SEARCH, res.getString(R.string.search), R.drawable.search_icon
                )
            )

            if (isPremium){
                items.add(
                    StaticLeftMenuItem(
                        ID_WATCH_LIST, res.getString(R.string.watch_list), R.drawable.ic_baseline_add_24
                    )
                )
            }

            // The home tab is removed from the caller's list; the remaining tabs become page items
            (tabs as ArrayList<MenuItem>).removeAt(0)
            for (tab in tabs) {
                items.add(
                    LeftPageMenuItem(tab.componentId, tab.title)
                )
            }

            return LeftMenuConfig(items, home)
        }

        /**
         * Each genre's translation becomes the title and its key becomes the id, in input order.
         */
        fun genresToSelectionItem(list: List<GenreItem>) : ArrayList<SelectionItem> {
            val selectionItems = arrayListOf<SelectionItem>()
            for (item in list){
                selectionItems.add(SelectionItem(title = item.translation, itemId = item.key))
            }
            return selectionItems
        }

        /**
         * The id comes from the sort type's toString, so mapping a selection back to a sort type
         * depends on that string form.
         */
        fun sortToSelectionItem(list: List<SortTypeFilterItem>) : ArrayList<SelectionItem> {
            val selectionItems = arrayListOf<SelectionItem>()
            for (item in list){
                selectionItems.add(SelectionItem(title = item.translatedName, itemId = item.sortType.toString()))
            }
            return selectionItems
        }
    }
}
