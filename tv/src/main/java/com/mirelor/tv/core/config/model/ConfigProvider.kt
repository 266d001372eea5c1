/*
 * Suspending source of a Config, which HomeDataModule binds to RemoteConfigProvider.
 */
package com.mirelor.tv.core.config.model

interface ConfigProvider {
    suspend fun get(): Config
}
