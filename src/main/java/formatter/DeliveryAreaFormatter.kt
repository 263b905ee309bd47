package formatter

import android.content.Context
import com.cysanex.base.R
import com.cysanex.base.basefeatures.deliveryslot.remote.DeliveryAreaInfo
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Texts of the delivery header: the delivery-area label, a slot's day ("Today", "Tomorrow" or the
 * weekday) and times ("09:00" as "9:00 AM"), and where the bold day part of a slot text ends.
 */
object DeliveryAreaFormatter {

    private const val DATE_PATTERN = "yyyy-MM-dd"

    /**
     * The label of the areas that deliver: their identifiers joined by ", "; null when none is
     * supported.
     */
    fun format(deliveryAreaInfo: List<DeliveryAreaInfo>?): String? =
        deliveryAreaInfo
            ?.filter { it.supported != false && !it.identifier.isNullOrEmpty() }
            ?.mapNotNull { it.identifier }
            ?.distinct()
            ?.takeIf { it.isNotEmpty() }
            ?.joinToString(", ")

    fun formatArea(deliveryAreaInfo: List<DeliveryAreaInfo>?): String? = format(deliveryAreaInfo)

    /**
     * "Today" or "Tomorrow" when the delivery date (yyyy-MM-dd) is one of those, else the weekday
     * as the service sends it, capitalised in the given locale.
     */
    fun formatDay(context: Context, dayOfWeek: String?, deliveryDate: String?, locale: Locale): String {
        val date = try {
            deliveryDate?.let { SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).parse(it) }
        } catch (e: ParseException) {
            null
        }
        if (date != null) {
            val day = Calendar.getInstance().apply { time = date }
            val today = Calendar.getInstance()
            if (sameDay(day, today)) return context.getString(R.string.today)
            today.add(Calendar.DAY_OF_YEAR, 1)
            if (sameDay(day, today)) return context.getString(R.string.tomorrow)
        }
        return dayOfWeek.orEmpty().lowercase(locale).replaceFirstChar { it.titlecase(locale) }
    }

    /** "HH:mm" or "HH:mm:ss" as a 12-hour time; anything else is shown as it came. */
    fun formatTime(context: Context, time: String?): String {
        if (time.isNullOrEmpty()) return ""
        for (pattern in listOf("HH:mm:ss", "HH:mm")) {
            try {
                val parsed = SimpleDateFormat(pattern, Locale.ENGLISH).parse(time) ?: continue
                return SimpleDateFormat("h:mm a", Locale.ENGLISH).format(parsed)
            } catch (e: ParseException) {
                // next pattern
            }
        }
        return time
    }

    /** End of the day part of a slot text: up to its first comma, or the whole text. */
    fun textEnd(message: String): Int {
        val comma = message.indexOf(',')
        return if (comma > 0) comma else message.length
    }

    private fun sameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
