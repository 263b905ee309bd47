/*
 * Static string helpers: null and blank checks, trimming, title casing, Arabic digit conversion,
 * price and thousands formatting, placeholder substitution, bold highlighting around a search
 * match, and email validation. Several methods are aliases of one implementation. The variants
 * differ in how they treat null: some return "", some return null and some throw.
 */
package com.cysanex.base.utils;

import android.content.Context;

import app.country.CountryConfigHelper;

import logging.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Splits on single spaces only, so runs of spaces give empty parts, which are skipped; "hELLO
     * wORLD" becomes "Hello World". Null or "" is returned unchanged.
     */
    public static String toTitleCase(String value) {
        try {
            if (!StringUtils.isNullOrEmpty(value)) {
                String[] arr = value.split(" ");
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < arr.length; i++) {
                    String strLocal = arr[i].trim();
                    if (!strLocal.isEmpty()) {
                        if (!(sb.toString()).isEmpty())
                            sb.append(" ");
                        sb.append(strLocal.substring(0, 1).toUpperCase()).append(strLocal.substring(1).toLowerCase());
                    }
                }

                return sb.toString();
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.logException(e);
        }
        return value;
    }

    /**
     * Each replace swaps one character for the Latin digit or dot written beside it, and other
     * characters pass through. A null argument throws.
     */
    public static String arabicDigitsToLatin(String number) {
        return number.replace("١", "1")
                .replace("٢", "2")
                .replace("٣", "3")
                .replace("٤", "4")
                .replace("٥", "5")
                .replace("٦", "6")
                .replace("٧", "7")
                .replace("٨", "8")
                .replace("٩", "9")
                .replace("٠", "0")
                .replace("٫", ".");
    }

    /**
     * Bahrain and Kuwait get three decimals and other countries two, always with a dot separator
     * through Locale.ENGLISH, so "12.5" becomes "12.500" or "12.50". A null context or empty price
     * returns price as given, and non-numeric text throws NumberFormatException.
     */
    public static String formatPrice(Context context, String price) {
        if (context != null && !StringUtils.isNullOrEmpty(price)) {
            if (CountryConfigHelper.isBahrain(context)
                    || CountryConfigHelper.isKuwait(context)) {
                return String.format(Locale.ENGLISH, "%.3f", Double.parseDouble(price));
            } else {
                return String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(price));
            }
        }

        return price;
    }

    /**
     * US symbols give comma grouping and a dot, with at most three fraction digits and no trailing
     * zeros, so "1234567.50" becomes "1,234,567.5". Anything that fails to parse, including null,
     * is returned as given.
     */
    public static String formatThousands(String value) {
        Locale currentLocale = Locale.US;
        DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(currentLocale);
        try {
            DecimalFormat df = new DecimalFormat("#,###,###.###");
            df.setDecimalFormatSymbols(unusualSymbols);
            value = String.format(Locale.ENGLISH, "%s", df.format(Double.parseDouble(value)));
        } catch (Exception ex) {
            // not a number: the value is returned unchanged
        }
        return value;
    }

    /**
     * Unlike trimSafe, it turns both null and "" into "".
     */
    public static String trimOrEmpty(String value){
        if(!isNullOrEmpty(value)){
            value = value.trim();
        }
        else value = "";
        return value;
    }


    /**
     * The argument must be non-null, since value.toString() is also called when the check fails;
     * "" returns "".
     */
    public static String trimToString(CharSequence value){

        if(!isNullOrEmptySequence(value)){
            value = value.toString().trim();
        }
        return value.toString();
    }

    /**
     * Returns null for null and "" for "", and trims anything else.
     */
    public static String trimSafe(String value){
        if(!isNullOrEmpty(value)){
            value = value.trim();
        }
        return value;
    }


    /**
     * True when a "<" is followed by one or more non-">" characters and then a ">", anywhere in
     * the text. DOTALL lets the match span line breaks, so "a < b > c" also counts. The text must
     * be non-null.
     */
    public static boolean containsHtmlTags(String text) {
        final String regx = ".*\\<[^>]+>.*";
        Pattern pattern = Pattern.compile(regx, Pattern.DOTALL);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }


    public static boolean isNullOrEmptySequence(CharSequence value) {
        return value == null || value.toString().isEmpty();
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmptyOrNullText(String value, boolean checkNullText) {
        if (checkNullText) {
            // Text equal to "null", ignoring case and surrounding whitespace (for example " NULL
            // "), also counts as empty here.
            return value == null || value.isEmpty() || value.toLowerCase().trim().equals("null");
        } else {
            return value == null || value.isEmpty();
        }
    }

    //Check blank against string
    public static boolean isBlank(String value) {
        // trim() strips every character up to and including a space, so a string of only tabs or
        // newlines counts as blank.
        return (isNullOrEmpty(value) || value.trim().length() == 0);
    }

    /**
     * @param value string value
     * @return whether the value consists only of uppercase Latin letters
     */
    public static boolean isUpperCaseLetters(String value) {
        // Needs a non-null value; "" returns false because "+" requires at least one letter.
        String pattern = "[A-Z]+";
        return value.matches(pattern);
    }

    /**
     * Wraps the text before and after the first match in bold tags
     *
     * @param mainString    string to display
     * @param matchedString string to match
     * @return string with bold text
     */
    public static String highlightMatch(String mainString, String matchedString) {
        String characterStyle = mainString;
        if (!isNullOrEmpty(mainString) && !isNullOrEmpty(matchedString)) {
            StringBuilder htmlText = new StringBuilder();
            // Matching compares lowercased text, but the output slices the original string, so its
            // casing is kept: "Blue Sky" with "SKY" gives "<b>Blue </b>Sky". A query of only
            // spaces trims to "", matches at index 0 and bolds the whole string.
            matchedString = matchedString.trim().toLowerCase();
            if (mainString.toLowerCase().contains(matchedString)) {
                int matchStart = mainString.toLowerCase().indexOf(matchedString);
                int matchEnd = matchStart + (!matchedString.isEmpty() ? matchedString.length() : 0);
                String matchedLowercaseText = mainString.substring(0, matchStart);
                String matchedQuery = mainString.substring(matchStart, matchEnd);
                String remainingText = mainString.substring(matchEnd);
                if (!matchedLowercaseText.isEmpty()) {
                    htmlText.append("<b>").append(matchedLowercaseText).append("</b>");
                }
                if (!matchedQuery.isEmpty()) {
                    htmlText.append(matchedQuery);
                }

                if (!remainingText.isEmpty()) {
                    htmlText.append("<b>").append(remainingText).append("</b>");
                }
                if (!htmlText.toString().isEmpty()){
                    characterStyle = htmlText.toString();
                }

            }
        }
        return characterStyle;
    }

    /**
     * Replace all the placeholders with dynamic variables
     */
    public static String replacePlaceholders(String original, Map<String, String> dynamicVariables) {
        // A null or empty map returns "", not the original text.
        if (dynamicVariables == null || dynamicVariables.isEmpty()) {
            return "";
        }

        for (Map.Entry<String, String> entry : dynamicVariables.entrySet()) {
            String placeholder = entry.getKey();
            String value = entry.getValue();
            if (value != null) {
                // Keys are used as regex fragments and values are inserted literally.
                // A null value leaves its placeholder, which makes the check
                // below return "".
                original = original.replaceAll("\\{\\{\\s*" + placeholder + "\\s*\\}\\}", Matcher.quoteReplacement(value));
            }
        }

        // Any leftover {{ word }} placeholder, whether its value was null or it had no map entry,
        // turns the whole result into "". "Hello {{ who }}" with who mapped to "world" gives
        // "Hello world"; without that entry it gives "".
        if (original.matches(".*\\{\\{\\s*\\w+\\s*\\}\\}.*")) {
            return "";
        }
        // Merge double spaces into a single space
        original = original.replace("  ", " ");

        // The replace above makes a single pass, so four spaces end up as two.
        return original;
    }

    /**
     * The separator is a regular expression, so "." splits on every character and yields an empty
     * array; "\\." splits on a literal dot.
     */
    public static String[] splitString(String string, String separator){
        return string.split(separator);
    }

    /**
     * Returns the first amount characters, or null when the string is shorter. A negative amount
     * passes the length check and then throws in substring.
     */
    public static String takePrefix(String string, int amount) {
        if (string.length() >= amount) {
            return string.substring(0, amount);
        }
        return null;
    }

    public static boolean isValidEmail(String email) {
        // The address is trimmed first and must be non-null. The pattern requires a local part
        // made of dot-separated runs without spaces, brackets or quotes, or a quoted string. After
        // the "@" comes either a bracketed four-part numeric address or dot-separated labels
        // ending in at least two letters.
        String emailPattern = "^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(email.trim());
        return matcher.matches();
    }

    /**
     * The value; "" for null.
     */
    public static String getNonNullString(String value) {
        return value == null ? "" : value;
    }

    public static String nullSafe(String value) {
        return getNonNullString(value);
    }

    public static String orEmpty(String value) {
        return getNonNullString(value);
    }

    /**
     * The value trimmed; "" for null.
     */
    public static String getTrimmedString(String value) {
        return trimOrEmpty(value);
    }

    public static String trimOrDefault(String value) {
        return trimOrEmpty(value);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * With checkNullText, the text "null" counts as empty too.
     */
    public static boolean isEmpty(String value, boolean checkNullText) {
        // value.trim() is reached only when isEmpty is false, so null never gets there.
        return isEmpty(value) || (checkNullText && "null".equalsIgnoreCase(value.trim()));
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * True for null and blank text; with checkNullText, for the text "null" too.
     */
    public static boolean isNullOrBlank(String value, boolean checkNullText) {
        return isBlank(value) || (checkNullText && "null".equalsIgnoreCase(value.trim()));
    }

    public static String normalize(String value) {
        // This method and the next five forward their arguments unchanged to other helper classes
        // and return that result.
        return net.io.StringUtils.normalize(value);
    }

    public static String sanitize(String value) {
        return StringUtils2.sanitize(value);
    }

    public static CharSequence cleanText(String value) {
        return StringUtils2.sanitize(value);
    }

    public static String hash(String value) {
        return StringUtils2.hash(value);
    }

    public static android.text.Spanned fromHtml(String html) {
        return StringUtils2.fromHtml(html);
    }

    public static java.util.HashMap<String, String> getAreaCodeOrLocation(android.content.Context context, String areaCode,
                                                                        String latitude, String longitude, boolean includeAreaCode) {
        return StringUtils2.getAreaCodeOrLocation(context, areaCode, latitude, longitude, includeAreaCode);
    }

    public static String convertArabicCharactersToEnglish(String value) {
        return arabicDigitsToLatin(value);
    }
}
