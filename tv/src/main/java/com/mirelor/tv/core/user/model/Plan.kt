/*
 * Subscription plan data. LoggedUser.getMaxAvailableResolution reads the quality strings.
 */
package com.mirelor.tv.core.user.model

data class Plan(
    val platforms: List<PLATFORM>?,
    val quality: List<String>?,
    val regionUuid: String?,
    val uuid: String?
) {
    enum class PLATFORM {
        WEB,
        MOBILE,
        TV
    }
}
