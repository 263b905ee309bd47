/*
 * Turns loosely typed maps from callers into Braze custom events and user attributes. Each log
 * method reads fixed keys from the map and copies them into a BrazeProperties bundle through
 * BrazePropertyHelper. It then hands the bundle to BrazeUserService, which makes the SDK call.
 * Page-view and search methods also store a last_viewed_page path built from the same map. Profile
 * methods write user fields one by one, and updateSignUpProfile switches the Braze user first so
 * those fields land on the new identity. The object holds no state of its own.
 */
package analytics.braze2

import android.content.Context
import app.analytics.braze.BrazePropertyHelper
import app.analytics.braze.DateHelper
import analytics.AnalyticsUtils
import com.braze.models.outgoing.BrazeProperties

object BrazeEventLogger {

    /**
     * Builds the add_to_cart event. String values go through toString(), so a missing or null key
     * is sent as the text "null" rather than skipped. Numeric and boolean values are cast, so a
     * missing key or a value of another type (for example a Long quantity or an Int price) throws
     * before anything is logged.
     */
    @JvmStatic
    fun logAddToCart(context: Context?, brazeMapData: HashMap<String, Any?>, deliveryData: Boolean) {
        // Create BrazeProperties
        val eventProperties = BrazeProperties()

        // Add properties using the helper functions
        BrazePropertyHelper.apply {
            addStringProperty(eventProperties, "item_name", brazeMapData["item_name"].toString())
            addStringProperty(eventProperties, "item_id", brazeMapData["item_id"].toString())
            addStringProperty(eventProperties, "item_brand", brazeMapData["item_brand"].toString())
            addIntProperty(eventProperties, "quantity", brazeMapData["quantity"] as Int)

            addStringProperty(eventProperties, "item_category", brazeMapData["item_category"].toString())
            addStringProperty(eventProperties, "quantity_type", brazeMapData["quantity_type"].toString())
            addStringProperty(eventProperties, "currency", brazeMapData["currency"].toString())
            addDoubleProperty(eventProperties, "price", brazeMapData["price"] as Double)
            addStringProperty(eventProperties, "offer_type", brazeMapData["offer_type"].toString())

            // Delivery fields are added only when deliveryData is true. With false, the event
            // carries just the nine item fields above, and the delivery keys need not be present
            // in the map.
            if (deliveryData) {
                addStringProperty(eventProperties, "shop", brazeMapData["shop"].toString())
                addStringProperty(eventProperties, "offer_id", brazeMapData["offer_id"].toString())
                addBooleanProperty(eventProperties, "isMainOffer", brazeMapData["isMainOffer"] as Boolean)
                addBooleanProperty(eventProperties, "isFBC", brazeMapData["isFBC"] as Boolean)
                addStringProperty(eventProperties, "deliverySolution", brazeMapData["deliverySolution"].toString())
                addStringProperty(eventProperties, "deliveryPromises", brazeMapData["deliveryPromises"].toString())
            }
        }

        // Log the event
        BrazeUserService.logCustomEventWithProperties(context, "add_to_cart", eventProperties)
    }

    /**
     * Writes profile fields onto whichever Braze user is current, since it does not call
     * changeUser first as updateSignUpProfile does. An absent key becomes the text "null" through
     * toString() and is stored as that text.
     */
    @JvmStatic
    fun updateUserProfile(
        context: Context,
        brazeMapData: HashMap<String, Any?>
    ) {
        BrazeUserService.setFirstName(context, brazeMapData["firstName"].toString())
        BrazeUserService.setLastName(context, brazeMapData["lastName"].toString())

        // Parse the date of birth and set it if available
        val dateOfBirth = DateHelper.parseDateOfBirth(
            brazeMapData["birthday"].toString(),
            brazeMapData["dateFormat"].toString()
        )
        // The parsed date is used only when non-null, and BrazeUserService.setDateOfBirth also
        // skips the write if year, month or day is null, so an unparseable birthday leaves the
        // stored one untouched.
        dateOfBirth?.let {
            BrazeUserService.setDateOfBirth(context, it.first, it.second, it.third)
        }
        BrazeUserService.setEmail(context, brazeMapData["email"].toString())
        // BrazeUserService.setGender ignores a null result from genderFromTitle and stores
        // anything other than MALE or FEMALE as UNKNOWN.
        BrazeUserService.setGender(context, DateHelper.genderFromTitle(brazeMapData["title"].toString()))
        BrazeUserService.setPhoneNumber(context, brazeMapData["phoneNumber"].toString())
    }

    /**
     * Stores a plain boolean under the cart_count key, replacing the previous value.
     */
    @JvmStatic
    fun setCartCountAttribute(context: Context?, value: Boolean) {
        BrazeUserService.setCustomBooleanAttribute(context, "cart_count", value)
    }

    /**
     * Sends the same two category properties as logClpPageView under a different event name, and
     * does not touch last_viewed_page.
     */
    @JvmStatic
    fun logCategoryInteraction(context: Context?, brazeMapData: HashMap<String, Any?>) {
        val eventProperties = BrazeProperties()
        with(BrazePropertyHelper) {
            addStringProperty(eventProperties, "category_id", brazeMapData["category_id"].toString())
            addStringProperty(eventProperties, "category_name", brazeMapData["category_name"].toString())
        }
        BrazeUserService.logCustomEventWithProperties(context, "category_interaction", eventProperties)
    }

    @JvmStatic
    fun logClpPageView(context: Context?, brazeMapData: HashMap<String, Any?>) {
        val eventProperties = BrazeProperties()
        with(BrazePropertyHelper) {
            addStringProperty(eventProperties, "category_id", brazeMapData["category_id"].toString())
            addStringProperty(eventProperties, "category_name", brazeMapData["category_name"].toString())
        }
        BrazeUserService.logCustomEventWithProperties(context, "clp_pageview", eventProperties)
        // Example: category_id 123 gives examplestore/en/c/clp_123. A missing id gives clp_null,
        // because string templates render null as "null".
        setLastViewedPage(context, "examplestore/en/c/clp_${brazeMapData["category_id"]}")
    }

    /**
     * Uses the hashedEmail value as the Braze user id, switching the SDK's current user so later
     * attribute writes go to that user. A missing key passes the text "null" as the id.
     */
    @JvmStatic
    fun setHashedEmail(context: Context?, brazeMapData: Map<String, Any?>) {
        BrazeUserService.changeUser(context, brazeMapData["hashedEmail"].toString())
    }

    /**
     * Shared by the page-view and search loggers, and each call overwrites the previous path.
     */
    @JvmStatic
    fun setLastViewedPage(context: Context?, lastViewedPage: String) {
        BrazeUserService.setCustomStringAttribute(context, "last_viewed_page", lastViewedPage)
    }

    @JvmStatic
    fun logOnboardingTrigger(context: Context?) {
        BrazeUserService.logCustomEvent(context, "onboarding_trigger")
    }

    /**
     * Adds orderCount to the stored order_count instead of replacing it. For example, two calls
     * with 1 leave the attribute 2 higher. A null count is dropped inside BrazeUserService.
     */
    @JvmStatic
    fun setOrderCountAttribute(context: Context?, orderCount: Int?) {
        BrazeUserService.incrementCustomAttribute(context, "order_count", orderCount)
    }

    @JvmStatic
    fun logPlpView(context: Context?, brazeMapData: HashMap<String, Any?>) {
        val eventProperties = BrazeProperties()
        BrazePropertyHelper.addStringProperty(eventProperties, "plp_id", brazeMapData["plp_id"].toString())
        BrazeUserService.logCustomEventWithProperties(context, "plp_view", eventProperties)
        // Unlike the CLP path, this one has no clp_ prefix: plp_id abc gives
        // examplestore/en/c/abc.
        setLastViewedPage(context, "examplestore/en/c/${brazeMapData["plp_id"]}")
    }

    /**
     * The three money fields are cast to Double, so an Int or null there throws and no event is
     * logged. The promo fields are still sent as "null" text when absent.
     */
    @JvmStatic
    fun logPurchaseComplete(context: Context?, brazeMapData: HashMap<String, Any?>) {
        val eventProperties = BrazeProperties()
        with(BrazePropertyHelper) {
            addStringProperty(eventProperties, "currency", brazeMapData["currency"].toString())
            addDoubleProperty(eventProperties, "total_value", brazeMapData["total_value"] as Double)
            addDoubleProperty(eventProperties, "tax", brazeMapData["tax"] as Double)
            addDoubleProperty(eventProperties, "shipping", brazeMapData["shipping"] as Double)
            addStringProperty(eventProperties, "transaction_id", brazeMapData["transaction_id"].toString())
            addStringProperty(eventProperties, "payment_method", brazeMapData["payment_method"].toString())
            addStringProperty(eventProperties, "promo_code", brazeMapData["promo_code"].toString())
            addStringProperty(eventProperties, "order_type", brazeMapData["order_type"].toString())
            addStringProperty(eventProperties, "promo_type", brazeMapData["promo_type"].toString())
        }
        BrazeUserService.logCustomEventWithProperties(context, "purchase_complete", eventProperties)
    }

    @JvmStatic
    fun logSearch(context: Context?, brazeMapData: HashMap<String, Any?>) {
        val eventProperties = BrazeProperties()
        with(BrazePropertyHelper) {
            addStringProperty(eventProperties, "search_term", brazeMapData["search_term"].toString())
            addStringProperty(eventProperties, "search_type", brazeMapData["search_type"].toString())
            // successful must be stored as a Boolean, or the cast throws before the event and the
            // page update.
            addBooleanProperty(eventProperties, "successful", brazeMapData["successful"] as Boolean)
        }
        BrazeUserService.logCustomEventWithProperties(context, "search", eventProperties)
        // Example: search_term shoes gives examplestore/en/v4/search?keyword=shoes.
        setLastViewedPage(context, "examplestore/en/v4/search?keyword=${brazeMapData["search_term"]}")
    }

    /**
     * Area code and coordinates are kept mutually exclusive: storing an area code clears latitude
     * and longitude, and setCoordinates does the reverse. When isNullOrEmpty reports the input
     * empty, nothing changes and the previous location attributes stay.
     */
    @JvmStatic
    fun setAreaCode(context: Context?, areaCodeStr: String) {
        if (!AnalyticsUtils.isNullOrEmpty(areaCodeStr, true)) {
            BrazeUserService.setCustomStringAttribute(context, "area_code", areaCodeStr)
            BrazeUserService.unsetCustomAttribute(context, "latitude")
            BrazeUserService.unsetCustomAttribute(context, "longitude")
        }
    }

    @JvmStatic
    fun setCoordinates(context: Context?, latitude: String, longitude: String) {
        // Both values must pass the check. If either fails, none of the three attributes is
        // touched, so a half-filled pair never replaces a stored area code.
        if (!AnalyticsUtils.isNullOrEmpty(latitude, true) && !AnalyticsUtils.isNullOrEmpty(longitude, true)) {
            BrazeUserService.setCustomStringAttribute(context, "latitude", latitude)
            BrazeUserService.setCustomStringAttribute(context, "longitude", longitude)
            BrazeUserService.unsetCustomAttribute(context, "area_code")
        }
    }

    /**
     * eventType is used directly as the attribute key, so callers choose the attribute name.
     */
    @JvmStatic
    fun setBooleanAttribute(context: Context?, eventType: String, value: Boolean) {
        BrazeUserService.setCustomBooleanAttribute(context, eventType, value)
    }

    /**
     * Reads selectedCountry and languageCode and stores them as app_country and app_language. A
     * missing key is written as the text "null".
     */
    @JvmStatic
    fun setAppLocale(context: Context?, brazeMapData: Map<String, Any?>) {
        BrazeUserService.setCustomStringAttribute(context, "app_country", brazeMapData["selectedCountry"].toString())
        BrazeUserService.setCustomStringAttribute(context, "app_language", brazeMapData["languageCode"].toString())
    }

    fun updateSignUpProfile(
        context: Context?,
        brazeMapData: Map<String, Any?>,
        isTestSignUp: Boolean
    ) {
        setHashedEmail(context, brazeMapData)
        BrazeUserService.setFirstName(context, brazeMapData["firstName"].toString())
        BrazeUserService.setLastName(context, brazeMapData["lastName"].toString())
        val dateOfBirth = DateHelper.parseDateOfBirth(brazeMapData["birthday"].toString(), brazeMapData["dateFormat"].toString())
        dateOfBirth?.let {
            BrazeUserService.setDateOfBirth(context, it.first, it.second, it.third)
        }
        BrazeUserService.setGender(context, DateHelper.genderFromTitle(brazeMapData["title"].toString()))
        BrazeUserService.setPhoneNumber(context, brazeMapData["phoneNumber"].toString())
        BrazeUserService.setEmail(context, brazeMapData["email"].toString())

        // Test sign-ups still get the full profile written, but no sign_up event.
        if (!isTestSignUp) {
            BrazeUserService.logCustomEvent(context, "sign_up")
        }
    }

    /**
     * login_status must be a Boolean. A missing key or another type throws before any attribute is
     * set.
     */
    fun setLoginStatus(context: Context?, brazeMapData: Map<String, Any?>) {
        val loginStatus = brazeMapData["login_status"] as Boolean
        BrazeUserService.setCustomBooleanAttribute(context, "login_status", loginStatus)
    }

    /**
     * Takes the same item fields and casts as logAddToCart, with the delivery block guarded by
     * includeDelivery. Afterwards last_viewed_page becomes examplestore/en/p/ followed by item_id,
     * for example examplestore/en/p/42.
     */
    fun logPdpView(context: Context?, brazeMapData: HashMap<String, Any?>, includeDelivery: Boolean) {
        val eventProperties = BrazeProperties()
        with(BrazePropertyHelper) {
            addStringProperty(eventProperties, "item_name", brazeMapData["item_name"].toString())
            addStringProperty(eventProperties, "item_id", brazeMapData["item_id"].toString())
            addStringProperty(eventProperties, "item_brand", brazeMapData["item_brand"].toString())
            addStringProperty(eventProperties, "item_category", brazeMapData["item_category"].toString())
            addStringProperty(eventProperties, "currency", brazeMapData["currency"].toString())
            addDoubleProperty(eventProperties, "price", brazeMapData["price"] as Double)
            addIntProperty(eventProperties, "quantity", brazeMapData["quantity"] as Int)
            addStringProperty(eventProperties, "quantity_type", brazeMapData["quantity_type"].toString())
            addStringProperty(eventProperties, "offer_type", brazeMapData["offer_type"].toString())
            if (includeDelivery) {
                addStringProperty(eventProperties, "shop", brazeMapData["shop"].toString())
                addStringProperty(eventProperties, "offer_id", brazeMapData["offer_id"].toString())
                addBooleanProperty(eventProperties, "isMainOffer", brazeMapData["isMainOffer"] as Boolean)
                addBooleanProperty(eventProperties, "isFBC", brazeMapData["isFBC"] as Boolean)
                addStringProperty(eventProperties, "deliverySolution", brazeMapData["deliverySolution"].toString())
                addStringProperty(eventProperties, "deliveryPromises", brazeMapData["deliveryPromises"].toString())
            }
        }
        BrazeUserService.logCustomEventWithProperties(context, "pdp_view", eventProperties)
        setLastViewedPage(context, "examplestore/en/p/${brazeMapData["item_id"]}")
    }
}
