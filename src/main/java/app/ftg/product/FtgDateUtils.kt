package app.ftg.product

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the Food-To-Go screens print them.
 */
object FtgDateUtils {
    private const val DATE_FORMAT = "dd MMMM yyyy"

    /** Today in the device's time zone, e.g. "05 March 2024". */
    fun getTodayDate(): String = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(Date())
}
