/*
 * Holds the account returned by the user endpoint and turns its plan's quality strings into a
 * playback resolution. getMaxAvailableResolution takes the largest numeric quality and places it
 * in the 720p, 1080p or 2160p tier.
 */
package com.mirelor.tv.core.user.model

import android.util.Log
import com.mirelor.tv.core.user.resolution.Resolution

data class LoggedUser(
    val _id: String?,
    val email: String?,
    val phoneNumber: String?,
    val subscriptionId: String?,
    val plan: Plan?,
    val uid: String?
) : User() {

    /**
     * With no plan the result is DEFAULT_QUALITY. For example, qualities ["720","1080"] give a max
     * of 1080, which maps to 1920x1080.
     */
    fun getMaxAvailableResolution(): Resolution {
        return plan?.let {
            // a plan without quality entries counts as "600"
            val value = getMax(it.quality ?: arrayListOf("600"))
            Log.d(TAG, "value: $value")
            when {
                value in 0..720 -> {
                    Log.d(TAG, "1280 x 720")
                    Resolution(1280, 720)
                }
                value in 721..1080 -> {
                    Log.d(TAG, "1920 x 1080")
                    Resolution(1920, 1080)
                }
                else -> {
                    Log.d(TAG, "3840 x 2160")
                    Resolution(3840, 2160)
                }
            }
        } ?: DEFAULT_QUALITY
    }

    /**
     * Starts at 0 and skips entries that fail toInt. An empty or all-text list therefore yields 0,
     * which maps to 1280x720.
     */
    private fun getMax(list: List<String>): Int {
        var max = DEFAULT_MAX
        list.forEach {
            try {
                val intValue = it.toInt()
                if (intValue > max) {
                    max = intValue
                }
            } catch (e: NumberFormatException) {
                Log.e(TAG, "can cast: $it into integer")
            }
        }
        return max
    }

    companion object {
        private const val TAG = "user"
        private const val DEFAULT_MAX = 0
        private val DEFAULT_QUALITY = Resolution(1280, 720)
    }
}
