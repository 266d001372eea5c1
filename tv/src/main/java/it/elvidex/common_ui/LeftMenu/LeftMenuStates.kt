/*
 * Menu states: unfocused or focused, each carrying its items, or no items at all.
 */
package it.elvidex.common_ui.LeftMenu

import com.mirelor.tv.core.config.left_menu.LeftMenuItemDefault

sealed class LeftMenuStates {
    class NotFocused(val allItems: List<LeftMenuItemDefault>) : LeftMenuStates()
    class Focused(val allItems: List<LeftMenuItemDefault>) : LeftMenuStates()
    object WithoutItems : LeftMenuStates()
}
