/*
 * Fetches the home configuration from the injected provider on the IO dispatcher; any Throwable is
 * logged without its details and becomes null, so callers only ever see a config or null.
 */
package com.mirelor.tv.core.config.usecase

import android.util.Log
import com.mirelor.tv.core.config.model.Config
import com.mirelor.tv.core.config.model.ConfigProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetHomeConfig @Inject constructor(
    private val configProvider: ConfigProvider
) {
    suspend operator fun invoke(): Config? = withContext(Dispatchers.IO) {
        try {
            configProvider.get()
        } catch (e: Throwable) {
            Log.e("network_error", "config")
            null
        }
    }
}
