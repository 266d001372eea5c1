/*
 * Keeps a capped in-memory history of back-navigation entries and, on back, republishes the
 * previous entry through LiveData for an observer to restore.
 */
package com.mirelor.tv.core.navigation

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BackStackNavigator @Inject constructor(

) {

    companion object {
        private const val TAG = "backNavigation"
        private const val MAX_STACK_SIZE = 50
    }

    private val navigationList: ArrayList<BackNavigationFields> = arrayListOf()

    private val navigationEmitter = MutableLiveData<BackNavigationFields>()
    fun getCommand(): LiveData<BackNavigationFields> = navigationEmitter

    fun addNavigationField(field: BackNavigationFields) {
        // Once 50 entries are held, further adds are dropped rather than evicting old ones.
        if (navigationList.size < MAX_STACK_SIZE) {
            Log.d(TAG, "added :$field")
            navigationList.add(field)
        } else Log.d(TAG, "can't add $field because list is full")
    }

    fun navigateBack(): Boolean {
        // Needs the current entry plus one before it; for [A, B, C] it emits B and leaves [A, B],
        // so the restored entry becomes the new top.
        if (navigationList.size < 2) return false
        val lastField: BackNavigationFields = navigationList[navigationList.lastIndex - 1]
        navigationList.removeLast()
        Log.d(TAG, "navigateBackWithField: $lastField")
        navigationEmitter.value = lastField
        return true
    }

    fun setQueryToLastSearchItem(query: String) {
        // reversed() copies the list but shares the entries, so every Search with an empty query,
        // not only the newest, receives the query.
        navigationList.reversed().forEach {
            if (it is BackNavigationFields.Search && it.query.isEmpty()) {
                it.query = query
            }
        }
    }

    fun clearList() {
        navigationList.clear()
    }
}
