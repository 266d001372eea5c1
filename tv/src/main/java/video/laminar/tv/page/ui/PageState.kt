/*
 * Page screen states: loading, a list view that remembers the state before it, or details of one
 * asset. DetailsWithChildren extends Details, so any is Details check also matches it.
 */
package video.laminar.tv.page.ui

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.page.model.Page

sealed class PageState {
    class Loading : PageState()
    abstract class Ready(val page: Page) : PageState()

    class List(val page: Page, val previousPageState: PageState) :
        PageState()

    open class Details(page: Page, val asset: Asset) :
        Ready(page)

    class DetailsWithChildren(
        page: Page, val assetWithChildren: Asset,
        var lastWatchedChild: Asset? = null
    ) : Details(
        page, assetWithChildren
    )
}
