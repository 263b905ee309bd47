/*
 * Carries a subscription product and an optional free-delivery message together.
 */
package com.jalladex.carrefouruae.api.model.sns

data class UpdateSubscriptionProductsData(
    val freeDeliveryMessage: String?,
    var product : SubscriptionProduct?
)
