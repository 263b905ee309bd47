/*
 * Response of the sponsored product calls: a product list plus untyped errors, marked as an
 * AcceptableResponse.
 */
package com.jalladex.carrefouruae.feature.sponsorListing.api

import com.jalladex.carrefouruae.personlization.model.singleSourceProduct.SingleSourceProduct
import com.jalladex.persistence.data.base.AcceptableResponse

data class SponsorListingResponse(
    val data: List<SingleSourceProduct>,
    val errors: List<Any>
) : AcceptableResponse
