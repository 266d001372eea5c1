/*
 * Holds the launcher type, APP by default; choosing XIAOMI also sets the global Patchwall flag.
 */
package com.mirelor.tv.core.other

import com.mirelor.tv.snowplow.PatchwallProperty
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ModuleManagerImpl @Inject constructor() {

    enum class Launcher {
        XIAOMI,
        APP
    }

    private var launcher = Launcher.APP

    fun setLaunchType(newLauncher: Launcher) {
        if (newLauncher == Launcher.XIAOMI) {
            // The flag is only set here, never cleared, so switching back to APP leaves it true.
            PatchwallProperty.isRunningOnPatchwall = true
        }
        launcher =  newLauncher
    }

    fun getLauncherType() = launcher
}
