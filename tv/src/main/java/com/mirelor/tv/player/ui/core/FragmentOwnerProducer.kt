package com.mirelor.tv.player.ui.core

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment as owner for the view model
 */
internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Hands back the same fragment on every call and keeps a reference to it.
     */
    override fun invoke() = fragment
}
