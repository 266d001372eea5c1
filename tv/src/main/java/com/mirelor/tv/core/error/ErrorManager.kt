/*
 * Turns a failure report into an error screen by sending a NavigationCommand.Error to the shared
 * Navigator, choosing the error type from a flag and passing the calling screen's place tag along.
 */
package com.mirelor.tv.core.error

import android.content.Context
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorManager @Inject constructor(
    @ApplicationContext
    val context: Context,
    var navigator: Navigator
) {
    companion object{
        private const val TAG = "errorManager"
        const val NETWORK_ERROR_TAG = "network_error"
        const val PAGE_PAGE = "page_page"
        const val PROFILE_LOAD = "profile_load"
        const val HOME_TABS = "home_tabs"
    }

    /**
     * A true flag yields TYPE_ERROR carrying place; false yields TYPE_NETWORK_ERROR with an empty
     * place, so the place is dropped in that case.
     */
    fun showErrorDependsOnConnection(place: String, networkError: Boolean) {
        if (networkError) {
            showErrorFragment(place = place)
        } else {
            showConnectionError()
        }
    }

    private fun showErrorFragment(place: String) {
        navigator.add(NavigationCommand.Error(ErrorType.TYPE_ERROR, place))
    }

    private fun showConnectionError() {
        navigator.add(NavigationCommand.Error(ErrorType.TYPE_NETWORK_ERROR, ""))
    }
}
