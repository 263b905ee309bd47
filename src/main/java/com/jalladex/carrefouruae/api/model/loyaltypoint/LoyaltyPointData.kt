package com.jalladex.carrefouruae.api.model.loyaltypoint

import com.google.gson.annotations.SerializedName

/**
 * The loyalty points a cart earns (GET carts/{store}/{language}/{cartId}/loyalty-points), and
 * whether the screen hides its progress bar once the answer is in.
 */
class LoyaltyPointData(
    @SerializedName("pointsEarned") var pointsEarned: Double? = null
) {
    @Transient
    private var shouldHideProgressBar: Boolean = false

    fun setShouldHideProgressBar(hide: Boolean) {
        shouldHideProgressBar = hide
    }
}
