package video.laminar.tv.page.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Same as PageActivityFactoryProvider; call only while the fragment is attached.
 */
internal class PageActivityFactoryProvider4(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
