package video.laminar.tv.page.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Same as PageActivityStoreProvider; call only while the fragment is attached.
 */
internal class PageActivityStoreProvider3(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
