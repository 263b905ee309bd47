/*
 * Turns screen and request facts into flat string maps and records each map as a New Relic custom
 * event through NewRelicTracker.recordEventWithData, with a fixed event type per method. The
 * methods differ in how they treat nulls: five pass null values through unchanged,
 * trackAnalyticsEvent replaces each with an empty string, and page numbers default to 0. No state
 * is kept; each call builds and sends a new map.
 */
package app.analytics7

class AnalyticsTracker {
    companion object {
        fun trackCmsError(
            eventName: String?,
            reason: String?,
            componentId: String?,
            imageUrl: String?,
            commonData: Map<String, String?>
        ) {
            // Keys from commonData are added after the fixed ones, so on a clash its value wins;
            // for example, a commonData entry for reason replaces the reason argument.
            val dataToSend = mapOf(
                "component_id" to componentId,
                "reason" to reason,
                "image_url" to imageUrl,
            ) + commonData
            NewRelicTracker.recordEventWithData(eventType = "cms_error_track", eventName = eventName, data = dataToSend)
        }

        fun trackEmptyCategoryPage(
            areaCode: String?,
            country: String?,
            latitude: String?,
            longitude: String?,
            filtersString: String?,
            sort: String?,
            categoryId: String?,
            language: String?,
            pageNumber: Int?
        ) {
            // Key spellings mix snake_case and camelCase; renaming any of them changes the
            // attribute name recorded in the event.
            val map = hashMapOf<String, String?>()
            map["area_code"] = areaCode
            map["country"] = country
            map["latitude"] = latitude
            map["longitude"] = longitude
            map["filtersString"] = filtersString
            map["sort"] = sort
            map["category_id"] = categoryId
            map["language"] = language
            // A null page number is sent as "0", so a missing value and page zero look the same in
            // the data; 3 becomes "3".
            map["pageNumber"] = (pageNumber ?: 0).toString()
            // Category and search empty pages share the event type empty_page and are told apart
            // only by the event name.
            NewRelicTracker.recordEventWithData(eventType = "empty_page", eventName = "category", data = map)
        }

        fun trackEmptySearchPage(
            areaCode: String?,
            country: String?,
            latitude: String?,
            longitude: String?,
            filtersString: String?,
            sort: String?,
            categoryId: String?,
            language: String?,
            searchKeyword: String?,
            categoryName: String?,
            pageNumber: Int?
        ) {
            // Same keys as the category event, plus searchKeyword and categoryName.
            val map = hashMapOf<String, String?>()
            map["area_code"] = areaCode
            map["country"] = country
            map["latitude"] = latitude
            map["longitude"] = longitude
            map["filtersString"] = filtersString
            map["sort"] = sort
            map["category_id"] = categoryId
            map["language"] = language
            map["searchKeyword"] = searchKeyword
            map["categoryName"] = categoryName
            map["pageNumber"] = (pageNumber ?: 0).toString()
            NewRelicTracker.recordEventWithData(eventType = "empty_page", eventName = "search", data = map)
        }

        fun trackNetworkFailure(
            tag: String?,
            apiUrl: String?,
            eventName: String?,
            description: String?,
            country: String?,
            language: String?
        ) {
            // The event name comes from the caller; the five fields go into a fixed map with nulls
            // kept.
            NewRelicTracker.recordEventWithData(
                eventType = "network_failure_tracker",
                eventName = eventName,
                data = mapOf(
                    "tag" to tag,
                    "api_url" to apiUrl,
                    "country" to country,
                    "language" to language,
                    "description" to description
                )
            )
        }

        fun trackCrashReturnReason(
            areaCode: String?,
            country: String?,
            language: String?,
            consignmentCode: String?,
            orderCode: String?
        ) {
            // Records the order and consignment tied to a return-reason crash under event type
            // crash_track; nulls pass through.
            val map = hashMapOf<String, String?>()
            map["area_code"] = areaCode
            map["country"] = country
            map["language"] = language
            map["order_code"] = orderCode
            map["consignment_code"] = consignmentCode
            NewRelicTracker.recordEventWithData(eventType = "crash_track", eventName = "app_crash_return_reason", data = map)
        }

        fun trackAnalyticsEvent(
            eventName: String?,
            country: String?,
            language: String?,
            screenType: String?,
            orderNumber: String?,
            transactionValue: String?,
            cartId: String?,
            paymentType: String?,
            shipmentsCount: String?,
            hashedEmail: String?
        ){
            // Every null argument is replaced by an empty string, so all nine keys are always sent
            // with a non-null value, unlike the other methods, which pass nulls on.
            NewRelicTracker.recordEventWithData(eventType = "analytics_event_tracker", eventName = eventName, data = mapOf(
                "country" to (country ?: ""),
                "language" to (language ?: ""),
                "screen_type" to (screenType ?: ""),
                "order_number" to (orderNumber ?: ""),
                "transaction_value" to (transactionValue ?: ""),
                "cart_id" to (cartId ?: ""),
                "payment_type" to (paymentType ?: ""),
                "shipments_count" to (shipmentsCount ?: ""),
                "hashed_email" to (hashedEmail ?: "")
            ))
        }
    }
}
