package video.laminar.tv.page.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Same as PageOwnerStoreProvider; the owner is fetched anew on every call.
 */
internal class PageOwnerStoreProvider2(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
