/*
 * Lazily returns the host activity's ViewModelStore, so ViewModels scoped with it are shared
 * activity-wide; it needs an attached fragment.
 */
package video.laminar.tv.page.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class PageActivityStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
