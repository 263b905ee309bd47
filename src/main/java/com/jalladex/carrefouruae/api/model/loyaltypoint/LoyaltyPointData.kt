package com.jalladex.carrefouruae.api.model.loyaltypoint

import com.jalladex.persistence.data.base.AcceptableResponse

/**
 * The loyalty points a cart earns (carts/{store}/{language}/{cartId}/loyalty-points). Whether the
 * screen hides its progress bar is set on the data after each answer, not part of the JSON.
 */
data class LoyaltyPointData(
    var pointsEarned: Double? = null,
) : AcceptableResponse {
    @Transient
    private var hideProgressBar: Boolean = false

    fun setShouldHideProgressBar(hide: Boolean) {
        hideProgressBar = hide
    }

    fun shouldHideProgressBar(): Boolean = hideProgressBar
}
