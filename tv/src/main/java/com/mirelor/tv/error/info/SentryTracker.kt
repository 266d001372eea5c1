/*
 * Reports errors to Sentry. trackImageError puts the image width and URL into a new Error's
 * message before capturing it, while trackError passes the given Throwable through unchanged.
 */
package com.mirelor.tv.error.info

import io.sentry.Sentry
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SentryTracker @Inject constructor() {

    fun trackImageError(imageWidth : String, imageUrl: String) {
        Sentry.captureException(
            Error("load image failed: width: $imageWidth, imageUrl: $imageUrl")
        )
    }

    fun trackError(t: Throwable) {
        Sentry.captureException(t)
    }

}
