/*
 * Passes the repository's progress list through unchanged, including a null result.
 */
package com.mirelor.tv.core.continuewatching.usecase

import com.mirelor.tv.core.continuewatching.model.WatchProgressRepository
import com.mirelor.tv.core.continuewatching.model.WatchingProgress
import javax.inject.Inject

class GetWatchingProgress @Inject constructor(
    private val watchProgressRepository: WatchProgressRepository
) {
    /**
     * This invoke is not an operator, so callers must write .invoke() explicitly.
     */
    suspend fun invoke(): List<WatchingProgress>? {
        return watchProgressRepository.getProgress()
    }
}
