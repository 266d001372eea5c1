package com.mirelor.tv.player.ui.core

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the produced owner
 */
internal class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    /**
     * Asks the producer for its owner on each call, so the store is looked up only when needed.
     */
    override fun invoke() = ownerProducer().viewModelStore
}
