package com.jalladex.persistence.data.cms.basecms

import com.google.gson.annotations.SerializedName

/**
 * One product search of a manual carousel, as the CMS gives it and as the search request sends it
 * back: the product it starts from and the filters of the search. The CMS names the product
 * productId; the search service takes it as id.
 */
data class ManualCarouselSearchPayload(
    @SerializedName("productId") var productId: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("filters") var filters: Map<String, Any?>? = null
) {
    /** Moves the CMS productId to the id the search service reads; an id already set stays. */
    fun transformProductIdToId() {
        if (id.isNullOrEmpty() && !productId.isNullOrEmpty()) {
            id = productId
            productId = null
        }
    }
}
