/*
 * Computes how many whole days have passed from a compact timestamp string to the current time.
 * Both instants go through the same "yyyy-MM-dd HH:mm:ss" format-and-parse round trip, which drops
 * milliseconds, so the difference is taken between whole seconds.
 */
package app.geo.types

import android.text.format.DateFormat

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtils {
        @JvmStatic
        fun daysBetween(strDate: String?): Long {
        val dateFormat = SimpleDateFormat("yyyyMMddkkmmss", Locale.US)
        var start: Date = Date()
        try {
            // A null strDate throws at the !! and is not caught, since only ParseException is
            // handled. A string that fails to parse leaves start as now, so the result is 0.
            start = dateFormat.parse(strDate!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        val dateformatCurrent = "yyyy-MM-dd HH:mm:ss"

        var end: Date? = null
        try {
            end = SimpleDateFormat(dateformatCurrent, Locale.US).parse(
                DateFormat.format(
                    dateformatCurrent,
                    Date()
                ) as String
            )
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        var startTime: Date? = null
        try {
            startTime = SimpleDateFormat(dateformatCurrent, Locale.US).parse(
                DateFormat.format(
                    dateformatCurrent,
                    start
                ) as String
            )
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        var currentTime = end
        // toDays truncates toward zero. A start 47 hours back gives 1, and a start in the future
        // gives a negative count.
        var diff = if(currentTime != null && startTime != null)currentTime.getTime() - startTime.getTime() else 0L

        //milliseconds to days
        return TimeUnit.MILLISECONDS.toDays(diff);
    }

}
