package com.jalladex.persistence.data.cms.pagestructure.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the pop-up a navigation tab opens: a title, a line under it and an image.
 */
data class PopUpBody(
    @SerializedName("title") var title: String? = null,
    @SerializedName("subTitle") var subTitle: String? = null,
    @SerializedName("media") var media: String? = null
)
