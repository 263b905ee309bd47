/*
 * Turns subscribe-and-save user actions into analytics events sent through the AnalyticsTracker
 * singleton for the injected context. Each track method builds a label, mostly pipe-delimited ("A
 * | B | C"), and passes it to sendEvent. sendEvent wraps the label with the action, the category
 * "user_engagement" and the screen name into a "custom_event". Screen views take a separate path:
 * buildScreenParams gathers user, locale and country values from shared preferences and the
 * country config, and the result is sent as an "open_screen" event. The only state shared between
 * calls is the injected preferences and the country config read at construction.
 */
package subscription.tracking

import android.content.Context
import analytics.AnalyticsTracker
import app.country.CountryConfigHelper
import logging.Logger
import app.search.model.AnalyticsEvent
import com.jalladex.carrefouruae.api.model.sns.Frequency
import com.jalladex.carrefouruae.api.model.sns.Products
import com.jalladex.persistence.data.switchcountry.CountryConfigData
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.StringUtils2 as HashUtils
import java.util.Locale
import javax.inject.Inject

class SubscriptionTracker @Inject constructor(private val context: Context, private val baseSharedPreferences: BaseSharedPreferences) :
    SubscriptionTracking {
    private var analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)
    private val addressAndPaymentLabel = "add_address_&_payment"
    private val addressLabel = "add_address"
    private val paymentLabel = "add_payment"
    private val screenType = "SubscribeAndSave"
    /**
     * Read once when the tracker is built, so every later event uses this snapshot; when it is
     * null, the market, area code and city values are sent as null.
     */
    private var countryConfig: CountryConfigData? = CountryConfigHelper.getCountryConfig()

    /**
     * Builds the parameter map for "open_screen" events, combining login state, locale, currency,
     * a hashed email, country defaults and the screen identity.
     */
    private fun buildScreenParams(screenName: String): Map<String, Any?> {
        val params: MutableMap<String, Any?> = hashMapOf(
            "logged_in_status" to baseSharedPreferences.isLoggedIn(), //User login
            "market" to countryConfig?.getStoreId(), //Country
            "language" to baseSharedPreferences.getLanguage(),
            "currency" to baseSharedPreferences.getCurrency(),
            "hashed_email" to HashUtils.hash(baseSharedPreferences.getEmail()),
            "delivery_area_code" to countryConfig?.getDefaultAreaCode(),
            "delivery_city" to countryConfig?.getDefaultCity(),
            "myclub_member_id" to baseSharedPreferences.getMyClubMemberId(),
            "screen_type" to screenType,
            "screen_name" to screenName,
        )
        // Journey params are added last, so any key they share with the map above replaces the
        // value set there.
        params.putAll(app.analytics3.AnalyticsTracker.buildJourneyParams(baseSharedPreferences))
        return params
    }

    /*
     * "cancel_subscription" Event action
     * Value
     * "Yes, Cancel"	Cancellation confirmed
     * "No, Don't Cancel"	Cancellation declined
     * */
    override fun trackCancelSubscription(confirmed: Boolean, screenName: String) {
        sendEvent("cancel_subscription", if (confirmed) "Yes, Cancel" else "No, Don\u2019t Cancel", screenName = screenName)
    }

    override fun trackProductsInSubscription(productList: MutableList<Products>, screenName: String) {
        // Joins product ids with a trailing separator, for example ids A and B give "A | B | ".
        var extra = ""
        for (i in productList) {
            extra = extra + i.getId() + " | "
        }

        // substringBeforeLast drops the final " | ", so "A | B | " becomes "A | B"; for an empty
        // list the label stays "" and the action is "product_in_subscription | 0".
        sendEvent("product_in_subscription | ${productList.size}", extra.substringBeforeLast(" | "), screenName = screenName)
    }

    override fun trackScreenView(screenName: String) {
        // Unlike the other methods, this sends the full screen parameter set rather than the
        // custom-event fields.
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("open_screen", buildScreenParams(screenName)))
    }

    /*
     * "edit_subscription" Event action
     * Value
     * "Product ID | Removed"
     * */
    override fun trackSubscriptionRemoved(productId: String, screenName: String) {
        sendEvent("edit_subscription", "$productId | Removed", screenName = screenName)
    }

    /*
     * "subscribe_impression" Event action
     * value
     * "Product ID"
     * */
    override fun trackSubscribeImpression(productId: String, screenName: String) {
        sendEvent("subscribe_impression", productId, screenName = screenName)
    }

    /*
     * "add_to_subscription" Event action
     * "Product ID | Qty | Amount | Frequency - Subscription ID"
     * */
    override fun trackAddToSubscription(
        productId: String,
        quantity: String,
        amount: String,
        id: String,
        frequency: String,
        screenName: String
    ) {

        // Lowercasing with Locale.ENGLISH keeps the result independent of the device locale; for
        // example P1, 2, 10.5, "Weekly", S9 gives "P1 | 2 | 10.5 | weekly - S9", and
        // subscription_id is also sent as its own parameter.
        sendEvent(
            "add_to_subscription", "$productId | $quantity | $amount | ${frequency.lowercase(Locale.ENGLISH)} - $id",
            hashMapOf("subscription_id" to id), screenName
        )
    }

    /*
     * "subscription_quantity" Event action
     * Value
     * "Product ID | Added | New quantity"	Quantity increased
     * "Product ID | Removed | New quantity"	Quantity not increased
     * */
    override fun trackSubscriptionQuantity(productId: String, oldQuality: Double, newQuality: Double, screenName: String) {

        // Equal values count as "Removed"; the doubles print in Kotlin form, so 2.0 to 3.0 gives
        // "P | Added | 3.0".
        sendEvent("subscription_quantity", "$productId | ${if (oldQuality < newQuality) "Added" else "Removed"} | $newQuality", screenName = screenName)
    }

    /*
     * "view_subscription" Event action
     * Value
     * "Product ID"
     * */
    override fun trackViewSubscription(productId: String, screenName: String) {
        sendEvent("view_subscription", productId, screenName = screenName)
    }

    /*
     * `edit_subscription` Event action
     * "Product ID | Added | Updated quantity"	Updated quantity is greater than the current one
     * "Product ID | Removed | Updated quantity"	Otherwise
     * */
    override fun trackEditSubscriptionQuantity(
        productId: String,
        quantity: String,
        updatedQuantity: String,
        screenName: String
    ) {

        // Strings that do not parse are treated as 0.0, and equal values give "Removed"; the label
        // ends with the raw updated string, so "2" to "3" gives "P | Added | 3".
        sendEvent(
            "edit_subscription", "$productId | ${if ((updatedQuantity.toDoubleOrNull() ?: 0.0) > (quantity.toDoubleOrNull() ?: 0.0)) "Added" else {
                "Removed"
            }} | " +
                updatedQuantity, screenName = screenName
        )
    }

    /*
     * "SnS-add_payment_address" Event Action
     * Value	Condition
     * "add_address"	Address selected, payment method missing
     * "add_payment"	Address missing
     * "add_address_&_payment"	Both address and payment method selected
     * */
    override fun trackAddPaymentAddress(isSelected: Boolean, isPaymentSelected: Boolean) {

        // When isSelected is false, the label is always paymentLabel, whatever isPaymentSelected
        // is.
        sendEvent(
            "SnS-add_payment_address", if (isSelected && isPaymentSelected) addressAndPaymentLabel else if (isSelected)
                addressLabel else paymentLabel
        )
    }

    /*
     * "subscription_edit" Event action
     * Value
     * Product ID | First day | Second day
     * */
    override fun trackSubscriptionEdit(
        productId: String,
        mIntFirstDay: Int,
        mIntSecondDay: Int,
        frequency: String,
        screenName: String
    ) {

        var firstDate = ""
        var secondDate = ""

        // Monthly frequencies send the day numbers as they are; any other frequency converts them
        // to weekday names, so weekly 1 and 3 give "P | Monday | Wednesday".
        if (frequency == Frequency.Monthly.value) {
            firstDate = mIntFirstDay.toString()
            secondDate = mIntSecondDay.toString()
        } else {
            // If dayName throws, the error is logged and any date not yet set stays empty; for
            // example a valid first day with a second day of 9 gives "P | Monday | ".
            try {
                firstDate = dayName(mIntFirstDay)
                secondDate = dayName(mIntSecondDay)
            } catch (exception: Exception) {
                Logger.logError(exception)
            }
        }

        sendEvent(
            "subscription_edit", "$productId" +
                " | $firstDate | $secondDate", screenName = screenName
        )
    }

    /*
     * "product_subscribed" Event Action
     * Value
     * "Product ID | Offer name | Price"
     * */
    override fun trackProductSubscribed(productId: String, offer: String, subscriptionPrice: String, screenName: String) {

        sendEvent("product_subscribed", "$productId | $offer | $subscriptionPrice", screenName = screenName)
    }

    /*
     * "subscription_frequencyChange" Event action
     * Product ID | frequency subscription (frequency in lowercase)
     * */
    override fun trackFrequencyChange(productId: String, frequency: String, screenName: String) {

        // For example "Monthly" gives "P | monthly subscription".
        sendEvent("subscription_frequencyChange", "$productId | ${frequency.lowercase(Locale.ENGLISH)} subscription", screenName = screenName)
    }

    /*
     *  "start_subscription" event action
     * "Product ID | Qty | Amount | Frequency - Subscription ID"
     * */
    override fun trackStartSubscription(
        productId: String, quantity: String, amount: String, id: String,
        frequency: String, screenName: String
    ) {

        // The label has the same shape as add_to_subscription and also carries subscription_id as
        // a separate parameter.
        sendEvent(
            "start_subscription", "$productId | $quantity | $amount | " +
                "${frequency.lowercase(Locale.ENGLISH)} - $id",
            hashMapOf("subscription_id" to id), screenName
        )
    }

    /**
     * Sends a custom event; map entries are added after the base keys, so a map key replaces a
     * base value with the same name.
     */
    fun sendEvent(
        action: String,
        label: String,
        map: Map<String, Any?>? = null,
        screenName: String = ""
    ) {
        var params: MutableMap<String, Any?> = hashMapOf(
            "event_action" to action,
            "event_label" to label,
            "event_category" to "user_engagement",
            "screen_name" to screenName,
            "screen_type" to screenName
        )
        if (map != null) {
            params.putAll(map)
        }

        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", params))
    }

    /**
     * @param dayOfWeekNumber 1..7
     * @return day of week (Monday).
     * @throws Exception if dayOfWeekNumber is < 1 or > 7
     */
    @Throws(Exception::class)
    fun dayName(dayOfWeekNumber: Int): String {

        // The range check runs before the mapping, so every value reaching the when matches a
        // branch; 1 is Monday and 7 is Sunday.
        if (dayOfWeekNumber < 1 || dayOfWeekNumber > 7) {
            throw Exception("illegal day of week: $dayOfWeekNumber")
        }
        var dayCases = ""
        when (dayOfWeekNumber) {
            1 -> dayCases = "Monday"
            2 -> dayCases = "Tuesday"
            3 -> dayCases = "Wednesday"
            4 -> dayCases = "Thursday"
            5 -> dayCases = "Friday"
            6 -> dayCases = "Saturday"
            7 -> dayCases = "Sunday"
        }
        return dayCases
    }
}
