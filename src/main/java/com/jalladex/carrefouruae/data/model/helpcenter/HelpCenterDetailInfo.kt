package com.jalladex.carrefouruae.data.model.helpcenter

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * A help-center topic or service: its title and its sections of articles.
 */
data class HelpCenterDetailInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("sections") val sections: ArrayList<Section> = arrayListOf()
) : IAcceptableResponse
