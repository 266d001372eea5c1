/*
 * Formats a millisecond position as player text: hours:MM:SS when it is at least an hour,
 * otherwise MM:SS.
 */
package video.laminar.tv

import android.util.Log

object LaminarTimeFormatter {

    private const val TAG = "time_formatter"

    fun getPlayerText(ms: Long): String {
        // Milliseconds truncate to whole seconds, so 3,725,000 ms gives 3725.
        var start = ms /1000

        Log.d(TAG, "start : $start seconds")

        val secondsToMinutes = 60
        val secondsToHours = 60* secondsToMinutes

        var hours = start / secondsToHours
        Log.d(TAG, "hours: $hours")

        // Takes what is left after the whole hours: 3725 - 3600 = 125 seconds, which gives 2
        // minutes.
        var minutes = (start- (hours * secondsToHours))
        minutes /= secondsToMinutes
        Log.d(TAG, "minutes: $minutes")

        // The remaining seconds are 125 - 2*60 = 5, so the result is 1:02:05.
        var seconds = minutes.let {
            (start- (hours * secondsToHours))- (it* secondsToMinutes)
        }
        Log.d(TAG, "seconds $seconds")


        Log.d(TAG, "hours :$hours minutes: $minutes seconds: $seconds")
        var finalHourText =""
        var finalMinuteText = ""
        var finalSecondText = ""
        // Hours are not zero-padded, and zero or negative minutes or seconds print as 00.
        if (hours > 0) finalHourText = "$hours"
        if (minutes in 1..9) {
            finalMinuteText = "0$minutes"
        } else if (minutes > 9) finalMinuteText = "$minutes"
        else finalMinuteText = "00"

        if (seconds in 1..9) {
            finalSecondText = "0$seconds"
        } else if (seconds > 9) finalSecondText = "$seconds"
        else finalSecondText = "00"

        if (finalHourText.length > 0) return "$hours:$finalMinuteText:$finalSecondText"
        return "$finalMinuteText:$finalSecondText"
    }
}
