/*
 * Builds Adjust events for product and session actions and hands each one to the shared
 * AnalyticsTracker. Every event starts with four identity partner parameters: app instance id,
 * hashed user email, hostname and market from the country config. The add-to-cart events then add
 * item fields and JSON lists from the private builders, serialised with Gson. Nothing is stored
 * between calls: every value is read from AppSession, CountryConfigHelper and the other singletons
 * at the moment of the call. getDefaultAddressFlag stands apart and only reads the login state and
 * the selected address.
 */
package pdp.analytics

import app.analytics4.CartSkuHelper
import com.adjust.sdk.AdjustEvent
import com.jalladex.persistence.data.product.contract.CommonProductContract
import com.cysanex.base.utils.StringUtils2
import com.google.gson.GsonBuilder
import app.country.CountryConfigHelper
import app.common.image.CashbackFormatter
import app.analytics5.AppContextProvider
import logging.Logger
import session.AppSession
import analytics.AnalyticsTracker
import analytics.AnalyticsUtils

/**
 * Tracks adjust events for add to cart, session start and login
 */
class ProductTracking {

    /**
     * Holds only functions, so callers use them through the class name without an instance, and no
     * state is shared between calls.
     */
    companion object {

        /**
         * Track add to cart event
         *
         * @param productContract product
         * @param quantity        quantity added
         */
        fun trackAddToCart(productContract: CommonProductContract, quantity: String) {
            // A new Gson is made on each call and turns the content lists into JSON text; for
            // product id P1, buildTikTokContents gives [{"content_id":"P1"}].
            val gson = GsonBuilder().create()
            // The config may be null; the safe call then hands null to sanitizeValue for the
            // market parameter.
            val countryConfigData = CountryConfigHelper.getCountryConfig()
            val event = AdjustEvent("37zc4q")
            event.addPartnerParameter("app_instance_id", AppContextProvider.getInstance(AppSession.getInstance().getApplicationContext()).getAppInstanceId())
            // The email from shared preferences goes through StringUtils2.hash, so this code never
            // adds the plain address as a parameter.
            event.addPartnerParameter("hashed_email", StringUtils2.hash(AppSession.getInstance().baseSharedPreferences.getUserEmail()))
            event.addPartnerParameter("hostname", "adjust.shop.example")
            event.addPartnerParameter("market", AnalyticsUtils.sanitizeValue(countryConfigData?.getStoreId()))
            event.addPartnerParameter("item_id", AnalyticsUtils.sanitizeValue(productContract.getProductId()))
            event.addPartnerParameter("item_quantity", AnalyticsUtils.sanitizeValue(quantity))
            event.addPartnerParameter("item_id", AnalyticsUtils.sanitizeValue(productContract.getProductId()))
            // With no price, the safe call yields null and Kotlin's nullable toString turns it
            // into the text "null" before sanitizeValue sees it.
            event.addPartnerParameter("item_price", AnalyticsUtils.sanitizeValue(productContract.getPrice()?.getValue().toString()))
            // For a product sold by weight, the quantity in this list is "1" whatever was added;
            // otherwise it is the quantity argument as given.
            val fbContents = buildFbContents(productContract, quantity)
            event.addPartnerParameter("fb_content_id_2", gson.toJson(fbContents))
            val items = buildProductIds(productContract)
            // The one-id list is turned into text by CashbackFormatter.format rather than by Gson.
            event.addPartnerParameter("sc_items", CashbackFormatter.format(items))
            val contents = buildTikTokContents(productContract)
            event.addPartnerParameter("tt_contents", gson.toJson(contents))
            event.addPartnerParameter("fb_content_type", "product")
            val contractPrice = productContract.getPrice()
            // Unlike item_price, this value and the currency below are added only by this
            // add-to-cart variant, not by trackAddToCartOne.
            event.addPartnerParameter("value", contractPrice?.getValue().toString())
            event.addPartnerParameter("currency", AnalyticsUtils.sanitizeCurrency(productContract.getPrice()?.getCurrency()))
            // The tracker is looked up for the application context on each call, and the sending
            // happens there.
            AnalyticsTracker.getInstance(AppSession.getInstance().getApplicationContext())
                    .trackEvent(event)
        }

        /**
         * Track session start
         */
        fun trackSessionStart() {
            // Adds the same four identity parameters as buildIdentityEvent, written out inline.
            val countryConfigData = CountryConfigHelper.getCountryConfig()
            val event = AdjustEvent("2cya41")
            event.addPartnerParameter("app_instance_id", AppContextProvider.getInstance(AppSession.getInstance().getApplicationContext()).getAppInstanceId())
            event.addPartnerParameter("hashed_email", StringUtils2.hash(AppSession.getInstance().baseSharedPreferences.getUserEmail()))
            event.addPartnerParameter("hostname", "adjust.shop.example")
            event.addPartnerParameter("market", AnalyticsUtils.sanitizeValue(countryConfigData?.getStoreId()))

            AnalyticsTracker.getInstance(AppSession.getInstance().getApplicationContext()).trackEvent(event)
        }

        /**
         * Track login
         */
        fun trackLogin() {
            // Same identity-only event as trackSessionStart; only the token differs.
            val countryConfigData = CountryConfigHelper.getCountryConfig()
            val event = AdjustEvent("1nlbd0")
            event.addPartnerParameter("app_instance_id", AppContextProvider.getInstance(AppSession.getInstance().getApplicationContext()).getAppInstanceId())
            event.addPartnerParameter("hashed_email", StringUtils2.hash(AppSession.getInstance().baseSharedPreferences.getUserEmail()))
            event.addPartnerParameter("hostname", "adjust.shop.example")
            event.addPartnerParameter("market", AnalyticsUtils.sanitizeValue(countryConfigData?.getStoreId()))

            AnalyticsTracker.getInstance(AppSession.getInstance().getApplicationContext()).trackEvent(event)
        }

        /**
         * Track add to cart event with a quantity of one
         *
         * @param productContract product
         * @param quantity        quantity added
         */
        fun trackAddToCartOne(productContract: CommonProductContract, quantity: String) {
            val gson = GsonBuilder().create()
            val countryConfigData = CountryConfigHelper.getCountryConfig()
            // Differs from trackAddToCart in three ways: item_quantity is fixed at "1", the
            // Facebook contents always carry quantity "1", and no value or currency parameters are
            // added.
            val event = AdjustEvent("59qi8v")
            event.addPartnerParameter("app_instance_id", AppContextProvider.getInstance(AppSession.getInstance().getApplicationContext()).getAppInstanceId())
            event.addPartnerParameter("hashed_email", StringUtils2.hash(AppSession.getInstance().baseSharedPreferences.getUserEmail()))
            event.addPartnerParameter("hostname", "adjust.shop.example")
            event.addPartnerParameter("market", AnalyticsUtils.sanitizeValue(countryConfigData?.getStoreId()))
            event.addPartnerParameter("item_id", AnalyticsUtils.sanitizeValue(productContract.getProductId()))
            event.addPartnerParameter("item_quantity", AnalyticsUtils.sanitizeValue("1"))
            event.addPartnerParameter("item_id", AnalyticsUtils.sanitizeValue(productContract.getProductId()))
            event.addPartnerParameter("item_price", AnalyticsUtils.sanitizeValue(productContract.getPrice()?.getValue().toString()))
            // With true as the third argument, buildFbContents writes quantity "1" even for
            // products not sold by weight.
            val fbContents = buildFbContents(productContract, quantity, true)
            event.addPartnerParameter("fb_content_id_2", gson.toJson(fbContents))
            val items = buildProductIds(productContract)
            event.addPartnerParameter("sc_items", CashbackFormatter.format(items))
            val contents = buildTikTokContents(productContract)
            event.addPartnerParameter("tt_contents", gson.toJson(contents))
            event.addPartnerParameter("fb_content_type", "product")
            AnalyticsTracker.getInstance(AppSession.getInstance().getApplicationContext())
                    .trackEvent(event)
        }

        /**
         * Returns a list of at most one map, so a null product serialises as []. A
         * NullPointerException while reading the product is logged, and the list is returned as it
         * stood.
         */
        private fun buildFbContents(product: CommonProductContract?, quantity: String, quantityValueOne: Boolean = false): List<HashMap<String, Any>> {
            val productList = ArrayList<HashMap<String, Any>>()
            if (product != null) {
                try {
                    val map = HashMap<String, Any>()
                    map["id"] = product.getProductId()
                    // For example, quantity "4" gives "1" when the product is sold by weight or
                    // the flag is set, and "4" when neither holds.
                    if (product.getSoldByWeight() || quantityValueOne) {
                        map["quantity"] = "1"
                    } else {
                        map["quantity"] = quantity
                    }
                    productList.add(map)
                } catch (exception: NullPointerException) {
                    Logger.logMessage(exception.message)
                }

            }
            return productList
        }



        /**
         * Gives a list holding the product id, or an empty list for a null product or a caught
         * NullPointerException.
         */
        private fun buildProductIds(product: CommonProductContract?): ArrayList<String> {
            val productList = ArrayList<String>()
            if (product != null) {
                try {
                    productList.add(product.getProductId())
                } catch (exception: NullPointerException) {
                    Logger.logMessage(exception.message)
                }

            }
            return productList
        }

        /**
         * Same shape as buildFbContents but with only a content_id key and no quantity.
         */
        private fun buildTikTokContents(product: CommonProductContract?): List<HashMap<String, Any>> {
            val productList = ArrayList<HashMap<String, Any>>()
            if (product != null) {
                try {
                    val map = HashMap<String, Any>()
                    map["content_id"] = product.getProductId()
                    productList.add(map)
                } catch (exception: NullPointerException) {
                    Logger.logMessage(exception.message)
                }

            }
            return productList
        }

        /**
         * Readies what the attribution events carry before a tracked action: the analytics app
         * instance id is requested once, so that the events that follow can send it.
         */
        fun prepareTracking() {
            // The returned provider is not used here.
            AppContextProvider.getInstance(AppSession.getInstance().getApplicationContext())
        }

        /**
         * Track the view of a product picked from search results
         */
        fun trackView() {
            // Sends only the identity parameters and carries no product details.
            AnalyticsTracker.getInstance(AppSession.getInstance().getApplicationContext())
                    .trackEvent(buildIdentityEvent("6xk2sv"))
        }

        /**
         * Track a change of the cart made on the way to checkout (payment or gift options)
         */
        fun onCartChanged() {
            // Identity parameters only, like trackView, under its own token.
            AnalyticsTracker.getInstance(AppSession.getInstance().getApplicationContext())
                    .trackEvent(buildIdentityEvent("4hq7mu"))
        }

        /**
         * An event with the four identity parameters every event starts with: app instance,
         * hashed email, hostname and market.
         */
        private fun buildIdentityEvent(eventToken: String): AdjustEvent {
            // Shared by trackView and onCartChanged, and returned unsent so the caller decides
            // when to track it.
            val countryConfigData = CountryConfigHelper.getCountryConfig()
            val event = AdjustEvent(eventToken)
            event.addPartnerParameter("app_instance_id", AppContextProvider.getInstance(AppSession.getInstance().getApplicationContext()).getAppInstanceId())
            event.addPartnerParameter("hashed_email", StringUtils2.hash(AppSession.getInstance().baseSharedPreferences.getUserEmail()))
            event.addPartnerParameter("hostname", "adjust.shop.example")
            event.addPartnerParameter("market", AnalyticsUtils.sanitizeValue(countryConfigData?.getStoreId()))
            return event
        }

        /**
         * Returns the default address flag of the current address as text, "false" when it is unavailable
         */
        fun getDefaultAddressFlag(): String {
            // A logged-out user gets "false" at once, with no address lookup.
            return if (AppSession.getInstance().baseSharedPreferences.isLoggedIn()) {
                try {
                    // Any exception from the address lookup or its default check is logged and
                    // turns into "false" rather than reaching the caller.
                    val addresses = CartSkuHelper.getSelectedAddress()
                    if (addresses != null) {
                        val address = addresses.getDefaultAddress()
                        // A null default address gives "false"; otherwise the result is whatever
                        // its toString returns, such as "true" for a Boolean true.
                        address?.toString() ?: "false"
                    } else {
                        "false"
                    }
                } catch (exception: Exception) {
                    Logger.logException(exception)
                    "false"
                }

            } else {
                "false"
            }

        }
    }
}
