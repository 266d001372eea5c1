/*
 * Routes a play request either to the player or to the NotSubscribed screen, based on
 * CanWatchAsset.
 */
package com.mirelor.tv.core.user.usecase

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import javax.inject.Inject

class PlayAsset @Inject constructor(
    private val canWatchAsset: CanWatchAsset,
    private val navigator: Navigator
) {

    operator fun invoke(asset: Asset, contentType: Content.Type) {
        // Trailers always play, while other content types need CanWatchAsset to pass. For example,
        // a planUpgradeRequired episode goes to NotSubscribed.
        if (canWatchAsset(asset) || contentType == Content.Type.TRAILER) {
            navigator.add(NavigationCommand.Player(asset, contentType))
        } else {
            navigator.add(NavigationCommand.NotSubscribed(asset.id))
        }
    }
}
