package com.teldatec.features.postorder.data.models.returncreation

import com.google.gson.annotations.SerializedName

/** The return eligibility of the products asked about (returns/checkreturnability). */
data class ReturnableItems(
    @SerializedName("returnItemsEligibility")
    var returnItemsEligibility: List<Returnable>? = null
) {
    /** At least one product may be returned in a quantity above zero. */
    fun isMaxReturnableValid(): Boolean =
        returnItemsEligibility?.any { (it.maxReturnableQTY ?: 0.0) > 0.0 } == true
}
