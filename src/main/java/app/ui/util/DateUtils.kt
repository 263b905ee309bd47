/*
 * Formats a calendar's instant as yyyy-MM-dd, using English digits and the default time zone
 * rather than the calendar's own zone.
 */
package app.ui.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtils {
    fun formatIsoDate(calendar: Calendar): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        return dateFormat.format(calendar.time)
    }
}
