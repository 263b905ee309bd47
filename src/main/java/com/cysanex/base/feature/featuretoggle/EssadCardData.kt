/*
 * Gson model that maps the JSON fields discount_value and more_menu_banner_image onto two nullable
 * strings.
 */
package com.cysanex.base.feature.featuretoggle

import com.google.gson.annotations.SerializedName

data class EssadCardData(@SerializedName("discount_value") val essadCardDiscount: String?,
                         @SerializedName("more_menu_banner_image") val moreMenuBannerIamge: String?)
