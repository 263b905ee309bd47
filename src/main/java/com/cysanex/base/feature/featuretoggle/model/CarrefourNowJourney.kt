/*
 * Carries a new-journey flag, two optional page-version strings for the shop-all and shop-now
 * tabs, and an optional abTastyKey. Gson maps each field from the JSON key in its annotation, not
 * from the property name.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class CarrefourNowJourney(
    @SerializedName(value = "new_journey")
    val newJourney: Boolean,
    @SerializedName(value = "shop_all_tab_page_version")
    val shopAllTabsPageVersion: String?,
    @SerializedName(value = "shop_now_tab_page_version")
    val shopNowTabsPageVersion: String?,
    @SerializedName(value = "abTastyKey")
    val abTastyKey: String?
) {

}
