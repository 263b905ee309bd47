/*
 * Identifies one product by its product and offer ids, with a substitute flag.
 */
package com.jalladex.carrefouruae.data.model.cartapigee.request

data class SubstituteProductEntryCartService(
    var productId: String, var offerId: String, var isSubstitute: Boolean
)
