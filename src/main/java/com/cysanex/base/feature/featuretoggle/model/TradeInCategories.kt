/*
 * Gson model of supported trade-in categories with English and Arabic labels, popup titles and
 * descriptions. Text fields come in pairs ending in En and Ar, and the category list is the only
 * nullable field.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class TradeInCategories(
    @SerializedName("supported_categories") val categories: List<String>? = null,
    @SerializedName("label_en") val labelEn: String,
    @SerializedName("label_ar") val labelAr: String,
    @SerializedName("popup_title_en") val popupTitleEn: String,
    @SerializedName("popup_title_ar") val popupTitleAr: String,
    @SerializedName("popup_desc_en") val popupDescriptionEn: String,
    @SerializedName("popup_desc_ar") val popupDescriptionAr: String
)
