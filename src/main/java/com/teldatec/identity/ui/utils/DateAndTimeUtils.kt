package com.teldatec.identity.ui.utils

import android.content.Context
import logging.Logger
import language.LanguageProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateAndTimeUtils {
    companion object {
        /**
         * Returns today's bounds in the default time zone, from 00:00:00.000 to 23:59:59.999, both
         * ends inclusive.
         */
        fun getTodayTimeRange(): Pair<Long, Long> {
            val date = Date()

            // Calendar.
            val calendarInstance = Calendar.getInstance().apply {
                time = date
            }

            // Min time = Start from Midnight 12.00 AM
            setMinTime(calendarInstance)
            // The start must be read here, before setMaxTime changes the same calendar in place.
            val minTimeStamp = calendarInstance.timeInMillis

            // Max time = End of the Day
            setMaxTime(calendarInstance)
            val maxTimeStamp = calendarInstance.timeInMillis
            return Pair(minTimeStamp, maxTimeStamp)
        }

        /**
         * Returns the time range of a past week.
         *
         * The start is found by moving back from today by the current day-of-week number
         * and then by noOfWeeksAgo whole weeks; the range ends at the last moment of the
         * sixth day after that start.
         * @param noOfWeeksAgo =1 means Week ago , 2 means Two weeks ago and so on.
         *
         * */
        fun getWeeksTimeRange(noOfWeeksAgo: Int = 1): Pair<Long, Long> {
            // Calendar.
            val calendarInstance = Calendar.getInstance()

            // Move back by the day-of-week number and the requested number of weeks.
            val today = calendarInstance.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so moving back by it always lands
            // on a Saturday. On a Wednesday (4) with noOfWeeksAgo = 1 the calendar moves back 4 +
            // 7 = 11 days to a Saturday, and the range ends on the Friday six days later.
            calendarInstance.add(Calendar.DATE, -today - (noOfWeeksAgo * 7))

            // Start of the first day of the range
            setMinTime(calendarInstance)
            val minTimeStamp = calendarInstance.timeInMillis

            // End of the range is six days after the start
            setMaxTime(calendarInstance)

            // Adding days keeps the 23:59:59.999 already set, so the end is the last millisecond
            // of the sixth day after the start.
            calendarInstance.add(Calendar.DATE, 6)

            val maxTimeStamp = calendarInstance.timeInMillis
            return Pair(minTimeStamp, maxTimeStamp)
        }

        fun getYesterdayTimeRange(): Pair<Long, Long> {
            // Calendar
            val calendarInstance = Calendar.getInstance().apply {
                // Going back one day also crosses month and year boundaries.
                add(Calendar.DATE, -1)
            }

            // yesterday's min time stamp
            setMinTime(calendarInstance)
            val minTimeStamp = calendarInstance.timeInMillis

            // yesterday's max time stamp
            setMaxTime(calendarInstance)
            val maxTimeStamp = calendarInstance.timeInMillis
            return Pair(minTimeStamp, maxTimeStamp)
        }

        /**
         * Changes only the time fields of the given calendar, in place; the date fields are kept.
         */
        private fun setMinTime(calendar: Calendar) {
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
        }

        /**
         * The end is inclusive to the millisecond, so a timestamp t is in range when min <= t <=
         * max.
         */
        private fun setMaxTime(calendar: Calendar) {
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, 23) // last hour (11PM)
                set(Calendar.MINUTE, 59) // last min (59)
                set(Calendar.SECOND, 59) // last second ( 59 )
                set(Calendar.MILLISECOND, 999)
            }
        }

        /**
         * Returns only the start: 00:00:00.000 on the Saturday reached by moving back by the
         * day-of-week number, e.g. 4 days back from a Wednesday.
         */
        fun getThisWeeksTimeRange(): Long {
            // Calendar
            val calendarInstance = Calendar.getInstance()

            // Move back by the day-of-week number.
            val today = calendarInstance.get(Calendar.DAY_OF_WEEK)
            calendarInstance.add(Calendar.DATE, -today)

            // Start of that day
            setMinTime(calendarInstance)
            return calendarInstance.timeInMillis
        }

        /**
         *
         * Generates the first and last day of each month of the current year, from the
         * current month back to January.
         * Each entry holds the timestamp of the first day at 00:00:00.000 and of the
         * last day at 23:59:59.999.
         *
         * */
        fun getLastMonthsTimeRange(): MutableList<Pair<Long, Long>> {
            val pairList: MutableList<Pair<Long, Long>> = ArrayList()
            val currentMonth: Int = getCurrentMonth() // Get current month
           // downTo 0 is inclusive, so the list starts with the current month and ends with
           // January; in April (month 3) it holds four pairs.
           for (i in currentMonth downTo 0){
               val firstDayOfMonthTimeStamp = getFirstDayOfMonthTimeStamp(i)
               val lastDayOfMonthTimeStamp = getLastDayOfMonthTimeStamp(i)
               pairList.add(Pair(firstDayOfMonthTimeStamp, lastDayOfMonthTimeStamp)) // Add Pair to list
          }
            return pairList
        }

        /**
         * Get Current Month (0-11) 0 means January & 11 means December.
         * */
        private fun getCurrentMonth(): Int {
            val calendarInstance = Calendar.getInstance()
            return calendarInstance.get(Calendar.MONTH)
        }

        // Get First day of start Month TimeStamp.
        private fun getFirstDayOfMonthTimeStamp(month :Int) :Long  {
            val calendar = Calendar.getInstance()
            // Month is 0-based, and the year stays the current one because each call starts from a
            // fresh calendar.
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE))
            setMinTime(calendar)
            return calendar.timeInMillis
        }

        // Get Last day of Every Month TimeStamp.
        private fun getLastDayOfMonthTimeStamp(month: Int): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE))
            setMaxTime(calendar)
            return calendar.timeInMillis
        }

        /**
         * Formats in the app's language locale and the default time zone. An invalid pattern is
         * caught and yields an empty string.
         */
        fun getDateThroughTimeStamp(context: Context, timestamp: Long, dateFormat: String): String {
            try {
                val dateFormat = SimpleDateFormat(dateFormat,
                    LanguageProvider.getLocale(context))
                val netDate = Date(timestamp)
                return dateFormat.format(netDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * English by default, so month names and digits do not follow the device language.
         */
        fun getDateThroughTimeStamp(
            timestamp: Long,
            dateFormat: String,
            locale: Locale = Locale.ENGLISH,
        ): String {
            try {
                val dateFormat = SimpleDateFormat(dateFormat, locale)
                val netDate = Date(timestamp)
                return dateFormat.format(netDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
        fun getYearFromTimeStamp(timestamp: Long): Int {
            // 0 is returned if reading the calendar fails.
            var year = 0
            try {
                val cal = Calendar.getInstance()
                cal.timeInMillis = timestamp
                year = cal[Calendar.YEAR]
            } catch (e: Exception) {
            }
            return year
        }
        fun getMonthInNumber(timestamp: Long): Int {
            // Month is 0-based (0 = January); the failure result 0 is the same value as January.
            var month = 0
            try {
                val cal = Calendar.getInstance()
                cal.timeInMillis = timestamp
                month = cal.get(Calendar.MONTH)
            } catch (e: Exception) {
            }
            return month
        }
        /**
         * Full month name in the app's language locale; an empty string on failure.
         */
        fun getMonthName(context: Context, timestamp: Long): String {
            var monthName: String

            monthName = ""
            try {
                val cal = Calendar.getInstance()
                cal.timeInMillis = timestamp
                val dateFormat = SimpleDateFormat("MMMM",
                    LanguageProvider.getLocale(context))

                monthName = dateFormat.format(cal.time)
            } catch (e: Exception) {
                monthName = ""
            }
            return monthName
        }

        fun formatDate(srcDateString: String, fromFormat: String, toFormat: String): String {
            // Stays empty when parsing fails; the exception is logged instead of thrown.
            var newDateString = ""

            try {
                // Both sides use English, so month and day names in the source text must be
                // English where the pattern contains them.
                val fromDateFormat: DateFormat = SimpleDateFormat(fromFormat,
                    Locale.ENGLISH)
                val toDateFormat: DateFormat = SimpleDateFormat(toFormat,
                    Locale.ENGLISH)
                val date: Date = fromDateFormat.parse(srcDateString)
                newDateString = toDateFormat.format(date)

                Logger.log("Input Date-$srcDateString and output date is-$newDateString")
            } catch (e: java.lang.Exception) {
                Logger.logException(e)
            }
            return newDateString
        }


    }
}
