/*
 * Builds analytics events as a name plus a parameter map and, in one case, sends one. Almost every
 * builder goes through custom, which puts event_category, event_action and event_label ahead of
 * the screen-specific pairs and passes them to event, where a repeated key keeps its last value.
 * The enhanced-ecommerce product events instead use withValues, which also drops empty strings,
 * and add the levels of a slash-separated category path. The builders return the event for the
 * caller to send; only sendProductClickEvent hands its select_item event to AnalyticsTracker
 * itself.
 */
package app.analytics5

import analytics.AnalyticsTracker
import analytics.AnalyticsUtils
import android.content.Context
import app.search.model.AnalyticsEvent

/**
 * The app's analytics events. Interactions are sent as "custom_event" with a category, an action
 * and a label; the values each screen passes go in under their own keys. Null values are left out.
 */
object AnalyticsEvents {
    /**
     * The event name every custom builder uses; the category argument, not this name, tells the
     * interactions apart.
     */
    private const val CUSTOM_EVENT = "custom_event"
    /**
     * Used as the category, not the event name, by the generic interaction, header, account, click
     * and product-action builders.
     */
    private const val USER_ENGAGEMENT = "user_engagement"

    /**
     * Only null values are filtered here, so an empty string is still sent, unlike withValues;
     * toMap keeps the last value when a key repeats, e.g. two "market" pairs leave the second.
     */
    private fun event(name: String, vararg params: Pair<String, Any?>): AnalyticsEvent =
        AnalyticsEvent(name, params.filter { it.second != null }.toMap())

    /**
     * The three event_ pairs come first, so a caller pair with the same key would replace them; a
     * null action or label simply leaves that key out.
     */
    private fun custom(category: String, action: Any?, label: Any?, vararg params: Pair<String, Any?>): AnalyticsEvent =
        event(
            CUSTOM_EVENT,
            "event_category" to category, "event_action" to action, "event_label" to label, *params
        )

    /** The screen view of [screenName]; [screenKey] is the screen's first path part. */
    @JvmStatic
    fun screenViewEvent(screenName: String, screenKey: String): AnalyticsEvent =
        event("open_screen", "screen_name" to screenName, "screen_type" to screenKey)

    /**
     * The screen name serves both as the event category and as screen_name, and the store id is
     * sent under market.
     */
    @JvmStatic
    fun actionEvent(
        screenName: String, userId: String?, hashedEmail: String?, currency: String?, areaCode: String?,
        city: String?, sessionId: String?, storeId: String?, action: String?, label: String?,
    ): AnalyticsEvent = custom(
        screenName, action, label, "screen_name" to screenName, "user_id" to userId, "hashed_email" to hashedEmail,
        "currency" to currency, "delivery_area_code" to areaCode, "delivery_city" to city,
        "session_id" to sessionId, "market" to storeId,
    )

    /**
     * Unlike actionEvent, the category is screenName but screen_name carries screenLabel, and
     * eventDetail becomes the label; there are no delivery area or city keys.
     */
    @JvmStatic
    fun typedActionEvent(
        screenName: String, userId: String?, hashedEmail: String?, currency: String?, sessionId: String?,
        storeId: String?, action: String?, eventDetail: String?, eventType: String?, screenLabel: String?,
    ): AnalyticsEvent = custom(
        screenName, action, eventDetail, "screen_name" to screenLabel, "event_type" to eventType,
        "user_id" to userId, "hashed_email" to hashedEmail, "currency" to currency, "session_id" to sessionId,
        "market" to storeId,
    )

    /**
     * The category is always user_engagement here; deliveryMode and storeId accept any type and
     * are passed on as given, not converted to strings.
     */
    @JvmStatic
    fun interactionEvent(
        screenType: String?, action: String?, label: String?, deliveryMode: Any?, city: String?, storeId: Any?,
        cartCount: String?, language: String?, screenName: String?,
    ): AnalyticsEvent = custom(
        USER_ENGAGEMENT, action, label, "screen_type" to screenType, "screen_name" to screenName,
        "delivery_mode" to deliveryMode, "delivery_city" to city, "market" to storeId, "cart_count" to cartCount,
        "language" to language,
    )

    /**
     * Sends storeName, not a store id, under market; the action is required while the label may be
     * null.
     */
    @JvmStatic
    fun headerEvent(
        screenName: String, countryId: String?, langCode: String?, currencyCode: String?, areaCode: String?,
        city: String?, deliverMode: Any?, storeName: String?, eventAction: String, label: String?,
    ): AnalyticsEvent = custom(
        USER_ENGAGEMENT, eventAction, label, "screen_name" to screenName, "country_id" to countryId,
        "language" to langCode, "currency" to currencyCode, "delivery_area_code" to areaCode,
        "delivery_city" to city, "delivery_mode" to deliverMode, "market" to storeName,
    )

    /** A custom event of [category]: [action] with [label], e.g. a points transfer. */
    @JvmStatic
    fun customEvent(category: String, action: String?, label: String?, currency: String?): AnalyticsEvent =
        custom(category, action, label, "currency" to currency)

    /**
     * The label is fixed to null, so this event never carries event_label.
     */
    @JvmStatic
    fun createEvent(category: String, action: String?, currency: String?): AnalyticsEvent =
        custom(category, action, null, "currency" to currency)

    /**
     * Differs from the three-argument form only by adding the label and language.
     */
    @JvmStatic
    fun createEvent(category: String, action: String?, label: String?, language: String?, currency: String?): AnalyticsEvent =
        custom(category, action, label, "language" to language, "currency" to currency)

    /** An event named [name] on the [screenType] screen at [path], with [params] added. */
    @JvmStatic
    fun createEvent(name: String, screenType: String, path: String?, params: Map<String, Any>?, currency: String?): AnalyticsEvent {
        // Not a custom event: no category, action or label keys, only the screen type, path and
        // currency, with nulls dropped.
        val event = event(name, "screen_type" to screenType, "page_path" to path, "currency" to currency)
        // The caller's map is added after the null filter, so its keys replace screen_type,
        // page_path or currency of the same name.
        params?.let { event.params?.putAll(it) }
        return event
    }

    /**
     * The element value is the label; screen type and name arrive as type and name, and every
     * field may be null except the fixed category.
     */
    @JvmStatic
    fun createEvent(
        action: String?, type: String?, name: String?, elementValue: String?, actionResult: String?,
        responseDetails: String?, currency: String?,
    ): AnalyticsEvent = custom(
        USER_ENGAGEMENT, action, elementValue, "screen_type" to type, "screen_name" to name,
        "action_result" to actionResult, "response_details" to responseDetails, "currency" to currency,
    )

    /**
     * The product id is sent twice, as the label and as item_id.
     */
    @JvmStatic
    fun createProductEvent(screenName: String?, action: String?, productId: String?, currency: String?): AnalyticsEvent =
        custom(USER_ENGAGEMENT, action, productId, "screen_name" to screenName, "item_id" to productId, "currency" to currency)

    /**
     * Category and action are fixed, so only the label tells one promotion click from another.
     */
    @JvmStatic
    fun createPromotionsEvent(label: String?, storeId: String?, currency: String?): AnalyticsEvent =
        custom("promotions", "promotions_click", label, "market" to storeId, "currency" to currency)

    /**
     * Category and action are fixed to address and geocoder_failure; the element value is the
     * label and the error text goes under error_message.
     */
    @JvmStatic
    fun createGeoCoderFailEvent(
        screenType: String?, screenName: String?, elementValue: String?, language: String?, email: String?,
        market: String?, errorMessage: String?, currency: String?,
    ): AnalyticsEvent = custom(
        "address", "geocoder_failure", elementValue, "screen_type" to screenType, "screen_name" to screenName,
        "language" to language, "hashed_email" to email, "market" to market, "error_message" to errorMessage,
        "currency" to currency,
    )

    /**
     * Shared by the login, logout, password, registration and profile builders; isLoggedIn accepts
     * any type and is sent as its string, e.g. Boolean true as "true", and moduleName defaults to
     * null so builders that omit it send no module_name.
     */
    private fun accountEvent(
        action: String, screenType: String?, screenName: String?, isLoggedIn: Any?, deliveryCity: String?,
        deliveryAreaCode: String?, market: String?, language: String?, currency: String?, label: String?,
        moduleName: String? = null,
    ): AnalyticsEvent = custom(
        USER_ENGAGEMENT, action, label, "screen_type" to screenType, "screen_name" to screenName,
        "logged_in_status" to isLoggedIn?.toString(), "delivery_city" to deliveryCity,
        "delivery_area_code" to deliveryAreaCode, "market" to market, "language" to language, "currency" to currency,
        "module_name" to moduleName,
    )

    /**
     * Passes moduleName through, so a null module name is simply left out.
     */
    @JvmStatic
    fun loginEvent(
        screenType: String?, screenName: String?, isLoggedIn: String?, deliveryCity: String?, deliveryAreaCode: String?,
        market: String?, language: String?, currency: String?, label: String?, moduleName: String?,
    ): AnalyticsEvent = accountEvent(
        "login", screenType, screenName, isLoggedIn, deliveryCity, deliveryAreaCode, market, language, currency, label, moduleName,
    )

    /**
     * A null action falls back to login_facebook; unlike loginEvent this variant sends no module
     * name.
     */
    @JvmStatic
    fun loginFacebookEvent(
        screenType: String?, screenName: String?, isLoggedIn: String?, deliveryCity: String?, deliveryAreaCode: String?,
        market: String?, language: String?, currency: String?, label: String?, action: String?,
    ): AnalyticsEvent = accountEvent(
        action ?: "login_facebook", screenType, screenName, isLoggedIn, deliveryCity, deliveryAreaCode, market,
        language, currency, label,
    )

    /**
     * Logout carries no module name.
     */
    @JvmStatic
    fun logoutEvent(
        screenType: String?, screenName: String?, isLoggedIn: String?, deliveryCity: String?, deliveryAreaCode: String?,
        market: String?, language: String?, currency: String?, label: String?,
    ): AnalyticsEvent = accountEvent(
        "logout", screenType, screenName, isLoggedIn, deliveryCity, deliveryAreaCode, market, language, currency, label,
    )

    @JvmStatic
    fun forgotPasswordEvent(
        screenType: String?, screenName: String?, isLoggedIn: String?, deliveryCity: String?, deliveryAreaCode: String?,
        market: String?, language: String?, currency: String?, label: String?, moduleName: String?,
    ): AnalyticsEvent = accountEvent(
        "forgot_password", screenType, screenName, isLoggedIn, deliveryCity, deliveryAreaCode, market, language,
        currency, label, moduleName,
    )

    /**
     * The same fields as loginEvent with the action register.
     */
    @JvmStatic
    fun createRegisterEvent(
        screenType: String?, screenName: String?, isLoggedIn: String?, deliveryCity: String?, deliveryAreaCode: String?,
        market: String?, language: String?, currency: String?, label: String?, moduleName: String?,
    ): AnalyticsEvent = accountEvent(
        "register", screenType, screenName, isLoggedIn, deliveryCity, deliveryAreaCode, market, language, currency,
        label, moduleName,
    )

    /**
     * isLoggedIn is Any? here, so a Boolean can be passed directly; accountEvent turns it into a
     * string.
     */
    @JvmStatic
    fun completeProfileEvent(
        screenType: String?, screenName: String?, isLoggedIn: Any?, deliveryCity: String?, deliveryAreaCode: String?,
        market: String?, language: String?, currency: String?, label: String?,
    ): AnalyticsEvent = accountEvent(
        "complete_profile", screenType, screenName, isLoggedIn, deliveryCity, deliveryAreaCode, market, language,
        currency, label,
    )

    /**
     * The same fields as completeProfileEvent, with its own action.
     */
    @JvmStatic
    fun completeProfilePhoneVerifyEvent(
        screenType: String?, screenName: String?, isLoggedIn: Any?, deliveryCity: String?, deliveryAreaCode: String?,
        market: String?, language: String?, currency: String?, label: String?,
    ): AnalyticsEvent = accountEvent(
        "complete_profile_phone_verify", screenType, screenName, isLoggedIn, deliveryCity, deliveryAreaCode, market,
        language, currency, label,
    )

    /**
     * A plain event without category, action or label; userId and isLoggedIn are converted to
     * strings and dropped when null.
     */
    @JvmStatic
    fun experimentViewed(
        experimentId: String?, variationId: String?, value: String?, userId: Any?, isLoggedIn: Any?, language: String?,
    ): AnalyticsEvent = event(
        "experiment_viewed", "experiment_id" to experimentId, "variation_id" to variationId, "variation_value" to value,
        "user_id" to userId?.toString(), "logged_in_status" to isLoggedIn?.toString(), "language" to language,
    )

    /**
     * A null isDefaultAddress leaves default_address out; true or false is sent as the string
     * "true" or "false", and the address type is the label.
     */
    @JvmStatic
    fun addAddress(
        path: String?, isDefaultAddress: Boolean?, addressType: String?, language: String?, customerID: String?,
        currencyCode: String?, screenName: String?,
    ): AnalyticsEvent = custom(
        "address", "add_address", addressType, "page_path" to path, "default_address" to isDefaultAddress?.toString(),
        "language" to language, "customer_id" to customerID, "currency" to currencyCode, "screen_name" to screenName,
    )

    /**
     * Here isDefaultAddress is not nullable, so default_address is always sent; the action matches
     * addAddress but the other keys differ.
     */
    @JvmStatic
    fun addAddressEvent(
        screenName: String?, isDefaultAddress: Boolean, areaCode: String?, language: String?, userType: String?,
        storeCode: String?, addressLabel: String?,
    ): AnalyticsEvent = custom(
        "address", "add_address", addressLabel, "screen_name" to screenName,
        "default_address" to isDefaultAddress.toString(), "delivery_area_code" to areaCode, "language" to language,
        "user_type" to userType, "market" to storeCode,
    )

    /**
     * The action comes from the caller rather than being fixed, under the address category, and
     * town is sent as delivery_city.
     */
    @JvmStatic
    fun changeAddressDone(
        screenName: String?, action: String?, areaCode: String?, label: String?, town: String?, language: String?,
        customerId: String?, currency: String?, screenType: String?,
    ): AnalyticsEvent = custom(
        "address", action, label, "screen_name" to screenName, "delivery_area_code" to areaCode,
        "delivery_city" to town, "language" to language, "customer_id" to customerId, "currency" to currency,
        "screen_type" to screenType,
    )

    /**
     * The area code is both the label and delivery_area_code, so a null area code removes both.
     */
    @JvmStatic
    fun buildChangeAddressEvent(
        screenName: String?, action: String?, areaCode: String?, city: String?, userId: String?, language: String?,
        isLoggedIn: String?, currency: String?, screenType: String?,
    ): AnalyticsEvent = custom(
        "address", action, areaCode, "screen_name" to screenName, "delivery_area_code" to areaCode,
        "delivery_city" to city, "user_id" to userId, "language" to language, "logged_in_status" to isLoggedIn,
        "currency" to currency, "screen_type" to screenType,
    )

    /**
     * The screen name is used as the action and no screen_name key is sent, unlike the
     * four-argument overload.
     */
    @JvmStatic
    fun buildEvent(screenName: String, label: String?, currency: String?): AnalyticsEvent =
        custom(USER_ENGAGEMENT, screenName, label, "currency" to currency)

    /**
     * Here the action is separate and the screen name goes under screen_name.
     */
    @JvmStatic
    fun buildEvent(screenName: String, action: String?, label: String?, currency: String?): AnalyticsEvent =
        custom(USER_ENGAGEMENT, action, label, "screen_name" to screenName, "currency" to currency)

    /**
     * isGuest is sent under guest_user as the caller's string, and sourceId under source_id.
     */
    @JvmStatic
    fun buildEvent(
        screenName: String?, action: String?, label: String?, areaCode: String?, city: String?, userId: String?,
        isGuest: String?, currency: String?, sourceId: String?,
    ): AnalyticsEvent = custom(
        USER_ENGAGEMENT, action, label, "screen_name" to screenName, "delivery_area_code" to areaCode,
        "delivery_city" to city, "user_id" to userId, "guest_user" to isGuest, "currency" to currency,
        "source_id" to sourceId,
    )

    /**
     * The label and customer id accept any type and are sent as their strings; a null label leaves
     * event_label out.
     */
    @JvmStatic
    fun buildClickEvent(screenName: String, action: String?, label: Any?, customerId: Any?, currency: String?): AnalyticsEvent =
        custom(USER_ENGAGEMENT, action, label?.toString(), "screen_name" to screenName, "customer_id" to customerId?.toString(), "currency" to currency)

    /**
     * The action is always click, so these events differ only by label.
     */
    @JvmStatic
    fun buildLabelEvent(label: String?, currency: String?): AnalyticsEvent =
        custom(USER_ENGAGEMENT, "click", label, "currency" to currency)

    /**
     * The category is fixed to cart; the caller supplies action and label.
     */
    @JvmStatic
    fun buildUpdateCartEvent(action: String?, label: String?, screenName: String?, currency: String?): AnalyticsEvent =
        custom("cart", action, label, "screen_name" to screenName, "currency" to currency)

    /**
     * results_count is sent as the Int itself and is never left out since it cannot be null;
     * l1Category goes under item_category and l2, l3 under item_category2 and item_category3.
     */
    @JvmStatic
    fun buildFilterEvent(
        label: String?, pageType: String?, searchType: String?, searchKeyword: String?, l1Category: String?,
        l2Category: String?, l3Category: String?, totalItemCount: Int, currency: String?,
    ): AnalyticsEvent = custom(
        "filter", "filter_applied", label, "page_type" to pageType, "search_type" to searchType,
        "search_term" to searchKeyword, "item_category" to l1Category, "item_category2" to l2Category,
        "item_category3" to l3Category, "results_count" to totalItemCount, "currency" to currency,
    )

    /**
     * The filter code is the action and its name the label.
     */
    @JvmStatic
    fun quickFilterEvent(code: String?, name: String?, currency: String?): AnalyticsEvent =
        custom("filter", code, name, "currency" to currency)

    /**
     * Not a custom event; the position goes under index as an Int, so 0 is sent rather than
     * dropped.
     */
    @JvmStatic
    fun buildSearchEvent(searchTerm: String?, position: Int, currency: String?): AnalyticsEvent =
        event("search", "search_term" to searchTerm, "index" to position, "currency" to currency)

    /**
     * search_engine is algolia when isAlgoliaEnabled is true and default otherwise, so it is
     * always present.
     */
    @JvmStatic
    fun buildSearchEvent(suggestionType: String?, term: String?, isAlgoliaEnabled: Boolean, currency: String?, action: String?): AnalyticsEvent =
        custom("search", action, term, "suggestion_type" to suggestionType, "search_engine" to if (isAlgoliaEnabled) "algolia" else "default", "currency" to currency)

    /**
     * A null category falls back to search; the action is always search and the term is the label.
     */
    @JvmStatic
    fun searchEvent(term: String?, category: String?, label: String?, type: String?, currency: String?): AnalyticsEvent =
        custom(category ?: "search", "search", term, "event_type" to type, "search_label" to label, "currency" to currency)

    /**
     * A null category falls back to barcode_search, as in the scan, not-found and result builders
     * below.
     */
    @JvmStatic
    fun barcodeSearchEvent(barcode: String?, category: String?, currency: String?): AnalyticsEvent =
        custom(category ?: "barcode_search", "barcode_search", barcode, "currency" to currency)

    /**
     * This short scan overload sends market but no currency.
     */
    @JvmStatic
    fun barcodeScanEvent(barcode: String?, category: String?, market: String?): AnalyticsEvent =
        custom(category ?: "barcode_search", "barcode_scan", barcode, "market" to market)

    /**
     * The longer scan overload adds the prefix, position and event type, and sends storeId under
     * market.
     */
    @JvmStatic
    fun barcodeScanEvent(
        barcode: String?, prefix: String?, storeId: String?, position: Any?, category: String?, type: String?,
        currency: String?,
    ): AnalyticsEvent = custom(
        category ?: "barcode_search", "barcode_scan", barcode, "barcode_prefix" to prefix, "market" to storeId,
        "index" to position, "event_type" to type, "currency" to currency,
    )

    /**
     * barcode_not_found uses the barcode as the label and puts the caller's label under
     * search_label.
     */
    @JvmStatic
    fun barcodeNotFoundEvent(barcode: String?, category: String?, label: String?, type: String?, market: String?): AnalyticsEvent =
        custom(category ?: "barcode_search", "barcode_not_found", barcode, "search_label" to label, "event_type" to type, "market" to market)

    /**
     * The response code is converted to a string, e.g. 404 to "404"; title goes under screen_name
     * and storeId under store_id, while market is a separate argument.
     */
    @JvmStatic
    fun barcodeResultEvent(
        barcode: String?, title: String?, storeId: String?, responseCode: Any?, category: String?, type: String?,
        market: String?,
    ): AnalyticsEvent = custom(
        category ?: "barcode_search", "barcode_result", barcode, "screen_name" to title, "store_id" to storeId,
        "response_code" to responseCode?.toString(), "event_type" to type, "market" to market,
    )

    /**
     * The product name, not its id, is the label.
     */
    @JvmStatic
    fun imageSwipeEvent(productName: String?, screenName: String?, storeId: String?, currency: String?): AnalyticsEvent =
        custom("product", "image_swipe", productName, "screen_name" to screenName, "market" to storeId, "currency" to currency)

    /**
     * The action depends on isBundle, add_bundle_to_cart or add_to_cart, and eventProps is sent as
     * the label.
     */
    @JvmStatic
    fun bundleEvent(url: String?, cartSourceId: String?, eventProps: String?, isBundle: Boolean, itemsLabel: String?): AnalyticsEvent =
        custom(
            "cart", if (isBundle) "add_bundle_to_cart" else "add_to_cart", eventProps, "page_path" to url,
            "cart_source_id" to cartSourceId, "journey_selection" to itemsLabel,
        )

    /**
     * The status string is the action.
     */
    @JvmStatic
    fun amendOrderStatus(screenName: String?, status: String?, label: String?, market: String?): AnalyticsEvent =
        custom("order_amendment", status, label, "screen_name" to screenName, "market" to market)

    /**
     * The payment mode is the label under a fixed checkout category and action.
     */
    @JvmStatic
    fun paymentMode(paymentMode: String?, storeId: String?, path: String?): AnalyticsEvent =
        custom("checkout", "payment_mode", paymentMode, "market" to storeId, "page_path" to path)

    /** A failed payment: the gateway's [message] under [action], with the [gateway]. */
    @JvmStatic
    fun paymentFailureEvent(message: String?, action: String?, gateway: String?, currency: String?): AnalyticsEvent =
        custom("checkout", action, message, "payment_gateway" to gateway, "currency" to currency)

    /**
     * The card number is sent as the label.
     */
    @JvmStatic
    fun cardLinkedEvent(screenName: String?, cardNumber: String?, currency: String?): AnalyticsEvent =
        custom("loyalty", "card_linked", cardNumber, "screen_name" to screenName, "currency" to currency)

    /**
     * The coupon name is the label and the card number goes under card_number.
     */
    @JvmStatic
    fun couponViewedEvent(screenName: String?, couponName: String?, cardNumber: String?, currency: String?): AnalyticsEvent =
        custom("loyalty", "coupon_viewed", couponName, "screen_name" to screenName, "card_number" to cardNumber, "currency" to currency)

    /**
     * The same keys as couponViewedEvent with the action coupon_removed.
     */
    @JvmStatic
    fun couponRemovedEvent(screenName: String?, couponName: String?, cardNumber: String?, currency: String?): AnalyticsEvent =
        custom("loyalty", "coupon_removed", couponName, "screen_name" to screenName, "card_number" to cardNumber, "currency" to currency)

    /**
     * The category of the product list events and of the GA4 product click.
     */
    private const val ENHANCED_ECOMMERCE = "enhanced_ecommerce"

    /** [params] without the entries that carry no value (null or ""). */
    private fun withValues(vararg params: Pair<String, Any?>): HashMap<String, Any?> {
        // A new HashMap on each call, returned mutable so callers can add more keys after the
        // filter.
        val map = HashMap<String, Any?>()
        // Only null and the empty string are dropped; a blank string such as " " and the number 0
        // are kept.
        params.forEach { (key, value) -> if (value != null && value != "") map[key] = value }
        return map
    }

    /**
     * An enhanced-ecommerce event of one product of a list: the product's item fields (as the
     * product page sends them), the list, screen and position it was shown at, and the user's
     * delivery area and city.
     */
    private fun productEvent(
        eventName: String, action: String,
        itemName: String?, itemId: String?, price: Double, brand: String?, category: String?, variant: String?,
        currency: String?, storeId: String?, screenName: String?, position: Int, pagePath: String?,
        offerType: String?, listId: String?, promotionTag: String?, sourceId: String?, listName: String?,
        listType: String?, deliveryArea: String?, deliveryCity: String?, discount: String?, productType: String?,
        stockStatus: String?, countryOfOrigin: String?, warranty: String?, nature: String?, offerId: String?,
        supplier: String?, categoryHierarchy: String?, variants: String?, isMarketplace: String?, size: String?,
        isSponsored: Boolean, adId: String?, componentId: String?, listSource: String?, isExpress: Boolean,
        variantId: String?,
    ): AnalyticsEvent {
        // The Double price, the index and the two Booleans, which become "true" or "false", are
        // always present; the other values are dropped when null or empty, and product type and
        // stock status are lower-cased.
        val params = withValues(
            "event_category" to ENHANCED_ECOMMERCE, "event_action" to action, "event_label" to itemId,
            "item_name" to AnalyticsUtils.convertSnackCase(itemName), "item_id" to itemId, "price" to price,
            "item_brand" to AnalyticsUtils.convertSnackCase(brand), "item_category" to AnalyticsUtils.convertSnackCase(category),
            "item_variant" to variant, "currency" to currency, "market" to storeId, "screen_name" to screenName,
            "index" to position.toString(), "page_path" to pagePath, "offer_type" to offerType,
            "item_list_id" to listId, "promotion_tag" to promotionTag, "source_id" to sourceId,
            "item_list_name" to listName, "item_list_type" to listType, "delivery_area" to deliveryArea,
            "delivery_city" to deliveryCity, "discount" to discount,
            "item_category5" to productType?.lowercase(), "stock_status" to stockStatus?.lowercase(),
            "country_of_origin" to countryOfOrigin, "warranty" to warranty, "nature" to nature,
            "offer_id" to offerId, "supplier" to supplier, "item_variants" to variants,
            "is_marketplace" to isMarketplace, "item_size" to size, "is_sponsored" to isSponsored.toString(),
            "ad_id" to adId, "component_id" to componentId, "list_source" to listSource,
            "is_express" to isExpress.toString(), "variant_id" to variantId,
        )
        // The category path is split on slashes into numbered keys, e.g. "food/dairy/milk" gives
        // item_category food, item_category2 dairy and item_category3 milk; a null path becomes an
        // empty string and adds nothing.
        val levels = HashMap<String, Any>()
        putCategoryLevels(categoryHierarchy.orEmpty().split("/").toTypedArray(), levels)
        // item_category from the path is dropped so the category argument keeps that key.
        levels.remove("item_category")
        // The remaining levels overwrite same-named keys already in params: a path of five or more
        // levels replaces item_category5, which otherwise holds the lower-cased product type.
        params.putAll(levels)
        return AnalyticsEvent(eventName, params)
    }

    /** The tap on a product of a list (arguments in the order [productEvent] reads them). */
    @JvmStatic
    fun productClick(
        itemName: String?, itemId: String?, price: Double, brand: String?, category: String?, variant: String?,
        currency: String?, storeId: String?, screenName: String?, position: Int, pagePath: String?,
        offerType: String?, listId: String?, promotionTag: String?, sourceId: String?, listName: String?,
        listType: String?, deliveryArea: String?, deliveryCity: String?, discount: String?, productType: String?,
        stockStatus: String?, countryOfOrigin: String?, warranty: String?, nature: String?, offerId: String?,
        supplier: String?, categoryHierarchy: String?, variants: String?, isMarketplace: String?, size: String?,
        isSponsored: Boolean, adId: String?, componentId: String?, listSource: String?, isExpress: Boolean,
        variantId: String?,
    ): AnalyticsEvent = productEvent(
        "select_content", "product_click",
        itemName, itemId, price, brand, category, variant, currency, storeId, screenName, position, pagePath,
        offerType, listId, promotionTag, sourceId, listName, listType, deliveryArea, deliveryCity, discount,
        productType, stockStatus, countryOfOrigin, warranty, nature, offerId, supplier, categoryHierarchy,
        variants, isMarketplace, size, isSponsored, adId, componentId, listSource, isExpress, variantId,
    )

    /** A product of a list added to the cart (the same arguments as [productClick]). */
    @JvmStatic
    fun addToCartEvent(
        itemName: String?, itemId: String?, price: Double, brand: String?, category: String?, variant: String?,
        currency: String?, storeId: String?, screenName: String?, position: Int, pagePath: String?,
        offerType: String?, listId: String?, promotionTag: String?, sourceId: String?, listName: String?,
        listType: String?, deliveryArea: String?, deliveryCity: String?, discount: String?, productType: String?,
        stockStatus: String?, countryOfOrigin: String?, warranty: String?, nature: String?, offerId: String?,
        supplier: String?, categoryHierarchy: String?, variants: String?, isMarketplace: String?, size: String?,
        isSponsored: Boolean, adId: String?, componentId: String?, listSource: String?, isExpress: Boolean,
        variantId: String?,
    ): AnalyticsEvent = productEvent(
        "add_to_cart", "add_to_cart",
        itemName, itemId, price, brand, category, variant, currency, storeId, screenName, position, pagePath,
        offerType, listId, promotionTag, sourceId, listName, listType, deliveryArea, deliveryCity, discount,
        productType, stockStatus, countryOfOrigin, warranty, nature, offerId, supplier, categoryHierarchy,
        variants, isMarketplace, size, isSponsored, adId, componentId, listSource, isExpress, variantId,
    )

    /**
     * Sends the GA4 click on a product card: one item in the impression items' form (price the
     * price before discount, value the price paid, the category levels, the scalable-weight
     * fields) with the item-level journey params of [scalableParams] when [withJourney] is set, in
     * a "select_item" event of the list and screen it was shown on, with its event-level params.
     */
    @JvmStatic
    fun sendProductClickEvent(
        context: Context, itemName: String?, itemId: String?, oldPrice: Double, price: Double, brand: String?,
        category: String?, variant: String?, currency: String?, quantity: Double, offerType: String?,
        storeId: String?, screenName: String?, cartId: String?, soldByWeight: Boolean, stockStatus: String?,
        isOffer: Boolean?, productId: String?, index: String?, pagePath: String?, listName: String?,
        category2: String?, discount: Double, countryCode: String?, withJourney: Boolean, eventType: String?,
        isFbt: Boolean, action: String?, isSponsored: Boolean, variantId: String?, paymentLabel: String?,
        extraParams: Map<String, Any?>?, scalableParams: FirebaseScalableProductParams?,
    ) {
        // item_id joins the id and country code with an underscore, e.g. "123" and "AE" give
        // "123_AE", and is never dropped since even two nulls give "_"; price is the old price and
        // value the price paid. scalable_weights is the scalable weight, falling back to quantity,
        // for items sold by weight and "not_applicable" otherwise; affiliation holds the product
        // id only when isOffer is true.
        val item = withValues(
            "item_id" to "${itemId.orEmpty()}_${countryCode.orEmpty()}", "item_name" to itemName,
            "item_brand" to AnalyticsUtils.convertSnackCase(brand), "item_category" to AnalyticsUtils.convertSnackCase(category),
            "item_category2" to AnalyticsUtils.convertSnackCase(category2),
            "item_category3" to scalableParams?.itemCategory3?.let { AnalyticsUtils.convertSnackCase(it) },
            "item_category4" to scalableParams?.itemCategory4?.let { AnalyticsUtils.convertSnackCase(it) },
            "item_category5" to scalableParams?.productType?.lowercase(), "item_variant" to variant,
            "price" to oldPrice, "value" to price, "quantity" to quantity.toString(), "discount" to discount,
            "stock_status" to stockStatus?.lowercase(), "is_sponsored" to isSponsored.toString(),
            "is_fbt" to isFbt, "affiliation" to if (isOffer == true) productId else null,
            "scalable_weights" to if (soldByWeight) scalableParams?.scalableWeight ?: quantity else "not_applicable",
            "ab_test_tag" to paymentLabel, "index" to index, "offer_type" to offerType, "variant_id" to variantId,
        )
        // Extra params are added after the filter, so their null values are kept and their keys
        // replace the item's own fields of the same name.
        extraParams?.let { item.putAll(it) }
        // Journey params go in last and override both the item fields and the extra params;
        // without withJourney they are left out even when present.
        if (withJourney) {
            scalableParams?.itemLevelCommonEventParams?.let { item.putAll(it) }
        }
        // The single item goes in as a one-element list; listName is sent both as item_list_name
        // and item_list_id, and module_name and ga4 are constants.
        val params = withValues(
            "items" to listOf(item), "event_category" to ENHANCED_ECOMMERCE, "event_action" to action,
            "event_label" to AnalyticsUtils.buildListName(screenName, listName), "event_type" to eventType,
            "item_list_name" to listName, "item_list_id" to listName, "screen_name" to screenName,
            "page_path" to pagePath, "currency" to currency, "market" to storeId, "cart_id" to cartId,
            "module_name" to "c4_main", "ga4" to "true",
        )
        // Common event params are added after the filter and override the event-level keys above.
        scalableParams?.commonEventParams?.let { params.putAll(it) }
        // Sent here rather than returned, so callers get nothing to track themselves.
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("select_item", params))
    }

    /** A retry tapped on an error screen; [errorCode] is empty when the error came without one. */
    @JvmStatic
    fun createErrorEvent(errorCode: String?): AnalyticsEvent =
        custom("error", "retry_click", errorCode, "error_code" to errorCode)

    /** A page that failed to load in a web view; [url] without its query. */
    @JvmStatic
    fun webViewError(description: String?, url: String?): AnalyticsEvent =
        custom("webview", "webview_error", description, "page_path" to url)

    /** The name of a sponsored list: the list's name with the place it was shown, e.g. "x|search". */
    @JvmStatic
    fun listNameForSponsor(listName: String?, source: String): String =
        "${listName.orEmpty()}|${source.trim('/')}"

    /** Puts each level of a product's category path under item_category, item_category2, ... */
    @JvmStatic
    fun putCategoryLevels(levels: Array<String>, params: MutableMap<String, Any>) {
        // Blank levels are skipped before numbering, so "a//b" gives item_category a and
        // item_category2 b; each kept level is trimmed, so " Food " becomes "Food", and a key
        // already in params is overwritten.
        levels.filter { it.isNotBlank() }.forEachIndexed { index, level ->
            params[if (index == 0) "item_category" else "item_category${index + 1}"] = level.trim()
        }
    }
}
