/*
 * Returns the ViewModelStore of whichever owner the producer gives, calling the producer on every
 * invoke rather than keeping the owner.
 */
package video.laminar.tv.page.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class PageOwnerStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
