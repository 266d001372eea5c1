/*
 * Converts second counts held in Long values.
 */
package video.laminar.tv

/**
 * Integer division truncates, so 119 gives 1.
 */
fun Long.secondsToMinutes(): Long {
    return this / 60
}

fun Long.secondsToMilliSeconds(): Long {
    return this * 1000
}
