/*
 * Returns true only when ModuleManagerImpl's current launcher is XIAOMI, so it is false until one
 * is set.
 */
package com.mirelor.tv.core.other.useCase

import com.mirelor.tv.core.other.ModuleManagerImpl
import javax.inject.Inject

class IsXiaomi @Inject constructor(
    private val moduleManagerImpl: ModuleManagerImpl
) {
    operator fun invoke(): Boolean {
        return moduleManagerImpl.getLauncherType() == ModuleManagerImpl.Launcher.XIAOMI
    }
}
