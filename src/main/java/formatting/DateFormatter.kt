package formatting

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dates as the profile forms show and send them.
 */
object DateFormatter {

    /** The calendar's date as "yyyy-MM-dd", in English digits whatever the app's language. */
    @JvmStatic
    fun formatDate(calendar: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
}
