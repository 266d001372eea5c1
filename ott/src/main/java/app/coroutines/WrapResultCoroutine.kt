package app.coroutines

import collections.MapCopies

/**
 * Copies the entries of [component] into a new [ResultHolder], runs [transform] on it and returns it.
 */
suspend fun wrapResult(
    transform: suspend (ResultHolder) -> Unit,
    component: Context
): ResultHolder {
    val r = ResultHolder(MapCopies.toMutableMap(component.asMap()), false)
    // transform runs before returning, so callers get r with its changes.
    transform(r)
    return r
}
