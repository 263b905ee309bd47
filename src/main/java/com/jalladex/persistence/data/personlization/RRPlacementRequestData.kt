/*
 * Top-level Gson request body that wraps a list of PlacementRequestData with flags and search
 * context. Nullable fields drop out of the JSON when null under Gson's default settings, while
 * placements and locationParams must always be supplied.
 */
package com.jalladex.persistence.data.personlization

import com.google.gson.annotations.SerializedName

data class RRPlacementRequestData(
    @SerializedName("placements")
    val placementRequestData: List<PlacementRequestData>,

    @SerializedName("requireSponsProducts")
    val requireSponsor: Boolean? = null,

    @SerializedName("needOOSProducts")
    val needOOSProducts: Boolean? = null,

    @SerializedName("keyword")
    val keyword: String? = null,

    @SerializedName("categoryId")
    val categoryId: String? = null,

    @SerializedName("locationParams")
    val areaLocationParams: Map<String, String>,

    @SerializedName("needVariantsData")
    val needVariantsData: Boolean? = null,

    @SerializedName("withItemTypeIds")
    val withItemTypeIds: Boolean? = null,

    @SerializedName("prefilledKeyValues")
    val prefilledKeyValues: Boolean? = null,

    @SerializedName("collectionId")
    val collectionId: String? = null
)
