/*
 * Parses, validates and formats phone numbers with libphonenumber, taking the default region or
 * calling code from the app's country configuration in CountryConfigHelper. The parse helpers
 * return a number only when it is valid for the region given and null otherwise, printing or
 * logging parse errors. The validators and formatters build on those helpers. Everything sits in a
 * stateless companion object and gets the PhoneNumberUtil singleton on each call.
 */
package com.cysanex.base.utils

import android.content.Context
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import app.country.CountryConfigHelper
import com.cysanex.base.utils.StringUtils as StringHelper
import logging.Logger

class PhoneNumberFormatter {
    companion object {

        /**
         * Here countryCode is a region code such as "AE", passed in by isValidPhoneForCountry, not
         * a calling code.
         */
        private fun parseNumber(phoneNumber: String, countryCode: String?): Phonenumber.PhoneNumber? {
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                val number = phoneUtil.parse(phoneNumber, countryCode)
                if (phoneUtil.isValidNumberForRegion(number, countryCode)) {
                    return number
                }
            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
            return null
        }

        fun formatPhoneNumber(
            countryCode: String,
            phoneNumber: String,
            phoneNumberRepo: PhoneNumberRepo
        ): String? {

            // Null is returned if either argument is empty.
            if (StringHelper.isNullOrEmpty(phoneNumber) || StringHelper.isNullOrEmpty(countryCode)) return null

            val builder = StringBuilder()
            // Ensures the result begins with one "+", so both "971" and "+971" give "+971".
            if (!countryCode.startsWith("+")) {
                builder.append("+")
            }
            builder.append(countryCode)

            var formattedNumber = phoneNumber.trim()
            if (formattedNumber.startsWith("+")) {
                // replace removes every "+" in the number, not only the leading one.
                formattedNumber = formattedNumber.replace("+", "")
            }
            val countryCodeUpd = countryCode.replace("+", "")
            // Strips a repeated country code. With code "+971", input "+971 50 123 4567" becomes
            // "971 50 123 4567" and then " 50 123 4567", and the final step gives "+971501234567".
            if (formattedNumber.startsWith(countryCodeUpd)) {
                formattedNumber = formattedNumber.replaceFirst(countryCodeUpd, "")
            }
            // Drop a leading trunk zero only when the rest is still a valid number
            if (formattedNumber.startsWith("0")
                && CountryConfigHelper.isPhoneNumberValid(
                    StringHelper.getNonNullString(formattedNumber.replaceFirst("0", "")),
                    phoneNumberRepo
                )
            ) {
                formattedNumber = formattedNumber.replaceFirst("0", "")
            }

            // Spaces are removed only here, after the code is prefixed, which also removes the
            // space left behind when the country code was stripped.
            return builder.append(formattedNumber).toString().replace(" ", "")
        }


        /**
         * The number in international form for the configured country's phone code: a number
         * valid in that country in E.164 ("+971501234567"), else "+<code>" and the typed digits
         * without spaces, a leading "+" or a repeated country code.
         */
        fun formatPhoneNumber(phoneNumber: String): String {
            val phoneUtil = PhoneNumberUtil.getInstance()
            val code = CountryConfigHelper.getPhoneCountryCode().replace("+", "")
            // The calling code maps to a region such as "AE" for 971. A non-numeric code gives
            // "ZZ", the library's unknown region, which never passes the region validity check, so
            // the fallback below is used.
            val region = code.toIntOrNull()?.let { phoneUtil.getRegionCodeForCountryCode(it) } ?: "ZZ"
            parseWithRegion(phoneNumber.trim(), region)?.let {
                return phoneUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.E164)
            }
            var number = phoneNumber.replace(" ", "").removePrefix("+")
            // With code "971", input "+971 50 1234" becomes "971501234", then "501234", and the
            // result is "+971501234".
            if (number.startsWith(code)) number = number.removePrefix(code)
            return "+$code$number"
        }

        /**
         * With an empty default region, parsing succeeds only for numbers written with "+". The
         * result is the calling code as digits, for example "44" for a "+44" number; otherwise
         * null.
         */
        fun getCountryCodeOf(phoneNumber: String): String? {
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                val number = phoneUtil.parse(phoneNumber, "")
                return StringHelper.getNonNullString(number.countryCode.toString())
            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * The region comes from CountryConfigHelper.getCountryCode(context). The result is null
         * when parsing fails or the number is not valid for that region.
         */
        fun parseWithLocale(phoneNumber: String, context: Context): Phonenumber.PhoneNumber? {
            val phoneUtil = PhoneNumberUtil.getInstance()
            return try {
                val locale = CountryConfigHelper.getCountryCode(context)
                val isoCode = locale
                val number = phoneUtil.parse(phoneNumber, isoCode)
                if (phoneUtil.isValidNumberForRegion(number, isoCode)) number else null
            } catch (e: NumberParseException) {
                Logger.d(e)
                null
            }
        }

        /**
         * Public form of the same parse-then-check-region steps; formatPhoneNumber uses it to
         * detect numbers valid for the configured country.
         */
        fun parseWithRegion(phoneNumber: String, countryISO: String): Phonenumber.PhoneNumber? {
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                val number = phoneUtil.parse(phoneNumber, countryISO)
                if (phoneUtil.isValidNumberForRegion(number, countryISO)) {
                    return number
                }
            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * As in getCountryCodeOf, parsing needs a leading "+". The result is the number's region
         * code, passed through getNonNullString.
         */
        fun getRegionCode(phoneNumber: String): String? {
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                val number = phoneUtil.parse(phoneNumber, "")
                return StringHelper.getNonNullString(phoneUtil.getRegionCodeForNumber(number))
            } catch (e: NumberParseException) {
                e.printStackTrace()
            }
            return null
        }

        fun isValidPhone(
            phoneNumber: String?, context: Context,
            getCountryCodeCallback: PhoneNumberRepo? = null
        ): Boolean {

            if (StringHelper.isNullOrEmpty(phoneNumber)) {
                return false
            }

            if (phoneNumber != null) {
                // PhoneNumberChecker screens the raw string before libphonenumber parses it.
                if (PhoneNumberChecker.isInvalid(phoneNumber)) return false

                val number = parseWithLocale(phoneNumber.trim(), context)
                if (number != null) {
                    // Reached only for a number already valid for the locale's region; it is then
                    // checked with isValidNumber as well.
                    return PhoneNumberUtil.getInstance().isValidNumber(number)
                }
            }
            return false
        }

        /**
         * Same flow as isValidPhone, but the region is the given code instead of the context's
         * country.
         */
        fun isValidPhoneForCountry(phoneNumber: String?, code: String): Boolean {

            if (StringHelper.isNullOrEmpty(phoneNumber)) {
                return false
            }

            if (phoneNumber != null) {
                if (PhoneNumberChecker.isInvalid(phoneNumber)) return false

                val number = parseNumber(phoneNumber.trim(), code)
                if (number != null) {
                    return PhoneNumberUtil.getInstance().isValidNumber(number)
                }
            }
            return false
        }

        /**
         * Removes the configured phone code from the front. If the input has no "+", the code's
         * "+" is dropped first, so with "+971" both "971501234567" and "+971 50 123 4567" become
         * "501234567". The prefix is removed before trimming, so leading spaces stop it from
         * matching.
         */
        fun normalizePhoneNumber(phoneNumber: String): String {
            val countryCode =
                CountryConfigHelper.getPhoneCode().run {
                    if (!phoneNumber.startsWith("+")) replaceFirst("+", "") else this
                }

            return phoneNumber
                .removePrefix(countryCode)
                .trim()
                .replace(" ", "")
        }
    }

}
