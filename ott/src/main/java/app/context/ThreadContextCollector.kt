package app.context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.ThreadContextElement

/**
 * Records each [ThreadContextElement] of a context and the value of its updated thread context
 * in the given [ThreadContextState].
 */
object ThreadContextCollector : Lambda<Any>(2), Function2<Any, Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(b: Any, e: Any): Any {
        b as ThreadContextState
        e as CoroutineContext.Element
        if (e is ThreadContextElement<*>) {
            // The value and the element share one slot, and the index advances only after both are
            // stored. Elements that are not ThreadContextElement are skipped.
            b.values[b.index] = (e as ThreadContextElement<*>).updateThreadContext(b.context)
            b.elements[b.index++] = e as ThreadContextElement<Any?>
        }
        return b
    }
}
