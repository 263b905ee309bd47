package com.jalladex.carrefouruae.feature.pdp.domain.model

import com.google.gson.annotations.SerializedName

/**
 * A review the customer posts: the name shown with it, the review type ("Review"), the star rating
 * as text (e.g. "4.0") and the comment.
 */
data class ReviewBody(
    @SerializedName("alias") val alias: String?,
    @SerializedName("type") val type: String,
    @SerializedName("rating") val rating: String,
    @SerializedName("comment") val comment: String
)
