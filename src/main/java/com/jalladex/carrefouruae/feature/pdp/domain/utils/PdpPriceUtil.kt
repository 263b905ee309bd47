/*
 * Formats the time left until an offer ends as a countdown string. The remaining whole seconds
 * choose one of four shapes: seconds only, minutes and seconds, hours with minutes and seconds, or
 * a day count. The day count goes into the caller's format string. Two-digit padding comes from
 * PdpNumberUtil.checkAndAppendZeroPrefix. An end date already in the past yields an empty string,
 * while a difference of exactly zero still formats as "00M : 00S".
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import com.cysanex.base.utils.DateMillisUtils
import java.util.Locale

class PdpPriceUtil {
    companion object {
        private const val TIME_SEPARATOR = ":"
        private const val SPACE_STRING = " "
        private const val MINUTES_TAG = "M"
        private const val SECONDS_TAG = "S"
        private const val DOUBLE_ZERO = "00"
        private const val HOUR_TAG = "H"

        fun getOfferEndDateString(endDate: Long, formatString: String): String {
            val strBuilder = StringBuilder()
            val currentTime = DateMillisUtils.currentMillis()
            // currentMillis is forced non-null, and both values are treated as milliseconds.
            val diffTime = endDate - currentTime!!
            if (diffTime < 0) {
                return ""
            }
            // Integer division drops partial seconds, e.g. 59999 ms gives 59.
            val diffSec = diffTime / 1000
            // e.g. 7 seconds gives "00M : 07S".
            if (diffSec < 60) {
                strBuilder.append(DOUBLE_ZERO)
                strBuilder.append(MINUTES_TAG)
                strBuilder.append(SPACE_STRING)
                strBuilder.append(TIME_SEPARATOR)
                strBuilder.append(SPACE_STRING)
                if (diffSec < 10)
                    strBuilder.append(0)
                strBuilder.append(diffSec)
                strBuilder.append(SECONDS_TAG)
            } else if (diffSec < 3600) {
                // e.g. 125 seconds gives 2 minutes and 5 seconds, "02M : 05S".
                val min = diffSec/60
                val sec = diffSec%60
                strBuilder.append(PdpNumberUtil.checkAndAppendZeroPrefix(min))
                strBuilder.append(MINUTES_TAG)
                strBuilder.append(SPACE_STRING)
                strBuilder.append(TIME_SEPARATOR)
                strBuilder.append(SPACE_STRING)
                strBuilder.append(PdpNumberUtil.checkAndAppendZeroPrefix(sec))
                strBuilder.append(SECONDS_TAG)
            } else if (diffSec < 86400) {
                // e.g. 3725 seconds gives 1 hour, 125 seconds left, so 2 minutes and 5 seconds:
                // "01H : 02M : 05S".
                val hr:Int = (diffSec/3600).toInt()
                val min:Int = ((diffSec%3600)/60).toInt()
                val sec:Int = ((diffSec%3600)%60).toInt()
                strBuilder.append(PdpNumberUtil.checkAndAppendZeroPrefix(hr.toLong()))
                strBuilder.append(HOUR_TAG)
                strBuilder.append(SPACE_STRING)
                strBuilder.append(TIME_SEPARATOR)
                strBuilder.append(SPACE_STRING)
                strBuilder.append(PdpNumberUtil.checkAndAppendZeroPrefix(min.toLong()))
                strBuilder.append(MINUTES_TAG)
                strBuilder.append(SPACE_STRING)
                strBuilder.append(TIME_SEPARATOR)
                strBuilder.append(SPACE_STRING)
                strBuilder.append(PdpNumberUtil.checkAndAppendZeroPrefix(sec.toLong()))

                strBuilder.append(SECONDS_TAG)
            } else {
                // Adds one to the whole-day count, so exactly 86400 seconds already shows 2, and
                // so does 90000.
                val expectedDay = diffSec/86400 + 1
                // formatString must take one integer argument. Locale.ENGLISH keeps the digits
                // ASCII whatever the device locale is.
                strBuilder.append(String.format(Locale.ENGLISH, formatString, expectedDay))
            }
            return strBuilder.toString()
        }
    }
}
