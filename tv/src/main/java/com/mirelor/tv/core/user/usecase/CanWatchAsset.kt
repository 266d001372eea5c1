/*
 * Decides playback rights only from the asset's planUpgradeRequired flag, without looking at the
 * current user.
 */
package com.mirelor.tv.core.user.usecase

import com.mirelor.tv.core.asset.model.Asset
import javax.inject.Inject

class CanWatchAsset @Inject constructor() {

    operator fun invoke(asset: Asset): Boolean {
        if (asset.planUpgradeRequired) {
            return false
        }

        return true
    }
}
