/*
 * Feeds home tabs to a pager: one PageFragment per menu item, keyed by its componentId, with
 * titles taken from the view model, and only the current page resumed.
 */
package video.laminar.tv.home.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.mirelor.tv.core.config.model.MenuItem

import video.laminar.tv.page.ui.PageFragment

class HomePagerAdapter(fragmentManager: FragmentManager, private val viewModel: HomeViewModel, private val tabs: List<MenuItem>) :
    FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getPageTitle(position: Int): CharSequence {
        return viewModel.getPageName(position)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        // A state adapter may ask again for a page whose fragment was destroyed, so each call
        // builds a new instance.
        return PageFragment.newInstance(tabs[position].componentId)
    }
}
