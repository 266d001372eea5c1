/*
 * Suspending page lookup by id; null means no page was obtained.
 */
package com.mirelor.tv.core.page.model

interface PageProvider {
    suspend fun get(pageId: String): Page?
}
