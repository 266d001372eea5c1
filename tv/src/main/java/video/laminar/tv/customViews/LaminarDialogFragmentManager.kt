/*
 * Shows the filter and selection dialogs on a given FragmentManager and later removes the
 * selection dialog by its tag. One injected singleton serves all callers, and
 * closeSelectionFragment finds only a dialog that showSelectionFragment added under the same tag.
 */
package video.laminar.tv.customViews

import androidx.fragment.app.FragmentManager

import javax.inject.Inject
import javax.inject.Singleton

import video.laminar.tv.FilterFragment.FilterFragment
import video.laminar.tv.Selection.model.SelectionItem
import video.laminar.tv.Selection.ui.SelectionFragment

@Singleton
class LaminarDialogFragmentManager @Inject constructor() {

    fun showFilterFragment(fragmentManager: FragmentManager) {
        FilterFragment.getInstance().apply {
            // Inside apply, javaClass is the fragment instance's class, so the tag is that class's
            // simple name.
            show(fragmentManager, javaClass.simpleName)
        }
    }

    fun showSelectionFragment(
        fragmentManager: FragmentManager, selectionItems: ArrayList<SelectionItem>,
        onClick: (itemId: String) -> Unit, selectionItemId: String = "NO_DEFAULT_ACTIVE_ITEM_SELECTED"
    ) {
        // The tag is the simple name of the companion object, shared with closeSelectionFragment
        SelectionFragment.getInstance(selectionItems, selectionItemId).apply {
            setOnItemClick(onClick)
        }.show(fragmentManager, SelectionFragment.javaClass.simpleName)
    }

    fun closeSelectionFragment(fragmentManager: FragmentManager) {
        // Nothing happens when no fragment holds the tag; commit schedules the removal rather than
        // running it at once.
        fragmentManager.findFragmentByTag(SelectionFragment.javaClass.simpleName)?.let { fragment ->
            fragmentManager.beginTransaction()
                .remove(fragment)
                .commit()
        }
    }
}
