/*
 * Defines an abstract node tied to a job through the lateinit job field, which must be set before
 * h() runs. h() reads the job's state from E() in a loop. If that state is this node, it swaps the
 * state for b_2.l by compare-and-set. If the state is a b1_2 whose d() is non-null, it instead
 * marks this node's next link as removed.
 */
package zf

import app.context.i_2
import app.context.r_2
import fa.b_2
import pf.l_2

internal abstract class h1_2 : i_2(), o0_2, b1_2, l_2 {
    public lateinit var job: m1_2
    override fun d(): q1_2? = null
     override fun a(): Boolean = true
     abstract  fun n(cause: Throwable)

    // Unlinks this node from its job
     override fun h() {
        val job = this.job
        while (true) { // lock-free loop on the job's state
            val state = job.E()
            if (state !is h1_2) { // a list of nodes, or no node at all
                if (state is b1_2 && state.d() != null) {
                    // unlink this node from the list
                    while (true) {
                        // A next that is already an r_2 marker, or that is this node itself, ends
                        // the removal with no change.
                        val next = i()
                        if (next is r_2) {
                            next.a // already removed
                            return
                        }
                        if (next === this) return
                        val nextNode = next as i_2
                        val removedRefUpdater = i_2.d
                        // The r_2 marker for nextNode is cached through updater d and created only
                        // once, written with lazySet when it is missing.
                        var removed = removedRefUpdater.get(nextNode) as r_2?
                        if (removed == null) {
                            removed = r_2(nextNode)
                            removedRefUpdater.lazySet(nextNode, removed)
                        }
                        val nextUpdater = i_2.a
                        while (true) {
                            val swapped: Boolean
                            if (nextUpdater.compareAndSet(this, next, removed)) {
                                swapped = true
                            } else {
                                // A failed compare-and-set is retried only while next is still the
                                // current link; if it changed, the outer loop reads the link
                                // again.
                                if (nextUpdater.get(this) === next) continue
                                swapped = false
                            }
                            if (swapped) {
                                nextNode.f(null)
                                return
                            }
                            break
                        }
                    }
                }
                return
            }
            if (state !== this) return // different node -- not ours anymore
            // try remove and revert back to empty state
            val stateUpdater = m1_2.a
            val emptyState = b_2.l
            var replaced = true
            // Retried while the job's state still equals this node; once it changes, the outer
            // loop reads the state again.
            while (!stateUpdater.compareAndSet(job, state, emptyState)) {
                if (stateUpdater.get(job) !== state) {
                    replaced = false
                    break
                }
            }
            if (replaced) return
        }
    }

    override fun toString(): String =
        "${this::class.java.simpleName}@${e0_2.h(this)}[job@${e0_2.h(job)}]"

}
