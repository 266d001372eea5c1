/*
 * Closed set of destinations and actions handed to Navigator.add, which stores the latest one in a
 * StateFlow for the screen host to act on. Objects carry no data; classes carry what the target
 * screen needs, such as an asset, query or error tag. Player additionally triggers any callback
 * registered under NAVIGATION_EVENT.PLAYER before it is published.
 */
package com.mirelor.tv.core.navigation

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.AssetFilter
import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.asset.model.Image
import com.mirelor.tv.core.config.model.MenuItem

sealed class NavigationCommand {

    object Home : NavigationCommand()

    /**
     * Optional callback receiving the asset and the isAdd flag for a watchlist change.
     */
    class SearchDetails(
        val asset: Asset,
        val onWatchlistAssetChanged: ((Asset, isAdd: Boolean) -> Unit)? = null
    ) : NavigationCommand()

    object Login : NavigationCommand()

    object ChooseProfile : NavigationCommand()

    object PinFragment : NavigationCommand()

    object LogOut : NavigationCommand()

    object Password : NavigationCommand()

    object PhoneLogin : NavigationCommand()

    object Splash : NavigationCommand()

    class Search(val query: String) : NavigationCommand()

    object WatchList : NavigationCommand()

    object KillAppProcess : NavigationCommand()

    object LoginErrorFragment : NavigationCommand()

    object RequestXiaomiPlayAsset : NavigationCommand()

    object XiaomiNoPermissionLoggedUser : NavigationCommand()

    object XiaomiNoPermissionGuestFragment : NavigationCommand()

    class XiaomiErrorFragment(
        val message: String
    ) : NavigationCommand()

    object XiaomiAssetNotAvailable : NavigationCommand()

    class NotSubscribed(val assetId: String) : NavigationCommand()

    /**
     * ErrorManager fills type from ErrorType; place is empty for network errors.
     */
    class Error(
        val type: String,
        val place: String
    ) : NavigationCommand()

    class Rate(
        val assetId: String,
        val title: String,
        val image: Image?,
        val openedBy: String
    ) : NavigationCommand()

    class Player(
        val asset: Asset,
        val contentType: Content.Type
    ) : NavigationCommand()

    class FilterResult(
        val postSearchData: AssetFilter
    ) : NavigationCommand()

    class Page(val tab: MenuItem) : NavigationCommand()

    /**
     * Keys for Navigator.addOnNavigateEvent; a later registration for the same key replaces the
     * earlier callback.
     */
    enum class NAVIGATION_EVENT {
        PLAYER
    }

    companion object {
        /**
         * Starting value of Navigator's StateFlow, so collectors first receive Splash.
         */
        val INITIAL_SCREEN: NavigationCommand = Splash
    }
}
