/*
 * Builds analytics screen names for the product details screen and sends product events through
 * AnalyticsTracker, tagged with the current currency.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.utils

import android.content.Context
import analytics.AnalyticsTracker
import app.analytics5.AnalyticsEvents
import analytics.AnalyticsUtils
import app.country.CountryConfigHelper

class PdpEventUtil {
    fun getScreenName(sku: String? = ""): String {
        return "product_details|${AnalyticsUtils.convertSnackCase(sku)}"
    }

    fun getScreenType(): String {
        return "product_details"
    }

    fun sendAnalyticsEvent(context: Context, action: String, currentProductId: String) {
        // getScreenName() is called with its default empty sku, so the screen name is not built
        // from currentProductId.
        AnalyticsTracker.getInstance(
            context
        ).trackEvent(
            AnalyticsEvents.createProductEvent(
                getScreenName(),
                action,
                currentProductId,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }

}
