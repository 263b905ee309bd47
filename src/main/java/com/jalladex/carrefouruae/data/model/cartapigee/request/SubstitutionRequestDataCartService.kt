/*
 * Same wrapper as SubstitutionRequestData, but holding SubstituteProductEntryCartService items.
 */
package com.jalladex.carrefouruae.data.model.cartapigee.request

data class SubstitutionRequestDataCartService(
    var substitutionRequestData: List<SubstituteProductEntryCartService>
)
