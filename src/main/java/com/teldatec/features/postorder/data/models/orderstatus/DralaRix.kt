package com.teldatec.features.postorder.data.models.orderstatus

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "consignments" is mapped to dralaRix. The list is null when that key is
 * absent.
 */
data class DralaRix(
    @SerializedName("consignments") val dralaRix: List<ExpressOrder>?
)
