/*
 * Number-text helpers for offer timing. checkIfZero tells whether a string reads as zero once it
 * is trimmed, and checkAndAppendZeroPrefix pads small values to two digits.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import java.util.regex.Pattern

class PdpNumberUtil {
    companion object {
        private const val DEFAULT_INT_VALUE = 0
         private const val DECIMAL_REGEX = "0([.]0+)?"

        fun checkIfZero(digitString: String): Boolean {
            val int: Int = DEFAULT_INT_VALUE
            val length = digitString.length - 1
            var len = length
            var st = int
            var off = st
            // Strips characters up to ' ' from both ends
            while (off <= len) {
                // While st is 0, off moves forward past characters up to ' '. Once st is 1, len
                // moves backward past them, e.g. " 0.00 " trims to "0.00".
                val checkedVal = digitString[if (st == 0) off else len]
                val res = checkedVal <= ' '
                if (st == 0) {
                    if (res) off += 1
                    else st = 1
                } else {
                    if (!res) break
                    len -= 1
                }
            }
            val subSequence = digitString.subSequence(off, len + 1).toString()
            // Accepts "0", "0.0" and "0.000", and rejects "0.", "00" and "0.5".
            return Pattern.matches(DECIMAL_REGEX, subSequence) || subSequence == "0"
        }

        /**
         * e.g. 7 gives "07", and 12 gives "12".
         */
        fun checkAndAppendZeroPrefix(updateSec: Long) = if (updateSec < 10) "0$updateSec" else "$updateSec"
    }
}
