/*
 * Loads a page over the network on the IO dispatcher and turns any failure into null.
 */
package com.mirelor.tv.core.page.data

import android.util.Log
import com.mirelor.tv.core.page.model.Page
import com.mirelor.tv.core.page.model.PageProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemotePageProvider @Inject constructor(
    private val pageService: PageService
) : PageProvider {

    override suspend fun get(pageId: String): Page? = withContext(Dispatchers.IO) {
        try {
            pageService.getPage(pageId)
        } catch (ex: Throwable) {
            Log.e("network_error", "Page: ${ex.stackTraceToString()}")
            null
        }
    }
}
