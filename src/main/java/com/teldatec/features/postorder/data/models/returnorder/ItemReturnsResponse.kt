package com.teldatec.features.postorder.data.models.returnorder

import com.google.gson.annotations.SerializedName

/** The returns already made of one product of a consignment, and whether there are any. */
data class ItemReturnsResponse(
    @SerializedName("returnsExist")
    var returnsExist: Boolean? = null,

    @SerializedName("returns")
    var returns: List<ReturnOrder>? = null
) {
    /** Whether the request only asked if returns exist (set by the caller, not sent by the backend). */
    @Transient
    var checkReturnsExist: Boolean = false
}
