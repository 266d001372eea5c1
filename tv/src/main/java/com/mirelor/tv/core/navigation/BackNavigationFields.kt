/*
 * Entries of BackStackNavigator's history, each holding what a screen needs to be restored;
 * Search's query stays mutable so it can be filled later.
 */
package com.mirelor.tv.core.navigation

import com.mirelor.tv.core.asset.model.AssetFilter
import com.mirelor.tv.core.config.model.MenuItem

sealed class BackNavigationFields {
    class Page(
        val item: MenuItem
    ) : BackNavigationFields()

    class Search(
        var query: String
    ) : BackNavigationFields()

    class Filter(
        val items: AssetFilter?
    ) : BackNavigationFields()

    object WatchList : BackNavigationFields()
}
