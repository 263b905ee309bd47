/*
 * Decides whether the product page offers trade-in and logs clicks on it. canShow first checks the
 * experiment flag, then matches the product's category codes against the trade-in config, which is
 * loaded once per instance on first use and is returned as that same cached object by
 * getConfiguration.
 */
package com.jalladex.carrefouruae.feature.pdp.domain.viewLogic

import android.content.Context
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent

class PdpTradeInViewLogic {
    private val tradeInConfig by lazy {
        FeatureToggleHelperImp.getTradeInConfig()
    }

    fun canShow(product: ProductContract): Boolean {
        val isFeatureOn = FeatureToggleHelperImp.getExperimentValue("pdp.tradein.experiment")
        if (isFeatureOn.not()) return false

        // A null config or a null category list yields false, as does a product with no
        // categories.
        return product.category.any { tradeInConfig?.categories?.contains(it.code) == true }
    }

    fun sendEventOnClick(context: Context, product: ProductContract, isLoggedIn: Boolean) {
        val topParams = hashMapOf(
            "event_label" to product.productIdForAnalytics,
            "event_action" to "trade_in_clicked",
            "screen_type" to "product_details",
            "screen_name" to "product_details",
            "event_category" to "user_engagement",
            "ga4" to "true",
            "logged_in_status" to isLoggedIn.toString()
        )

        // The event is sent as a generic custom event, with the trade-in details carried in the
        // parameter map.
        AnalyticsTracker.getInstance(context).trackEvent(AnalyticsEvent("custom_event", topParams))
    }

    fun getConfiguration() = tradeInConfig
}
