/*
 * Marks a promotion response as an AcceptableResponse whose "componentList" key holds the
 * Promotion entries.
 */
package com.jalladex.persistence.data.promotion

import com.jalladex.persistence.data.base.AcceptableResponse
import com.google.gson.annotations.SerializedName

/**
 * componentList has no default value, so the constructor always needs a list.
 */
data class PromotionResponse(
    @SerializedName("componentList")
    val componentList: ArrayList<Promotion>
): AcceptableResponse
