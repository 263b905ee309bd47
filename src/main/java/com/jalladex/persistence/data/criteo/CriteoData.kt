/*
 * Carries a Criteo placement's settings as read by Gson: background images per device size, web
 * and app redirect URLs, a redirect target and tracking entries. toCriteo keeps only part of it.
 */
package com.jalladex.persistence.data.criteo

import com.jalladex.persistence.data.cms.basecms.Tracking
import com.google.gson.annotations.SerializedName

data class CriteoData(
    @SerializedName("placement_id") var placementId: String? = null,
    @SerializedName("desktop_background_image") var desktopBackgroundImage: String? = null,
    @SerializedName("tablet_backgroud_image") var tabletBackgroudImage: String? = null,
    @SerializedName("mobile_background_image") var mobileBackgroundImage: String? = null,
    @SerializedName("redirect_url") var redirectUrl: String? = null,
    @SerializedName("redirect_url_app") var redirectUrlApp: String? = null,
    @SerializedName("redirect_target") var redirectTarget: String? = null,
    @SerializedName("tracking") var tracking: ArrayList<Tracking> = arrayListOf()
)
