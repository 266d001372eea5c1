package app.coroutines

/**
 * Runs [transform] on [context] and marks the returned holder as computed.
 */
suspend fun markResult(
    transform: suspend (Context) -> Context,
    context: Context
): Context {
    // transform must return a ResultHolder, or this cast throws.
    val result = transform(context)
    (result as ResultHolder).computed.set(true)
    return result
}
