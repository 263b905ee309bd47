/*
 * Builds the analytics events for the scan and go module, one builder for each user action or
 * screen view. Each method in the Events companion makes a new parameter map and wraps it in an
 * AnalyticsEvent, so no state is shared and calls may come in any order. Every map sets
 * module_name to scan_go, and most also set event_category to user_engagement and a fixed
 * screen_name. Most caller strings go in as given, product names pass through
 * AnalyticsUtils.convertSnackCase, and prices and quantities are turned into strings first.
 */
package app.analytics5

import android.os.Bundle
import app.common.VALUE_TRUE
import app.search.model.AnalyticsEvent
import analytics.AnalyticsUtils
import java.util.ArrayList

/**
 * Has no members of its own: every builder lives in the companion, so callers write
 * ScanGoAnalytics.scanProduct(...) with no instance.
 */
class ScanGoAnalytics {

    /**
     * Because the companion is named, Java callers reach these builders through
     * ScanGoAnalytics.Events.
     */
    companion object Events {

        /**
         * Scan on the product screen: the raw barcode becomes event_label unchanged, and the
         * caller's action becomes event_action, so the caller decides what the scan is reported
         * as.
         */
        fun scanProduct(barcode: String, action: String) =
                AnalyticsEvent("custom_event",
                        hashMapOf<String, Any>().apply {
                            this["event_category"] = "user_engagement"
                            this["event_action"] = action
                            this["event_label"] = barcode
                            this["module_name"] = "scan_go"
                            this["screen_name"] = "scan_and_go_scan_product"
                        })

        /**
         * Step one of checkout, on the basket list. The map stores the given list of Bundles
         * itself, not a copy, so changing that list after the call changes what the map holds.
         */
        fun beginCheckout(currency: String, market: String, language: String,items:ArrayList<Bundle>) =
            AnalyticsEvent("begin_checkout",
                hashMapOf<String, Any>().apply {
                    this["currency"] = currency
                    // The checkout step is a string, "1" here and "2" in checkoutProgress, so both
                    // events carry the same type for this key.
                    this["checkout_step"] = "1"
                    this["items"] = items
                    this["market"] = market
                    this["language"] = language
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_basket_list"
                })

        /**
         * Step two of checkout, on the payment selection screen. Here items is a single string
         * built by the caller, not a list as in beginCheckout, and the chosen payment method goes
         * into checkout_option.
         */
        fun checkoutProgress(currency: String, market: String, language: String,itemListParams:String,paymemntMethod: String) =
            AnalyticsEvent("checkout_progress",
                hashMapOf<String, Any>().apply {
                    this["currency"] = currency
                    this["checkout_step"] = "2"
                    this["items"] = itemListParams
                    this["market"] = market
                    this["language"] = language
                    this["checkout_option"] = paymemntMethod
                    this["item_list"] = ""
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_select_payment"
                })

        /**
         * Payment confirmation carries only the transaction id. Its key is spelled transactionId,
         * so reports must look for that exact key rather than a snake_case one.
         */
        fun purchase(transactionId:String)=AnalyticsEvent(
            "purchase",
            hashMapOf<String,Any>().apply {
                this["module_name"] = "scan_go"
                this["screen_name"] = "scan_and_go_payment_confirmation"
                this["transactionId"] = transactionId
            }
           )
        /**
         * A payment option was chosen. It uses the event name set_checkout_option instead of the
         * custom_event that most builders here use; label and market come from the caller.
         */
        fun checkoutPaymentSelected(label: String, market: String) =
                AnalyticsEvent("set_checkout_option",
                        hashMapOf<String, Any>().apply {
                            this["event_label"] = label
                            this["event_action"] = "checkout_payment_selected"
                            this["market"] = market
                            this["event_category"] = "user_engagement"
                            this["screen_name"] = "scan_and_go_select_payment"
                            this["module_name"] = "scan_go"
                        })

        /**
         * Price and quantity are sent as text: price 2.5 gives "2.5", 2.0 gives "2.0", and
         * quantity 3 gives "3". The product name is converted with convertSnackCase, while
         * productId is stored as given.
         */
        fun removeFromCart(productName: String, productId: String, price: Double, variant: String, currency: String, quantity: Int,screenName:String, market: String) =
                AnalyticsEvent("remove_from_cart",
                        hashMapOf<String, Any>().apply {
                            this["item_name"] = AnalyticsUtils.convertSnackCase(productName)
                            this["item_id"] = productId
                            this["price"] = price.toString()
                            this["item_brand"] = ""
                            this["item_category"] = ""
                            this["item_variant"] = ""
                            this["currency"] = currency
                            this["quantity"] = quantity.toString()
                            this["market"] = market
                            this["screen_name"] = screenName
                            this["module_name"] = "scan_go"
                        })

        /**
         * Same item fields as removeFromCart, plus a fixed event_action and an event_label that
         * joins product id and country code with an underscore: "123" and "XY" give "123_XY".
         */
        fun addToCart(productName: String, productId: String, price: Double, countryCode: String, currency: String, quantity: Int,screenName:String, market: String) =
            AnalyticsEvent("add_to_cart",
                hashMapOf<String, Any>().apply {
                    val eventLabel = "${productId}_${countryCode}"
                    this["item_name"] = AnalyticsUtils.convertSnackCase(productName)
                    this["item_id"] = productId
                    this["price"] = price.toString()
                    this["item_brand"] = ""
                    this["item_category"] = ""
                    this["item_variant"] = ""
                    this["currency"] = currency
                    this["quantity"] = quantity.toString()
                    this["market"] = market
                    this["screen_name"] = screenName
                    this["module_name"] = "scan_go"
                    this["event_label"] = eventLabel
                    this["event_action"] = "add_to_cart"
                })

        /**
         * Caller-labelled custom event with no screen_name key, unlike actionOnScreen and
         * customEventOnScreen.
         */
        fun labeledAction(label: String, action: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = label
                    this["event_category"] = "user_engagement"
                    this["event_action"] = action
                    this["module_name"] = "scan_go"

                })

        /**
         * screen_name is filled with the action value, so event_action and screen_name always hold
         * the same string; customEventOnScreen sets them separately.
         */
        fun actionOnScreen(label: String, action: String) =
                AnalyticsEvent("custom_event",
                        hashMapOf<String, Any>().apply {
                            this["module_name"] = "scan_go"
                            this["event_label"] = label
                            this["event_action"] = action
                            this["event_category"] = "user_engagement"
                            this["screen_name"] = action
                        })

        /**
         * Screen-view event. loggedIn arrives as a string and is stored unchanged, whereas
         * buildUserProperties in CommonEvents converts a Boolean.
         */
        fun openScreen(screenName: String, loggedIn: String) =
            AnalyticsEvent("open_screen",
                hashMapOf<String, Any>().apply {
                    this["screen_name"] = screenName
                    this["logged_in_status"] = loggedIn
                    this["module_name"] = "scan_go"
                })

        /**
         * Fixed event with no inputs, so every call yields an equal parameter map.
         */
        fun moreClick() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "more_click"
                    this["event_label"] = "more"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_onboard"
                })

        /**
         * Fixed event on the more screen; label and action never vary.
         */
        fun busSelected() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_action"] = "bus_selected"
                    this["event_label"] = "bus_scan_tapped"
                    this["event_category"] = "user_engagement"
                    this["screen_name"] = "scan_and_go_more"
                    this["module_name"] = "scan_go"
                })

        /**
         * The launch source fills both screen_name and event_label: true gives "home" and false
         * gives "more".
         */
        fun scanGoLaunch(isHomeScreen: Boolean) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    val launchSource = if (isHomeScreen) "home" else "more"
                    put("screen_name", launchSource)
                    put("event_category", "user_engagement")
                    put("event_action", "scan_go_launch")
                    put("module_name", "scan_go")
                    put("event_label", launchSource)
                })

        /**
         * The scanned QR value becomes the label. The map comes from mapOf, so it is read-only,
         * and the ga4 flag uses the VALUE_TRUE constant instead of the literal true that
         * CommonEvents.customEvent uses. No screen_name is sent.
         */
        fun qrCodeScanned(value:String) = AnalyticsEvent(
            "custom_event", mapOf<String,Any>(
                "event_category" to "user_engagement",
                "event_action" to "scan_go_product_qrcode_scanned",
                "event_category" to "user_engagement",
                "module_name" to "scan_go",
                "ga4" to VALUE_TRUE,
                "event_label" to value
                )
        )

        /**
         * Sends no event_category, unlike most custom events here. Label and action come from the
         * caller, and the screen is fixed to scan_and_go_posScan.
         */
        fun posScanEvent(label: String, action: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = label
                    this["event_action"] = action
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_posScan"
                })

        /**
         * screen_name is the plain "more", with no scan_and_go_ prefix, the same value
         * scanGoLaunch sends when given false.
         */
        fun moreScreenClick(label: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    put("event_category", "user_engagement")
                    put("event_action", "more_screen_click")
                    put("event_label", label)
                    put("module_name", "scan_go")
                    put("screen_name", "more")
                })

        /**
         * Fixed discover tap on the onboarding screen; no inputs.
         */
        fun discoverClick() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    put("event_category", "user_engagement")
                    put("event_action", "discover_click")
                    put("event_label", "discover")
                    put("module_name", "scan_go")
                    put("screen_name", "scan_and_go_onboard")
                })

        /**
         * The action "onboarding-click" uses a hyphen and is the same string howItWorksTapped
         * sends, but this one reports the screen scan_and_go_more rather than scan_and_go_onboard.
         */
        fun onboardingClick(label: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    put("event_category", "user_engagement")
                    put("event_action", "onboarding-click")
                    put("event_label", label)
                    put("module_name", "scan_go")
                    put("screen_name", "scan_and_go_more")
                })

        /**
         * Sends no event_label: only category, action, module and screen are set.
         */
        fun settingClick() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    put("event_category", "user_engagement")
                    put("event_action", "setting_click")
                    put("module_name", "scan_go")
                    put("screen_name", "scan_and_go_more")
                })

        /**
         * Like settingClick, carries no event_label.
         */
        fun paymentMethodClick() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "payment_method_click"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_more"
                })

        /**
         * productList goes into event_label as one string; its format is set by the caller.
         */
        fun cartTapped(productList: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = productList
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "cart_tapped"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_scan_product"
                })

        /**
         * Fixed values on the onboarding screen, with the label initialize_scan.
         */
        fun scanTapped() =
                AnalyticsEvent("custom_event",
                        hashMapOf<String, Any>().apply {
                            put("event_category", "user_engagement")
                            put("event_action", "scan_tapped")
                            put("event_label", "initialize_scan")
                            put("screen_name", "scan_and_go_onboard")
                            put("module_name", "scan_go")
                        })

        /**
         * General builder where label, action and screen are all chosen by the caller.
         * backNavigationEvent calls it with the action as the label too, so for back taps
         * event_label equals event_action.
         */
        fun customEventOnScreen(label: String, action: String, screenName: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    put("event_label", label)
                    put("event_category", "user_engagement")
                    put("event_action", action)
                    put("module_name", "scan_go")
                    put("screen_name", screenName)
                })

        /**
         * The payment confirmation screen has four builders. continueShopping and eReceiptTapped
         * share the action purchase_confirmation-click and differ only in label, receiptOpened
         * uses shopping_summary-click, and paymentConfirmationAction lets the caller set both
         * values.
         */
        fun continueShopping() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["module_name"] = "scan_go"
                    this["event_label"] = "continue_shopping"
                    this["event_action"] = "purchase_confirmation-click"
                    this["event_category"] = "user_engagement"
                    this["screen_name"] = "scan_and_go_payment_confirmation"
                })

        fun receiptOpened() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["module_name"] = "scan_go"
                    this["event_label"] = "open_store_receipt"
                    this["event_action"] = "shopping_summary-click"
                    this["event_category"] = "user_engagement"
                    this["screen_name"] = "scan_and_go_payment_confirmation"
                })

        fun eReceiptTapped() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["module_name"] = "scan_go"
                    this["event_label"] = "e-receipt"
                    this["event_action"] = "purchase_confirmation-click"
                    this["event_category"] = "user_engagement"
                    this["screen_name"] = "scan_and_go_payment_confirmation"
                })

        /**
         * Shares the action "onboarding-click" with onboardingClick; the label and screen tell the
         * two apart.
         */
        fun howItWorksTapped() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_category"] = "user_engagement"
                    this["event_label"] = "how_it_works_tapped"
                    this["event_action"] = "onboarding-click"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_onboard"
                })

        /**
         * The caller supplies label and action; category, module and screen are fixed to the
         * confirmation screen.
         */
        fun paymentConfirmationAction(label: String, action: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["module_name"] = "scan_go"
                    this["event_label"] = label
                    this["event_action"] = action
                    this["event_category"] = "user_engagement"
                    this["screen_name"] = "scan_and_go_payment_confirmation"
                })

        /**
         * Fixed values on the basket list screen; no inputs.
         */
        fun checkoutDisclaimerTapped() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = "checkout_disclaimer_message_viewed"
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "checkout_disclaimer_message_tapped"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_basket_list"
                })

        /**
         * The label is "delete_card|" plus the card type, so "credit" gives "delete_card|credit";
         * %1s only sets a minimum width of one character.
         */
        fun deleteCard(cardType: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    val label= String.format("delete_card|%1s",cardType)
                    this["event_label"] = label
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "save_card_modification"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_select_payment"
                })

        /**
         * Shares the action loyalty_points_redeemed with loyaltyPointsRedeemed. This one is a
         * custom_event on the payment screen, while loyaltyPointsRedeemed uses its own event name
         * on the basket list.
         */
        fun loyaltyPointsSelected(label: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = label
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "loyalty_points_redeemed"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_select_payment"
                })

        /**
         * Mirrors deleteCard with an edit_card prefix and the same action, so only the label
         * prefix tells edits from deletes: "credit" gives "edit_card|credit".
         */
        fun editCard(cardType: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    val label= String.format("edit_card|%1s",cardType)
                    this["event_label"] = label
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "save_card_modification"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_select_payment"
                })

        /**
         * true gives the label "on" and false gives "off".
         */
        fun torchSelection(value: Boolean) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    val torchvalue=if(value){
                        "on"
                    }
                    else{
                        "off"
                    }
                    this["event_label"] = torchvalue
                    this["event_action"] = "scng_torch_selection"
                    this["event_category"] = "user_engagement"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_scan_product"
                })

        /**
         * The product string goes into event_label as given, on the scan product screen.
         */
        fun productDetailsSwiped(product: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = product
                    this["event_action"] = "product_details_swiped"
                    this["event_category"] = "user_engagement"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_scan_product"
                })

        /**
         * The order history screen has three builders that differ only in their fixed action; each
         * takes its label from the caller.
         */
        fun shoppingHistoryViewed(label: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = label
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "scng_shopping_history_viewed"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_order_history"
                })

        fun shoppingHistoryDetailsClicked(label: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = label
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "scng_shopping_history_details_clicked"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_order_history"
                })

        /**
         * Sort choice on the order history screen; sortSelected covers the basket list.
         */
        fun historySortOptionSelected(label: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = label
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "scan_n_go_history_sort_option_selected"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_order_history"
                })

        /**
         * Sort choice on the basket list; its action is sort_selected, unlike the history screen's
         * scan_n_go_history_sort_option_selected.
         */
        fun sortSelected(label: String) = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = label
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "sort_selected"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_basket_list"
                })

        /**
         * Fixed label and action for the basket list sort control.
         */
        fun basketSortTapped() = AnalyticsEvent("custom_event",
                hashMapOf<String, Any>().apply {
                    this["event_label"] = "scan_n_go_basket_sort_tapped"
                    this["event_category"] = "user_engagement"
                    this["event_action"] = "basket_list_sort_click"
                    this["module_name"] = "scan_go"
                    this["screen_name"] = "scan_and_go_basket_list"
                })

        /**
         * Differs from productDetailsTapped only in event name. Label, action, screen and ga4 flag
         * are identical, so only the event name separates recommendation taps.
         */
        fun recommendationsProductDetailsTapped(productCode:String) = AnalyticsEvent(
            "scan_go_recommendations_product_details_tapped", mapOf(
                "event_label" to productCode,
                "event_category" to "user_engagement",
                "event_action" to "product_details",
                "module_name" to "scan_go",
                "screen_name" to "scan_and_go_scan_product",
                "ga4" to VALUE_TRUE
            )
        )

        /**
         * Built with mapOf, so the parameter map is read-only, like the other mapOf builders here.
         */
        fun productDetailsTapped(productCode:String) = AnalyticsEvent(
            "scan_go_product_details_tapped", mapOf(
                "event_label" to productCode,
                "event_category" to "user_engagement",
                "event_action" to "product_details",
                "module_name" to "scan_go",
                "screen_name" to "scan_and_go_scan_product",
                "ga4" to VALUE_TRUE
            )
        )

        /**
         * amountRedeemed is stored as text in event_label, under its own event name rather than
         * custom_event; the map is read-only.
         */
        fun loyaltyPointsRedeemed(amountRedeemed:String) = AnalyticsEvent(
            "loyalty_points_redeemed", mapOf(
                "event_label" to amountRedeemed,
                "event_category" to "user_engagement",
                "event_action" to "loyalty_points_redeemed",
                "module_name" to "scan_go",
                "screen_name" to "scan_and_go_basket_list",
                "ga4" to VALUE_TRUE
            )
        )

        /**
         * Label and screen come from the caller, and no event_category is sent.
         */
        fun forceScanDisplayed(label:String,screenName: String) = AnalyticsEvent(
            "custom_event", hashMapOf<String, Any>().apply {
                this["event_label"] = label
                this["event_action"] = "force_scan_displayed"
                this["module_name"] = "scan_go"
                this["screen_name"] = screenName
            })

        /**
         * A back tap: the action names the screen gone back to ("back_to_<screen>"), screen_name
         * the screen it was made on.
         */
        fun backNavigationEvent(action: String, screenName: String) =
            customEventOnScreen(action, action, screenName)
    }
}
