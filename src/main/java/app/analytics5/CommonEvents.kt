/*
 * Shared analytics helpers. buildUserProperties turns session details into a user-property map.
 * openScreen tags a map the caller passes in as an open_screen event for the mftg module.
 * customEvent builds a user_engagement event flagged for ga4.
 */
package app.analytics5

import app.search.model.AnalyticsEvent
import analytics.AnalyticsUtils

object CommonEvents {
    /**
     * Writes into the caller's own map, overwriting these two keys if present, so the caller's map
     * is changed as well as wrapped.
     */
    private fun buildOpenScreenEvent(moduleName: String, screenName: String, eventParams: HashMap<String, Any>): AnalyticsEvent {
        with(eventParams) {
            put("screen_name", screenName)
            put("module_name", moduleName)
        }
        return AnalyticsEvent("open_screen", eventParams)
    }

    fun buildUserProperties(isLoggedIn:Boolean, hashedEmail:String, deliveryAreaCode:String, deliveryCity:String, currency:String, language:String, market:String, memberId:String, firstTransaction:String, loyaltyPoints:String,moduleName: String): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            // Stored as the text "true" or "false", not as a Boolean.
            this["logged_in_status"] = "${isLoggedIn}"
            this["delivery_area_code"] = AnalyticsUtils.convertSnackCase(deliveryAreaCode)
            this["delivery_city"] = AnalyticsUtils.convertSnackCase(deliveryCity)
            this["currency"] = currency
            this["language"] = language
            this["market"] = market
            this["squad"] = "instore innovation"
            this["feature"] = "Food to go"
            this["first_transaction"] = firstTransaction

            // Personal data is only reported for signed-in users
            if(isLoggedIn){
                // When signed out these three keys are left out of the map entirely rather than
                // set blank.
                this["hashed_email"] = hashedEmail
                this["my_club_member_id"] = memberId
                this["loyalty_point"] = loyaltyPoints
            }
        }
    }

    fun openScreen(screenName: String, params: HashMap<String, Any>): AnalyticsEvent =
            buildOpenScreenEvent("mftg", screenName, params)
    
    fun customEvent(label: String, action: String) =
            AnalyticsEvent("custom_event",
                    hashMapOf<String, Any>().apply {
                        this["event_category"] = "user_engagement"
                        this["event_action"] = action
                        this["event_label"] = label
                        this["ga4"] = true
                    })
}
