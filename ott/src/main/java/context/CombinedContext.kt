/*
 * Stores a coroutine context as a left-leaning chain in which each node adds one element to the
 * context on its left, and the innermost left is a plain Element. Lookup, size, equality and
 * removal walk this chain. fold visits elements from the innermost outward, which sets the order
 * used for serialization and toString.
 */
package context

import java.io.Serializable

internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: Element,
) : CoroutineContext, Serializable {
    /**
     * Each node checks its own element before moving left, so an element added later hides an
     * earlier one with the same key.
     */
    override operator fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    fun size(): Int {
        var cur = this
        // Starts at 2 because a node holds its element plus at least one more on its left. For
        // example, CombinedContext(CombinedContext(A, B), C) steps left once and returns 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    // Serialized as a flat array of all elements
    private fun writeReplace(): Any {
        val n = size()
        val elements = arrayOfNulls<CoroutineContext>(n)
        var index = 0
        fold(Unit) { _, element -> elements[index++] = element }
        check(index == n)
        return SerializedContext(elements)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equal sizes, plus every element being found by its key in the other context, make
        // equality independent of insertion order.
        if (other !is CombinedContext || other.size() != size()) return false
        // Every element of this context must be found in the other one
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                next as Element
                return other[next.key] == next
            }
        }
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // When this node holds the key, only this element is dropped. When nothing below changes,
        // the same node is returned, and when the left becomes empty, the element is returned
        // alone.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
}
