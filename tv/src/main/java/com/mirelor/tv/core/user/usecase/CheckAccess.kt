/*
 * Sends the navigator to the NotSubscribed screen when CanWatchAsset rejects an asset. Allowed
 * assets produce no navigation.
 */
package com.mirelor.tv.core.user.usecase

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import javax.inject.Inject

class CheckAccess @Inject constructor(
    private val canWatchAsset: CanWatchAsset,
    private val navigator: Navigator
) {

    operator fun invoke(asset: Asset?) {
        // A null asset is ignored and causes no navigation.
        if (asset == null) return
        if (!canWatchAsset(asset)) {
            navigator.add(NavigationCommand.NotSubscribed(asset.id))
        }
    }
}
