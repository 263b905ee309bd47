package com.teldatec.features.postorder.data.models.multiReturns

import com.google.gson.annotations.SerializedName
import com.teldatec.features.postorder.data.models.returncreation.Returnable

/** Whether anything of a consignment (or several) can be returned, with each product's eligibility. */
data class CheckReturnabilityResponse(
    @SerializedName("returnEligible")
    var returnEligible: Boolean? = null,

    @SerializedName("returnItemsEligibility")
    var returnItemsEligibility: List<Returnable>? = null
)
