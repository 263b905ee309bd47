/*
 * Builds text and a launch intent for a home-screen widget. formatSlotLabel turns a delivery
 * slot's start and end timestamps into a label relative to the provider's fixed today.
 * buildHomePendingIntent makes an immutable activity intent that is used when the widget is
 * tapped.
 */
package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.format.DateUtils
import app.country.CountryConfigHelper
import app.ui.util.LocalizedStrings
import com.cysanex.base.R
import com.cysanex.base.utils.DateMillisUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class HomeWidgetProvider : AppWidgetProvider() {
    private val timeZone: TimeZone = CountryConfigHelper.getTimeZone()
    /**
     * Captured once, in the country time zone, when the provider instance is created, so every
     * label is compared against that moment rather than the time of each call.
     */
    private val today: Date = Calendar.getInstance(timeZone, Locale.ENGLISH).time

    fun formatSlotLabel(context: Context?, start: String, endDate: String): String {
        val todayFormat: String = DateMillisUtils.formatDate(today, "EEE, dd MMM yyyy")
        // Tomorrow is today plus exactly 24 hours in milliseconds, formatted with the same day
        // pattern so it can be compared.
        val tmrw: Date = Date(today.time + DateUtils.DAY_IN_MILLIS)
        val tomorrowFormat: String = DateMillisUtils.formatDate(tmrw, "EEE, dd MMM yyyy")
        val startFormat: String =
            DateMillisUtils.convertDate(start, "yyyy-MM-dd'T'HH:mm", "hh:mm a", timeZone)
        val endFormat: String = DateMillisUtils.convertDate(endDate, "yyyy-MM-dd'T'HH:mm", "hh:mm a", timeZone)
        // The end timestamp's day is formatted with the same pattern as today and tomorrow, so the
        // branches below are plain string comparisons.
        val parsedEndDate: String = DateMillisUtils.convertDate(
            endDate,
            "yyyy-MM-dd'T'HH:mm", "EEE, dd MMM yyyy", timeZone
        )
        val slotText: String
        // An end on today's date gives the today label plus the end time. An end on tomorrow's
        // date gives the tomorrow label plus the end time. Any other day gives the date, a line
        // break and the start and end times in brackets.
        if (parsedEndDate == todayFormat) slotText = TextUtils.concat(
            if (context != null) LocalizedStrings.getLocalizedString(context, R.string.today) else null,
            " $endFormat"
        ).toString() else if (parsedEndDate == tomorrowFormat) slotText =
            TextUtils.concat(
                if (context != null) LocalizedStrings.getLocalizedString(context, R.string.tomorrow) else null,
                " $endFormat"
            ).toString() else slotText = TextUtils.concat(
            parsedEndDate,
            " ",
            "\n" + "(",
            startFormat,
            " - ", endFormat, ")"
        ).toString()
        return slotText
    }

    fun buildHomePendingIntent(context: Context, reqCode: Int?): PendingIntent? {
        val intent: Intent =
            Intent("com.jalladex.carrefouruae.feature.homepagev2.view.activity.HomeActivityV2")
        var pendingIntent: PendingIntent? = null
        // With a null request code no intent is made and null is returned; otherwise the code
        // tells apart pending intents built for the same action.
        if (reqCode != null) {
            pendingIntent = PendingIntent.getActivity(
                context, reqCode, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        return pendingIntent
    }
}
