/*
 * Turns raw profile and date values into forms used for Braze: date parts, a day-truncated Date,
 * category labels, gender and display strings. Parse failures are logged and give null instead of
 * throwing.
 */
package app.analytics.braze

import com.braze.enums.Gender
import com.braze.enums.Month
import logging.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateHelper {
    /**
     * An empty dob returns null without parsing. Calendar.MONTH is zero-based, so a March date
     * passes 2 to Month.getMonth. For example, "15/03/1990" with "dd/MM/yyyy" gives day 15 and
     * year 1990.
     */
    fun parseDateOfBirth(dob: String, dateFormat: String): Triple<Int, Month?, Int>? {
        if (dob.isNotEmpty()) {
            val inputFormat = SimpleDateFormat(dateFormat, Locale.ENGLISH)
            val calendar = Calendar.getInstance()
            try {
                calendar.time = inputFormat.parse(dob)
                return Triple(
                        calendar.get(Calendar.DAY_OF_MONTH),
                        Month.getMonth(calendar.get(Calendar.MONTH)),
                        calendar.get(Calendar.YEAR)
                )
            } catch (e: ParseException) {
                Logger.d(e)
            }
        }
        return null
    }

    fun timestampToDate(dateMillis: Long): Date? {
        try {
            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            // The input is taken as seconds, so it is multiplied by 1000 to get milliseconds.
            val strDate = dateFormat.format(Date(dateMillis * 1000))
            // Parsing the "dd MMM yyyy" text drops the time of day, so the result is midnight of
            // that day in the default time zone.
            return dateFormat.parse(strDate)
        } catch (e: ParseException) {
            Logger.d(e)
        }
        return null
    }

    @JvmStatic
    fun categoryToAnalyticsName(category: String?): String {
        return when (category) {
            "MIX_CART" -> "food_non_food"
            "FOOD" -> "food"
            "NON_FOOD" -> "non_food"
            else -> ""
        }
    }

    fun genderFromTitle(gender: String): Gender {
        // Matching is case-sensitive, so "mr" or "Miss" gives UNKNOWN.
        return when (gender) {
            "Mr" -> Gender.MALE
            "Ms", "Mrs" -> Gender.FEMALE
            else -> Gender.UNKNOWN
        }
    }

    fun formatDayAndMonth(date: Date): String? {
        return try {
            // Produces an English weekday abbreviation, a two-digit day and a short month name.
            SimpleDateFormat("EEE dd MMM", Locale.ENGLISH).format(date)
        } catch (e: ParseException) {
            Logger.d(e)
            return null
        }
    }
}
