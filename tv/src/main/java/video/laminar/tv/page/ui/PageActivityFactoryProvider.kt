/*
 * Lazily returns the host activity's default ViewModel factory; invoking it while the fragment is
 * detached throws from requireActivity.
 */
package video.laminar.tv.page.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class PageActivityFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
