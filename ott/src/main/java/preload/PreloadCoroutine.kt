/*
 * Starts one PreloadUrlTask per URL entry concurrently in the caller's scope, awaits them all
 * under the preloader's timeout, and hands preloadFinished a map of each URL to a Boolean outcome.
 */
package preload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

class PreloadCoroutine(
    private val urlMetas: List<Pair<String, String>>,
    private val preloader: Preloader,
    private val preloadFinished: (Map<String, Boolean>) -> Unit,
    private val startedBlock: (String) -> Unit,
    private val assetBlock: (String) -> Unit,
    private val successBlock: (String) -> Unit,
    private val failureBlock: (String) -> Unit
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Keys are each entry's first element, all starting false; duplicate URLs collapse to one
        // key, and this same map is passed to every task.
        val finishedUrlsMap = urlMetas.associate { it.first to false }.toMutableMap()

        val preloadJobs = urlMetas.map { urlMeta ->
            scope.async {
                PreloadUrlTask(
                    preloader,
                    urlMeta,
                    startedBlock,
                    finishedUrlsMap,
                    assetBlock,
                    successBlock,
                    failureBlock
                )(this)
            }
        }

        // On timeout the results are null and the initial map is reported instead
        val results = withTimeoutOrNull(preloader.preloadTimeoutMs) { preloadJobs.awaitAll() }
        // Timing out cancels only the await, not the async jobs, which keep running in the scope.
        if (results != null) preloadFinished(results.toMap())
        else preloadFinished(finishedUrlsMap)
    }
}
