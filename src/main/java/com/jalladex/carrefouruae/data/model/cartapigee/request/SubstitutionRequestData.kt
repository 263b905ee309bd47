/*
 * Wraps a list of SubstituteProductEntry items as substitution request data.
 */
package com.jalladex.carrefouruae.data.model.cartapigee.request

data class SubstitutionRequestData(
    var substitutionRequestData: List<SubstituteProductEntry>
)
