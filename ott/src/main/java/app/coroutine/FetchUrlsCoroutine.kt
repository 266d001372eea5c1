package app.coroutine

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * coroutineScope returns only after every launched fetch ends. An empty list returns at once, and
 * a failing fetch cancels its siblings and rethrows.
 */
suspend fun UrlFetcher.fetchUrls(urls: List<String>, successBlock: (String) -> Unit) = coroutineScope {
    val jobs = urls.map { url -> // Create a list of coroutine jobs
        launch {
            fetchUrl(url, successBlock)
        }
    }
    jobs.joinAll() // Wait for all coroutine jobs to complete
}
