/*
 * Holds one buffering span; endTime and duration are var, and endTime is nullable.
 */
package com.mirelor.tv.snowplow

data class BufferingEvent(
    val id: String,
    val startTime: Int,
    var endTime: Int?,
    var duration: Int
)
