/*
 * Home screen state: still loading, or ready with the loaded Config.
 */
package video.laminar.tv.home.ui

import com.mirelor.tv.core.config.model.Config

sealed class HomeState {

    class Loading() : HomeState()

    class Ready(val config: Config) : HomeState()
}
