/*
 * Fulfils ConfigProvider by requesting the settings through ConfigService on every call, with no
 * caching between calls.
 */
package com.mirelor.tv.core.config.data

import com.mirelor.tv.core.config.model.Config
import com.mirelor.tv.core.config.model.ConfigProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoteConfigProvider @Inject constructor(
    private val configService: ConfigService
) : ConfigProvider {
    /**
     * Each call makes a fresh request on Dispatchers.IO, and any network or parsing exception
     * reaches the caller unchanged.
     */
    override suspend fun get(): Config = withContext(Dispatchers.IO) {
        return@withContext configService.getSettings()
    }
}
