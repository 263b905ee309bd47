package analytics

import android.content.Context
import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

/**
 * Formatting of the values that analytics events carry.
 */
object AnalyticsUtils {

    /**
     * [text] in the form analytics keeps its labels in: trimmed, lower case, with each run of
     * white space or hyphens turned into one underscore, e.g. "Fresh Food" gives "fresh_food".
     * Null gives "".
     */
    @JvmStatic
    fun convertSnackCase(text: String?): String =
        text.orEmpty().trim().lowercase(Locale.ROOT).replace(Regex("[\\s-]+"), "_")

    /** A value for an attribution partner parameter: its text, trimmed, or "" for null. */
    @JvmStatic
    fun sanitizeValue(value: Any?): String = value?.toString()?.trim().orEmpty()

    /** An ISO currency code in capitals, e.g. "aed " gives "AED". */
    @JvmStatic
    fun sanitizeCurrency(currency: String?): String = currency.orEmpty().trim().uppercase(Locale.ROOT)

    @JvmStatic
    fun getNonNullString(text: String?): String = text.orEmpty()

    /** True for null, for "" and, when [trim] is set, for text of white space only. */
    @JvmStatic
    fun isNullOrEmpty(text: String?, trim: Boolean): Boolean =
        text == null || (if (trim) text.trim() else text).isEmpty()

    /** A list name under a prefix, "prefix|name"; with an empty prefix just the name. */
    @JvmStatic
    fun buildListName(prefix: String?, listName: String?): String =
        if (prefix.isNullOrEmpty()) listName.orEmpty() else "$prefix|${listName.orEmpty()}"

    /** The [index]th segment of [url]'s path, or "" when it has none there. */
    @JvmStatic
    fun getPathSegment(url: String?, index: Int): String =
        url?.let { Uri.parse(it).pathSegments.getOrNull(index) }.orEmpty()

    /** Rounded up to a whole number, e.g. 2.2 units count as 3. */
    @JvmStatic
    fun roundUpDoubleValue(value: Double): Double = ceil(value)

    /** Rounded half up to two decimals. */
    @JvmStatic
    fun roundDoubleValue(value: Double?): Double =
        BigDecimal.valueOf(value ?: 0.0).setScale(2, RoundingMode.HALF_UP).toDouble()

    /** A weight in kilograms as analytics reports it, with two decimals, e.g. "1.00". */
    @JvmStatic
    fun buildScalableWeight(weight: Double?): String = String.format(Locale.ENGLISH, "%.2f", weight ?: 0.0)

    /** The least weight that can be ordered, reported like [buildScalableWeight]. */
    @JvmStatic
    fun buildDimension96(minimumWeight: Double?): String = buildScalableWeight(minimumWeight)

    /** The device's local time of the hit, e.g. "2024-05-01 13:45:10". */
    @JvmStatic
    fun getLocalTimestamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())

    /** The installed app's id, which tells the app's builds and environments apart. */
    @JvmStatic
    fun getAppIdEnvironment(context: Context): String = context.packageName

    /** Sets the user's language and store as Firebase user properties. */
    @JvmStatic
    fun trackUserAnalytics(context: Context, language: String?, storeId: String?) {
        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.setUserProperty("language", language)
        analytics.setUserProperty("store_id", storeId)
    }
}
