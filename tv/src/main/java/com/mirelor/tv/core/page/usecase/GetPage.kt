/*
 * Loads a `Page` by id from the injected `PageProvider`. Any thrown error is logged and turned
 * into null, so callers only need a null check.
 */
package com.mirelor.tv.core.page.usecase

import android.util.Log
import com.mirelor.tv.core.page.model.Page
import com.mirelor.tv.core.page.model.PageProvider
import javax.inject.Inject

class GetPage @Inject constructor(
    private val pageProvider: PageProvider
) {
    suspend operator fun invoke(id: String): Page? {
        return try {
            pageProvider.get(id)
        } catch (ex: Throwable) {
            Log.e("network_error", "page")
            return null
        }
    }
}
