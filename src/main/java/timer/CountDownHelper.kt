/*
 * Computes the milliseconds from now until a date-time string, and picks singular or plural label
 * text for a count.
 */
package timer

import com.cysanex.base.utils.DateMillisUtils
import java.util.Calendar

object CountDownHelper {

    /**
     * Only exactly "01" or "1" count as singular, so "00" and "11" take the plural text.
     */
    private fun String.withSingular() = this == "01" || this == "1"

    fun millisUntil(date: String?): Long {
        val nowMillis = Calendar.getInstance().timeInMillis
        val timerDate = DateMillisUtils.getMillisFromDate(date, "yyyy-MM-dd'T'HH:mm")
        return timerDate - nowMillis
    }

    fun pluralize(date: String, singularText: String, pluralText: String) = if (date.withSingular()) singularText else pluralText
}
