/*
 * Promotion detail with a label, a validity and a title.
 */
package com.jalladex.persistence.data.promotion

import com.google.gson.annotations.SerializedName

data class PromotionDetail (
    val label : String?=null,
    val validity : String?=null,
    @SerializedName("Title")
    val title : String?=null
)
