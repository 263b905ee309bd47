package com.jalladex.carrefouruae.api.model.loyaltypoint

/**
 * The loyalty points a cart earns (carts/{store}/{language}/{cartId}/loyalty-points). The
 * progress-bar flag is the screen's, set on the data after each answer, not part of the JSON.
 */
data class LoyaltyPointData(
    var pointsEarned: Double? = null,
) {
    @Transient
    var shouldHideProgressBar: Boolean = false
}
