/*
 * Forwards the chosen launcher to ModuleManagerImpl, which also sets the Patchwall flag for
 * XIAOMI.
 */
package com.mirelor.tv.core.other.useCase

import com.mirelor.tv.core.other.ModuleManagerImpl
import javax.inject.Inject

class SetLaunchType @Inject constructor(
    val moduleManagerImpl: ModuleManagerImpl
) {
    operator fun invoke(newType: ModuleManagerImpl.Launcher) = moduleManagerImpl.setLaunchType(newType)
}
